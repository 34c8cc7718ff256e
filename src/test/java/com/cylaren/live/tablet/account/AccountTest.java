/*
 * Exercises the login, registration, password retrieval and reset, grade selection and lost-token
 * paths by building each activity with Robolectric, typing into its fields and clicking its
 * buttons. It then checks toasts, started intents and what SPManager saved. Screens are chained by
 * taking the intent one activity started from its shadow and passing it to the next buildActivity
 * call. The server from TestSupport.server is kept so tests can read the last verification code it
 * sent to a phone. Replies arrive asynchronously, so each assertion that depends on one waits
 * first with TestSupport.await.
 */
package com.cylaren.live.tablet.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.LoginActivity;
import com.cylaren.live.tablet.activity.MainActivity;
import com.cylaren.live.tablet.activity.ReSetPasswordActivity;
import com.cylaren.live.tablet.activity.RegisterActivity;
import com.cylaren.live.tablet.activity.RetrievePasswordActivity;
import com.cylaren.live.tablet.activity.SelectSubjectActivity;
import com.cylaren.live.tablet.application.App;
import com.cylaren.live.tablet.bean.UserBean;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseNewFunc;
import com.cylaren.stub.server.StubServer;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens against the stand-in server: log in both ways (with the version check),
 * register, retrieve and reset a password, the grade change when logged in, and a lost token.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Kept from setUp for lastCode, which gives the code most recently sent to a phone so tests
     * can type or send it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
    }

    // ---- helpers

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume, so the activity's views exist and can be typed into
        // right away.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        // TestSupport.await is called before every click with a condition that is already true, so
        // whatever it does before testing the condition runs ahead of the click.
        TestSupport.await(() -> true);
        a.findViewById(id).performClick();
    }

    private static void awaitToast(String text) {
        TestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent next(Activity a) {
        // Takes and removes the next started intent, so a second call returns the one after it, or
        // null. Tests use peekNextStartedActivity to wait where the intent must remain for a later
        // next.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String freshPhone() {
        // Builds an 11-digit number from 137 and eight zero-padded random digits; for example,
        // nextInt returning 42 gives 13700000042. This keeps new registrations from reusing seeded
        // phones.
        return "137" + String.format("%08d", new Random().nextInt(100000000));
    }

    private static RequestBody json(Map<String, String> map) {
        // The CourseService requests here take their fields as a JSON object body built from the
        // map.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }

    private static <T> T call(Observable<com.cylaren.live.tablet.bean.ResultBean<T>> o) {
        // Maps the ResultBean through ResponseNewFunc to its payload and blocks for the first
        // item, so the helper returns only after the reply has arrived.
        return o.map(new ResponseNewFunc<T>()).toBlocking().first();
    }

    /** A new user, registered and logged in by code through the app's requests. */
    private UserBean freshLogin() {
        // Each code is read from the server right after it is sent. The first goes with the
        // account and phone to getRetrievePassword; then, with the account key removed, a second
        // code is sent and used for loginCode.
        CourseService api = RestApi.getInstance().createNew(CourseService.class);
        String phone = freshPhone();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        call(api.getSendVerify(json(map)));
        map.put("account", "u" + phone);
        map.put("code", server.lastCode(phone));
        call(api.getRetrievePassword(json(map)));
        map.remove("account");
        call(api.getSendVerify(json(map)));
        map.put("code", server.lastCode(phone));
        UserBean user = call(api.loginCode(json(map)));
        // Writes the token, the user and the login flag to SPManager directly, which is the state
        // the screens check for a logged-in user.
        SPManager.saveToken(user.getToken());
        SPManager.saveUser(user);
        SPManager.changeLogin(App.mContext, true);
        return user;
    }

    // ---- log in

    @Test
    public void passwordLoginKeepsLoginAndOffersNewVersion() {
        // Starting LoginActivity runs the version check. Accepting the offer starts a VIEW intent
        // on the package URL, and only after that is the password login tried.
        LoginActivity login = start(LoginActivity.class, null);
        // the seed's version (2) is newer than the app's (1)
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent download = next(login);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("files/app-1.1.0.apk"));

        type(login, R.id.et_account, "toc01");
        type(login, R.id.et_password, "toc123");
        click(login, R.id.btn_login);
        // The activity finishing marks a successful login. After it, SPManager holds the account's
        // phone, a non-empty token and the typed account as the last login account.
        TestSupport.await(login::isFinishing);
        assertTrue(SPManager.isLogin());
        assertEquals("13900000002", SPManager.getUser().getMobile());
        assertFalse(SPManager.getToken().isEmpty());
        assertEquals("toc01", SPManager.getLastLoginAccount());
        // the account's stage and grade, where the course square and the school centre read them
        assertEquals(2, SPManager.getSectionId());
        assertEquals("初二", SPManager.getgradeName());
        assertEquals(2, SPManager.getSchoolSectionId());
        assertEquals("初二", SPManager.getSchoolgradeName());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.et_account, "toc01");
        type(login, R.id.et_password, "wrong1");
        click(login, R.id.btn_login);
        // A wrong password only shows the toast: the screen stays open and the login flag stays
        // false.
        awaitToast("账号或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(SPManager.isLogin());
    }

    @Test
    public void quickEntryLogsInWithSmsCode() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // IntentController.toLogin with true builds the quick-entry intent; LoginActivity started
        // from it shows the code fields and hides the password fields.
        IntentController.toLogin(host, true);
        LoginActivity login = start(LoginActivity.class, next(host));
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_code).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.ll_pwd).getVisibility());

        type(login, R.id.et_phone, "13800000004");
        click(login, R.id.btn_get_code);
        awaitToast("验证码发送成功");
        // The code typed is the one the server last sent to that phone. The phone, not a user
        // name, becomes the last login account.
        type(login, R.id.et_code, server.lastCode("13800000004"));
        click(login, R.id.btn_login);
        TestSupport.await(login::isFinishing);
        assertTrue(SPManager.isLogin());
        assertEquals("stu02", SPManager.getUser().getUserName());
        assertEquals("13800000004", SPManager.getLastLoginAccount());
    }

    // ---- register

    @Test
    public void registerNeedsTheSentCodeThenReturnsToLogin() {
        // A fresh phone and an account name derived from it keep this registration apart from
        // existing accounts.
        String phone = freshPhone();
        RegisterActivity register = start(RegisterActivity.class, null);
        type(register, R.id.et_account, "reg" + phone);
        type(register, R.id.et_phone, phone);
        type(register, R.id.et_password, "abc123");
        click(register, R.id.btn_get_code);
        awaitToast("验证码发送成功");

        // A wrong code is refused and nothing is started. With the correct code, an empty password
        // is still refused; only the full form goes through.
        type(register, R.id.et_code, "abcdef");
        click(register, R.id.btn_certain);
        awaitToast("验证码错误或已过期");
        assertNull(next(register));

        type(register, R.id.et_code, server.lastCode(phone));
        type(register, R.id.et_password, "");
        click(register, R.id.btn_certain);
        awaitToast("密码不能为空");
        type(register, R.id.et_password, "abc123");
        click(register, R.id.btn_certain);
        // Success starts LoginActivity with FLAG_ACTIVITY_CLEAR_TOP; started from that intent, the
        // login screen puts the new phone in its account field.
        TestSupport.await(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent back = next(register);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // the login screen offers the new phone number, which logs in with the password typed
        LoginActivity login = start(LoginActivity.class, back);
        assertEquals(phone, ((EditText) login.findViewById(R.id.et_account)).getText().toString());
        type(login, R.id.et_password, "abc123");
        click(login, R.id.btn_login);
        TestSupport.await(login::isFinishing);
        assertEquals(phone, SPManager.getUser().getMobile());
    }

    // ---- retrieve and reset the password

    @Test
    public void retrievedPasswordIsResetThenLogsIn() {
        // freshLogin gives an account whose phone is known; its login flag is then turned off so
        // LoginActivity starts logged out.
        String phone = freshLogin().getMobile();
        SPManager.changeLogin(App.mContext, false);

        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_forget);
        RetrievePasswordActivity retrieve = start(RetrievePasswordActivity.class, next(login));
        type(retrieve, R.id.et_phone, phone);
        click(retrieve, R.id.btn_get_code);
        awaitToast("验证码发送成功");
        type(retrieve, R.id.et_code, server.lastCode(phone));
        click(retrieve, R.id.btn_certain);
        // Verifying the code starts the reset screen and already leaves a token in SPManager.
        TestSupport.await(() -> shadowOf(retrieve).peekNextStartedActivity() != null);
        assertFalse(SPManager.getToken().isEmpty());

        ReSetPasswordActivity reset = start(ReSetPasswordActivity.class, next(retrieve));
        type(reset, R.id.et_new_password, "new123");
        type(reset, R.id.et_password_certain, "new124");
        click(reset, R.id.btn_certain);
        // The mismatch is caught without waiting for a request, so the toast is checked straight
        // after the click.
        assertEquals("新密码和确认密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_password_certain, "new123");
        click(reset, R.id.btn_certain);
        TestSupport.await(reset::isFinishing);

        // The finished reset screen starts LoginActivity, where the new password logs in by phone.
        LoginActivity again = start(LoginActivity.class, next(reset));
        type(again, R.id.et_account, phone);
        type(again, R.id.et_password, "new123");
        click(again, R.id.btn_login);
        TestSupport.await(again::isFinishing);
        assertTrue(SPManager.isLogin());
    }

    @Test
    public void retrieveRefusesUnknownPhoneAndWrongCode() {
        RetrievePasswordActivity retrieve = start(RetrievePasswordActivity.class, null);
        type(retrieve, R.id.et_phone, freshPhone());
        click(retrieve, R.id.btn_get_code);
        // An unregistered phone gets no code. For a known phone, a wrong code is refused and no
        // screen is started.
        awaitToast("该手机号未注册");
        type(retrieve, R.id.et_phone, "13800000004");
        type(retrieve, R.id.et_code, "abcdef");
        click(retrieve, R.id.btn_certain);
        awaitToast("验证码错误或已过期");
        assertNull(next(retrieve));
    }

    // ---- grade change when logged in

    private static void tapGrade(SelectSubjectActivity select, int position) {
        // The list has no view holders until it is measured and laid out, here at 1280 by 800. The
        // tap is a DOWN and then an UP 50 ms later, 5 px inside the item's top-left corner, sent
        // through the list's own touch dispatch.
        RecyclerView list = (RecyclerView) select.findViewById(R.id.swipe_target);
        list.measure(0, 0);
        list.layout(0, 0, 1280, 800);
        View grade = list.findViewHolderForAdapterPosition(position).itemView;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, grade.getLeft() + 5, grade.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, grade.getLeft() + 5, grade.getTop() + 5, 0));
    }

    private static SelectSubjectActivity selectFromMain() {
        // A bare Activity calls IntentController.toSelectSubject with true, and the intent it
        // starts opens SelectSubjectActivity the way the main screen would.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentController.toSelectSubject(host, true);
        return start(SelectSubjectActivity.class, next(host));
    }

    @Test
    public void gradeChangeIsSentWhenLoggedIn() {
        freshLogin();
        SelectSubjectActivity select = selectFromMain();
        // position 0 is the primary school title, 1..6 its grades: the fourth grade
        tapGrade(select, 4);
        // Choosing a grade while logged in sends it, and MainActivity starts only once the request
        // returns.
        TestSupport.await(() -> shadowOf(select).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), next(select).getComponent().getClassName());
        // the user is the one the server answered with
        assertEquals(4, SPManager.getUser().getGrade());
        assertEquals(1, SPManager.getUser().getSubjectId());
        assertFalse(SPManager.getUser().getGradeName().isEmpty());
    }

    // ---- token loss

    @Test
    public void lostTokenLogsOutAndReopensMain() {
        freshLogin();
        // With an unknown token saved, the grade request must log the user out, start MainActivity
        // from the application rather than from the activity, and leave the token empty.
        SPManager.saveToken("lost-token");
        // new host (code 1, errorCode 4002): ResponseNewFunc
        SelectSubjectActivity select = selectFromMain();
        tapGrade(select, 2);
        TestSupport.await(() -> !SPManager.isLogin());
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("", SPManager.getToken());

        // old host (code 90001): ResponseFunc and MProgressSubscriber
        freshLogin();
        // The second half repeats the check through the password reset request, which must also
        // finish the reset screen.
        SPManager.saveToken("lost-token");
        ReSetPasswordActivity reset = start(ReSetPasswordActivity.class, null);
        type(reset, R.id.et_new_password, "new123");
        type(reset, R.id.et_password_certain, "new123");
        click(reset, R.id.btn_certain);
        TestSupport.await(() -> !SPManager.isLogin());
        main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(reset.isFinishing());
    }
}
