/*
 * Starts each screen of the app. Every method builds an explicit Intent for one activity and adds
 * that screen's extras, plus flags for the main and login screens, then hands it to start so that
 * any Context can be passed. Extras use the target's own key constants, except on the order
 * screen, whose key is a literal.
 */
package com.cylaren.live.tablet.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cylaren.live.tablet.activity.CourseDetailActivity;
import com.cylaren.live.tablet.activity.LoginActivity;
import com.cylaren.live.tablet.activity.MainActivity;
import com.cylaren.live.tablet.activity.MessageDetailActivity;
import com.cylaren.live.tablet.activity.NoteDetailActivity;
import com.cylaren.live.tablet.activity.OrderSubmitActivity;
import com.cylaren.live.tablet.activity.ReSetPasswordActivity;
import com.cylaren.live.tablet.activity.RegisterActivity;
import com.cylaren.live.tablet.activity.SearchTeacherActivity;
import com.cylaren.live.tablet.activity.SearchTeacherResultActivity;
import com.cylaren.live.tablet.activity.SelectSubjectActivity;
import com.cylaren.live.tablet.activity.ShoppingCartActivity;
import com.cylaren.live.tablet.activity.TeacherInfoActivity;
import com.cylaren.live.tablet.activity.WebActivity;
import com.cylaren.live.tablet.activity.WelcomeActivity;
import com.cylaren.live.tablet.bean.NoteBean;
import com.cylaren.live.tablet.bean.TeacherListBean;

/**
 * 页面跳转
 */
public class IntentController {

    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context such
     * as the application; an Activity context launches into its own task without it.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 主页；clearTask 为 true 时清空任务栈
     */
    public static void toMain(Context context, boolean clearTask) {
        Intent intent = new Intent(context, MainActivity.class);
        // When clearTask is true, NEW_TASK with CLEAR_TASK finishes every activity in the task,
        // leaving MainActivity alone. Otherwise CLEAR_TOP with SINGLE_TOP finishes whatever sits
        // above an existing MainActivity and gives it the intent through onNewIntent, starting a
        // fresh one only when none exists.
        intent.addFlags(clearTask ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                : Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    public static void toWelcome(Context context) {
        start(context, new Intent(context, WelcomeActivity.class));
    }

    /**
     * 选择年级；fromMain 为 true 时从主页进入（显示标题栏，登录后同步到服务器）
     */
    public static void toSelectSubject(Context context, boolean fromMain) {
        Intent intent = new Intent(context, SelectSubjectActivity.class);
        intent.putExtra(SelectSubjectActivity.IS_MAIN_IN, fromMain);
        // Both extras take the same value, so entering from the main page always also requests the
        // update.
        intent.putExtra(SelectSubjectActivity.IS_UPDATE, fromMain);
        start(context, intent);
    }

    /**
     * 协议页："1" 用户协议，"2" 隐私政策
     */
    public static void toWeb(Context context, String type) {
        Intent intent = new Intent(context, WebActivity.class);
        // type is passed on as a string, without being checked against the known values.
        intent.putExtra(WebActivity.TYPE, type);
        start(context, intent);
    }

    public static void toLogin(Context context) {
        toLogin(context, false);
    }

    /**
     * 登录；quick 为 true 时（快速登录入口）直接显示验证码登录。清掉其上的找回密码、注册页
     */
    public static void toLogin(Context context, boolean quick) {
        Intent intent = new Intent(context, LoginActivity.class);
        // With CLEAR_TOP but not SINGLE_TOP, a standard-mode LoginActivity already in the task is
        // finished and recreated with this intent rather than reused.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(LoginActivity.IS_QUICK, quick);
        start(context, intent);
    }

    public static void toRegister(Context context) {
        start(context, new Intent(context, RegisterActivity.class));
    }

    public static void toResetPassword(Context context) {
        start(context, new Intent(context, ReSetPasswordActivity.class));
    }

    public static void toCourseDetail(Context context, String courseType, int courseId, boolean showLiveBtn) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        // courseType travels as a String and courseId as an int, so the detail screen must read
        // them with matching getters.
        intent.putExtra(CourseDetailActivity.COURSE_TYPE, courseType);
        intent.putExtra(CourseDetailActivity.COURSE_ID, courseId);
        intent.putExtra(CourseDetailActivity.SHOW_LIVE_BTN, showLiveBtn);
        start(context, intent);
    }

    public static void toShoppingCart(Context context) {
        start(context, new Intent(context, ShoppingCartActivity.class));
    }

    /**
     * 提交订单；goods 为逗号分隔的购物车条目 id
     */
    public static void toOrderSubmit(Context context, String goods) {
        Intent intent = new Intent(context, OrderSubmitActivity.class);
        // The literal "goods" must match the key that OrderSubmitActivity reads, since no shared
        // constant is used.
        intent.putExtra("goods", goods);
        start(context, intent);
    }

    public static void toSearchTeacher(Context context) {
        start(context, new Intent(context, SearchTeacherActivity.class));
    }

    public static void toSearchTeacherResult(Context context, String searchName) {
        start(context, new Intent(context, SearchTeacherResultActivity.class).putExtra(SearchTeacherResultActivity.SEARCH_NAME, searchName));
    }

    public static void toTeacherInfo(Context context, TeacherListBean teacher) {
        // teacher must be Parcelable or Serializable to go into the Intent, and a large bean
        // counts toward the Binder transaction size limit.
        start(context, new Intent(context, TeacherInfoActivity.class).putExtra(TeacherInfoActivity.INTENT_TEACHER_INFO, teacher));
    }

    public static void toMessageStatic(Context context, String id, String messageType) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra(MessageDetailActivity.ID, id);
        intent.putExtra(MessageDetailActivity.TYPE, messageType);
        start(context, intent);
    }

    public static void toNoteStatic(Context context, NoteBean.CourseNoteAllListBean note) {
        Intent intent = new Intent(context, NoteDetailActivity.class);
        // The note bean travels as an extra, with the same Parcelable or Serializable requirement.
        intent.putExtra(NoteDetailActivity.NOTE, note);
        start(context, intent);
    }
}
