package com.cylaren.live.tablet.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.cylaren.live.tablet.activity.MainActivity;
import com.cylaren.live.tablet.activity.SelectSubjectActivity;
import com.cylaren.live.tablet.activity.WebActivity;
import com.cylaren.live.tablet.activity.WelcomeActivity;

/**
 * 页面跳转
 */
public class IntentController {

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
        intent.putExtra(SelectSubjectActivity.IS_UPDATE, fromMain);
        start(context, intent);
    }

    /**
     * 协议页："1" 用户协议，"2" 隐私政策
     */
    public static void toWeb(Context context, String type) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.TYPE, type);
        start(context, intent);
    }
}
