/*
 * Robolectric tests of the homework module against the test server, with its screens mostly built
 * directly from intents. Most tests sign in through fzxLogin and store the returned login bean,
 * then open the task list. From there they find a row by task name and tap it to get the intent
 * for the answer or result screen. Lists are measured and laid out at a fixed 1280x4000 so that
 * rows exist as child views before they are read. Two tests put a TestScheduler in place of the
 * RxJava IO scheduler to decide when background requests run relative to the screen's lifecycle.
 */
package com.cylaren.live.tablet.fzx;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.MainActivity;
import com.cylaren.live.tablet.fzx.api.func.StatusFunc;
import com.cylaren.live.tablet.fzx.api.network.NetWorkService;
import com.cylaren.live.tablet.fzx.api.network.Network;
import com.cylaren.live.tablet.fzx.bean.LoginBean;
import com.cylaren.live.tablet.fzx.ui.activity.AnswerNativeActivity;
import com.cylaren.live.tablet.fzx.ui.activity.AnswerResultNativeActivity;
import com.cylaren.live.tablet.fzx.ui.activity.FzxTaskActivity;
import com.cylaren.live.tablet.fzx.ui.activity.StatisticsActivity;
import com.cylaren.live.tablet.fzx.util.SPUtils;
import com.cylaren.live.tablet.fzx.util.UserController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The homework module against the stand-in server: sign-in, task list, answering, results, statistics.
 * Seed: stu01 (student1) has task 301 (open) and 302 (past its end); stu02 has both done; stu03 has 301 done,
 * 302 (past its end) open and 303 (two group questions) open.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    private static final String TASK1 = "乘法练习（一）", TASK2 = "乘法练习（二）";

    /** Signs in to the homework service as the app does after the sign-in page, without the page. */
    private static void fzxLogin(String account) {
        // Called only for its side effect; its return value is unused before the homework service
        // is created.
        TestSupport.server();
        // The password is sent Base64-encoded with NO_WRAP. The first emission is taken blocking
        // and saved as the login bean.
        LoginBean bean = Network.createService(NetWorkService.LoginService.class)
                .login(account, Base64.encodeToString("fzx123".getBytes(), Base64.NO_WRAP), 1, "test", "Android")
                .map(new StatusFunc<LoginBean>()).toBlocking().first();
        SPUtils.saveLoginBean(bean);
    }

    private static List<View> layout(RecyclerView list) {
        // Exact 1280x4000 specs let rows of these short lists become children. Rows with any
        // visibility other than VISIBLE are left out, so every index the tests use counts visible
        // rows only.
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getVisibility() == View.VISIBLE) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Task names on screen mapped to their state label, in list order. */
    private static List<String> tasks(FzxTaskActivity activity) {
        List<String> out = new ArrayList<>();
        for (View row : layout((RecyclerView) activity.findViewById(R.id.swipe_target))) {
            // Each entry joins the name and the time label with a bar, so tests match either an
            // exact pair or only a suffix.
            out.add(text(row, R.id.tvTaskName) + "|" + text(row, R.id.tvTime));
        }
        return out;
    }

    private static FzxTaskActivity taskList() {
        final FzxTaskActivity activity = Robolectric.buildActivity(FzxTaskActivity.class).setup().get();
        // Returns once at least one row is on screen.
        TestSupport.await(() -> !tasks(activity).isEmpty());
        return activity;
    }

    /** Taps the row of the named task and returns the screen it starts. */
    private static Intent open(FzxTaskActivity activity, String name) {
        for (View row : layout((RecyclerView) activity.findViewById(R.id.swipe_target))) {
            // The click goes to the row's child with id all. If no name matches, nothing is
            // clicked and the method returns null.
            if (text(row, R.id.tvTaskName).equals(name)) row.findViewById(R.id.all).performClick();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private static AnswerNativeActivity answering(Intent intent) {
        final AnswerNativeActivity activity = Robolectric.buildActivity(AnswerNativeActivity.class, intent).setup().get();
        TestSupport.await(() -> layout((RecyclerView) activity.findViewById(R.id.rv)).size() > 0);
        return activity;
    }

    /** The option rows (letter first) of the i-th question on the answer or result screen. */
    private static ViewGroup options(Activity activity, int listId, int i) {
        // i counts visible rows, so an instructions row at the top of the list shifts every
        // question down by one.
        View item = layout((RecyclerView) activity.findViewById(listId)).get(i);
        return (ViewGroup) item.findViewById(R.id.rg_answer);
    }

    private static void choose(AnswerNativeActivity activity, int question, int... letters) {
        for (int letter : letters) {
            // Each letter is a child index in the option group, where 0 is A and 1 is B. The rows
            // are laid out again and looked up for each click.
            options(activity, R.id.rv, question).getChildAt(letter).performClick();
        }
    }

    /**
     * Presses the positive button of the latest dialog; the cast fails unless it is a framework
     * AlertDialog.
     */
    private static void confirm() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Whether the main screen has started the task list since last asked (other pages start screens too). */
    private static boolean startedTaskList(Activity main) {
        Intent intent;
        // Drains every recorded start up to the first task list start. It returns true there and
        // leaves any later starts queued.
        while ((intent = shadowOf(main).getNextStartedActivity()) != null) {
            if (FzxTaskActivity.class.getName().equals(intent.getComponent().getClassName())) return true;
        }
        return false;
    }

    @Test
    public void signInFetchesPasswordAndOpensTasks() {
        TestSupport.login("student1", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.rl_main_menu)).getChildAt(4).performClick();
        // The menu's fifth child opens the homework sign-in. There the password field is filled
        // from the server before the task list is started.
        TestSupport.await(() -> startedTaskList(main));
        assertEquals("fzx123", ((EditText) main.findViewById(R.id.psw_edit)).getText().toString());
        // the filled field's label stays readable on the white page
        TextView label = (TextView) main.findViewById(R.id.psw_icon);
        assertTrue(label.isEnabled());
        assertEquals(ContextCompat.getColor(main, R.color.colorPrimary), label.getCurrentTextColor());
        // After sign-in, the module holds user id 1 and a non-empty token.
        assertEquals("1", UserController.getUserId());
        assertFalse(UserController.getAccessToken().isEmpty());
    }

    @Test
    public void wrongPasswordIsRefused() {
        TestSupport.login("student1", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.rl_main_menu)).getChildAt(4).performClick();
        TestSupport.await(() -> startedTaskList(main));
        String token = UserController.getAccessToken();
        // Clearing toasts lets the wait below catch only the refusal toast.
        ShadowToast.reset();
        ((EditText) main.findViewById(R.id.psw_edit)).setText("wrong1");
        main.findViewById(R.id.login_btn).performClick();
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入辅助线密码\n如忘记请联系客服", ShadowToast.getTextOfLatestToast());
        assertFalse(startedTaskList(main));
        // The failed attempt leaves the token from the earlier sign-in unchanged.
        assertEquals(token, UserController.getAccessToken());
    }

    @Test
    public void tasksListedAndFiltered() {
        fzxLogin("stu01");
        FzxTaskActivity activity = taskList();
        // Task 302 is past its end, so its label is checked exactly; task 301 is checked by name
        // only.
        assertTrue(tasks(activity).contains(TASK2 + "|超时"));
        assertTrue(tasks(activity).toString().contains(TASK1 + "|"));

        ((CheckBox) activity.findViewById(R.id.iv_only_show_error)).setChecked(true);
        // Once the box filters the list, every remaining row must carry one of the two done
        // labels.
        TestSupport.await(() -> !tasks(activity).toString().contains(TASK2));
        for (String task : tasks(activity)) {
            assertTrue(task, task.endsWith("|已完成") || task.endsWith("|补交"));
        }
        ((CheckBox) activity.findViewById(R.id.iv_only_show_error)).setChecked(false);
        // Unchecking brings task 302 back so it can be opened.
        TestSupport.await(() -> tasks(activity).toString().contains(TASK2));

        Intent intent = open(activity, TASK2);
        assertEquals(AnswerNativeActivity.class.getName(), intent.getComponent().getClassName());
        // The answer screen gets the task as a parcelable extra.
        assertNotNull(intent.getParcelableExtra("taskDataBean"));
    }

    @Test
    public void answeredTaskIsSubmittedThenShownGraded() {
        fzxLogin("stu01");
        Intent intent = open(taskList(), TASK1);
        AnswerNativeActivity answer = answering(intent);
        assertEquals(View.VISIBLE, answer.findViewById(R.id.tv_submit).getVisibility());
        // row 0 is the instructions text, rows 1-3 the questions
        choose(answer, 1, 1);          // B
        choose(answer, 2, 0, 1, 3);    // A B D
        choose(answer, 3, 0);          // A
        // Option D of the second question shows as selected on its letter view.
        assertTrue(options(answer, R.id.rv, 2).getChildAt(3).findViewById(R.id.tv_number).isSelected());

        answer.findViewById(R.id.tv_submit).performClick();
        // Submit asks for confirmation first. The screen finishes only after the positive button.
        confirm();
        TestSupport.await(answer::isFinishing);

        // The result screen is built from the same intent that opened the answer screen. It shows
        // a 25.0 score and five visible rows.
        AnswerResultNativeActivity result = Robolectric.buildActivity(AnswerResultNativeActivity.class, intent).setup().get();
        TestSupport.await(() -> text(result.getWindow().getDecorView(), R.id.tv_score).length() > 0);
        assertEquals("25.0分", text(result.getWindow().getDecorView(), R.id.tv_score));
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_show_answer).getVisibility());
        assertEquals(5, layout((RecyclerView) result.findViewById(R.id.recyclerView)).size());

        // the list now shows the task done; tapping it opens the result
        Intent again = open(taskList(), TASK1);
        assertEquals(AnswerResultNativeActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void answersAreSavedOnLeaving() {
        fzxLogin("stu01");
        Intent intent = open(taskList(), TASK2);
        AnswerNativeActivity answer = answering(intent);
        // Question index 0 here: on this task's screen, row 0 already holds an option group.
        choose(answer, 0, 1);
        answer.findViewById(R.id.iv_back).performClick();
        // Back asks for confirmation instead of leaving. After confirming, the reopened screen
        // still has B chosen and A not.
        assertFalse(answer.isFinishing());
        confirm();
        TestSupport.await(answer::isFinishing);

        AnswerNativeActivity reopened = answering(intent);
        assertTrue(options(reopened, R.id.rv, 0).getChildAt(1).findViewById(R.id.tv_number).isSelected());
        assertFalse(options(reopened, R.id.rv, 0).getChildAt(0).findViewById(R.id.tv_number).isSelected());
    }

    @Test
    public void lostSignInShowsServerMessage() {
        fzxLogin("stu01");
        Intent intent = open(taskList(), TASK2);
        // An empty login bean replaces the stored one. The answer screen's request then gets the
        // server's expired-sign-in message as a toast.
        SPUtils.saveLoginBean(new LoginBean());
        ShadowToast.reset();
        Robolectric.buildActivity(AnswerNativeActivity.class, intent).setup();
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submittingADoneTaskFailsAfterRetries() {
        fzxLogin("stu02");
        // stu02 has finished task 302; its answer screen is opened directly
        Intent intent = open(taskList(), TASK2);
        // For stu02 the tap yields a result-screen intent. Setting its class to
        // AnswerNativeActivity opens the answer screen for a task already submitted.
        intent.setClass(RuntimeEnvironment.getApplication(), AnswerNativeActivity.class);
        AnswerNativeActivity answer = answering(intent);
        ShadowToast.reset();
        answer.findViewById(R.id.tv_submit).performClick();
        confirm();
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("作业已提交", ShadowToast.getTextOfLatestToast());
        // The server refuses the submission, and the screen stays open with the refusal toast.
        assertFalse(answer.isFinishing());
    }

    @Test
    public void resultFiltersErrorsAndStatisticsShown() {
        fzxLogin("stu02");
        Intent intent = open(taskList(), TASK1);
        assertEquals(AnswerResultNativeActivity.class.getName(), intent.getComponent().getClassName());
        AnswerResultNativeActivity result = Robolectric.buildActivity(AnswerResultNativeActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) result.findViewById(R.id.recyclerView);
        // All 5 rows must arrive first. The error-only box then leaves one row, numbered 2.
        TestSupport.await(() -> layout(list).size() == 5);
        assertEquals("15.0分", text(result.getWindow().getDecorView(), R.id.tv_score));
        ((CheckBox) result.findViewById(R.id.iv_only_show_error)).setChecked(true);
        TestSupport.await(() -> layout(list).size() == 1);
        assertEquals("2. ", text(layout(list).get(0), R.id.tv_count));

        result.findViewById(R.id.iv_statistics).performClick();
        Intent next = shadowOf(result).getNextStartedActivity();
        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class, next).setup().get();
        RecyclerView rows = (RecyclerView) statistics.findViewById(R.id.rvStatistics);
        // Waits for three rows and a filled rank. Row 1 shows the chosen AB against the right ABD,
        // and the rank starts with score 15 of 25.
        TestSupport.await(() -> layout(rows).size() == 3 && text(statistics.getWindow().getDecorView(), R.id.tvRank).length() > 0);
        assertTrue(text(statistics.getWindow().getDecorView(), R.id.tvRank).startsWith("得分 15 / 25"));
        assertEquals("AB", text(layout(rows).get(1), R.id.tv_my_answer));
        assertEquals("ABD", text(layout(rows).get(1), R.id.tv_right_answer));
        assertEquals(View.VISIBLE, statistics.findViewById(R.id.llLegend).getVisibility());
    }

    @Test
    public void failedPageIsLoadedAgainAndComingBackListsEachTaskOnce() {
        fzxLogin("stu01");
        ActivityController<FzxTaskActivity> controller = Robolectric.buildActivity(FzxTaskActivity.class).setup();
        FzxTaskActivity activity = controller.get();
        TestSupport.await(() -> tasks(activity).size() == 2);
        // Page size 1 splits the 2 tasks over two pages: the refresh shows one task, and the next
        // page's request fails on the server.
        ReflectionHelpers.setField(activity, "pageSize", 1);
        SmartRefreshLayout refresh = (SmartRefreshLayout) activity.findViewById(R.id.swipeToLoadLayout);
        assertTrue(refresh.autoRefresh());
        TestSupport.await(() -> tasks(activity).size() == 1);
        TestSupport.server().failNext("fzx/getTasks");
        assertTrue(refresh.autoLoadmore());
        // Loading must stop after the failure. The second load must then ask for the same page
        // again, so both tasks show once.
        TestSupport.await(() -> !refresh.isLoading());
        // the failed second page is asked for again
        assertTrue(refresh.autoLoadmore());
        TestSupport.await(() -> tasks(activity).size() == 2);
        assertEquals(2, new HashSet<>(tasks(activity)).size());

        // Going through stop and restart reloads the list. The wait for a count other than 2 shows
        // the reload happened, and the set check forbids a row listed twice.
        controller.pause().stop().restart().start().resume();
        TestSupport.await(() -> tasks(activity).size() != 2);
        assertEquals(new HashSet<>(tasks(activity)).size(), tasks(activity).size());
    }

    @Test
    public void groupQuestionsShowTheirChildChoices() {
        fzxLogin("stu03");
        AnswerNativeActivity answer = answering(open(taskList(), "看图计算"));
        // the first group, its choice question (a picture 100% wide in its stem), the second group (no sub-questions)
        List<View> rows = layout((RecyclerView) answer.findViewById(R.id.rv));
        assertEquals(3, rows.size());
        assertEquals("(1)", text(rows.get(1), R.id.tv_count));
        // The sub-question has two options. Choosing B marks its letter view selected and starts
        // no other screen.
        assertEquals(2, options(answer, R.id.rv, 1).getChildCount());
        choose(answer, 1, 1);
        assertTrue(options(answer, R.id.rv, 1).getChildAt(1).findViewById(R.id.tv_number).isSelected());
        assertNull(shadowOf(answer).getNextStartedActivity());
    }

    @Test
    public void leavingBeforeTheQuestionsArriveIsQuiet() {
        fzxLogin("stu01");
        Intent intent = open(taskList(), TASK1);
        // the app's background requests run when the test lets them; a crash on the main thread is kept
        TestScheduler io = new TestScheduler();
        // Background requests wait for triggerActions. The thread's handler is replaced so that
        // any crash on the main looper is collected in crashes.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ActivityController<AnswerNativeActivity> first = Robolectric.buildActivity(AnswerNativeActivity.class, intent).setup();
            // Runs the queued question request. The wait then makes sure the screen has asked
            // before it is destroyed.
            io.triggerActions();
            // the submit button shows when the questions are asked for
            TestSupport.await(() -> first.get().findViewById(R.id.tv_submit).getVisibility() == View.VISIBLE);
            // The screen is destroyed before the second triggerActions, so any reply reaches a
            // destroyed screen. Idling the main looper delivers that reply, and the test requires
            // that no crash was collected.
            first.pause().stop().destroy();
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Both hooks are restored even when a step throws, so later tests get the real
            // scheduler and handler.
            RxJavaHooks.setOnIOScheduler(null);
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
    }
}
