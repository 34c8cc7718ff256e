/*
 * Checks that each account row opens its editor, and that saving there pops back to the account
 * page showing the new value. Every test first logs a seed user in, by password or by a code the
 * server records, and then drives the pages through the shared page helpers. Where saves happen
 * off the main thread, the test waits by idling the looper. Most tests end by logging in again, so
 * the value is read back from the server and not only from the screen.
 */
package com.cylaren.live.tablet.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.MainActivity;
import com.cylaren.live.tablet.application.App;
import com.cylaren.live.tablet.bean.UserBean;
import com.cylaren.live.tablet.fragment.BindingMobileFragment;
import com.cylaren.live.tablet.fragment.ChangeNameFragment;
import com.cylaren.live.tablet.fragment.ChangePwdFragment;
import com.cylaren.live.tablet.fragment.ChangeSchoolNewFragment;
import com.cylaren.live.tablet.fragment.ChooseSchoolFragment;
import com.cylaren.live.tablet.fragment.MineAccountSettingFragment;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseNewFunc;
import com.cylaren.stub.server.StubServer;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static com.cylaren.live.tablet.account.AccountPages.click;
import static com.cylaren.live.tablet.account.AccountPages.text;
import static com.cylaren.live.tablet.account.AccountPages.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Each account row opens its editor, which saves through its presenter and returns to the
 * account page showing the new value.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountEditorsTest {

    /**
     * Kept so tests can read the verification code the server last issued for a phone.
     */
    private StubServer server;
    private MainActivity main;
    private MineAccountSettingFragment account;

    @Before
    public void setUp() {
        // The server must be running, with its address set, before any page or request is created.
        server = TestSupport.server();
    }

    private void openAccount() {
        main = AccountPages.main();
        account = AccountPages.open(main, "账户设置", MineAccountSettingFragment.class);
    }

    /**
     * A saved editor pops itself from the back stack, so an empty stack means the save finished.
     */
    private void awaitBack() {
        TestSupport.await(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);
    }

    /**
     * Takes alternating keys and values: an odd count throws on the missing value, and a repeated
     * key keeps its last value.
     */
    private static RequestBody json(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }

    /** Logs in with a code sent to the phone, for the seed user that has no password. */
    private void loginByCode(String phone) {
        CourseService api = RestApi.getInstance().createNew(CourseService.class);
        api.getSendVerify(json("phone", phone)).toBlocking().first();
        // Uses the code issued by the request just made, which the server exposes by phone.
        UserBean user = api.loginCode(json("phone", phone, "code", server.lastCode(phone)))
                .map(new ResponseNewFunc<UserBean>()).toBlocking().first();
        SPManager.saveToken(user.getToken());
        SPManager.saveUser(user);
        SPManager.changeLogin(App.mContext, true);
    }

    @Test
    public void nameEditedAndReadBack() {
        TestSupport.login("student2", "abc123");
        openAccount();
        click(account, R.id.rl_name);
        ChangeNameFragment editor = AccountPages.page(main, ChangeNameFragment.class);
        assertEquals("王芳", text(editor, R.id.et_name));

        // A name of only spaces is refused with a toast, and the editor stays open.
        type(editor, R.id.et_name, "   ");
        click(editor, R.id.btn_certain);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.et_name, "王小芳");
        click(editor, R.id.btn_certain);
        awaitBack();
        assertEquals("王小芳", text(account, R.id.tv_name));
        // Logging in again returns the server's copy, which proves the name was saved and not only
        // shown.
        assertEquals("王小芳", TestSupport.login("student2", "abc123").getName());
    }

    @Test
    public void schoolPickedFromListAndSearched() {
        TestSupport.login("student3", "abc123");
        openAccount();
        click(account, R.id.rl_school);
        ChooseSchoolFragment editor = AccountPages.page(main, ChooseSchoolFragment.class);
        RecyclerView list = (RecyclerView) editor.getView().findViewById(R.id.rcv_school);
        // The school list loads off the main thread, so the test waits for all three rows before
        // laying them out.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 800, 1200);
        // sorted by the pinyin of the first character: 第 (D), 实 (S), 育 (Y)
        assertEquals("第一中学", ((TextView) list.getChildAt(0).findViewById(R.id.tv_school)).getText().toString());
        assertEquals("育才中学", ((TextView) list.getChildAt(2).findViewById(R.id.tv_school)).getText().toString());

        // Both the initials query and the name query narrow the list to a single row.
        type(editor, R.id.et_school, "ycz");
        assertEquals(1, list.getAdapter().getItemCount());
        type(editor, R.id.et_school, "育才");
        assertEquals(1, list.getAdapter().getItemCount());
        // Laid out again after filtering, so child 0 is the one remaining row.
        list.measure(0, 0);
        list.layout(0, 0, 800, 1200);
        list.getChildAt(0).performClick();
        awaitBack();
        assertEquals("育才中学", text(account, R.id.tv_school));
        // The picked school is stored on the server under id 3.
        assertEquals(3, TestSupport.login("student3", "abc123").getSchoolId());
    }

    @Test
    public void personalUserTypesSchoolAndSetsPassword() {
        // This seed user has no password, so it logs in by code, and the password editor hides the
        // old-password field.
        loginByCode("13900000003");
        openAccount();
        click(account, R.id.rl_school);
        ChangeSchoolNewFragment school = AccountPages.page(main, ChangeSchoolNewFragment.class);
        type(school, R.id.et_name, "星河小学");
        click(school, R.id.btn_certain);
        awaitBack();
        assertEquals("星河小学", text(account, R.id.tv_school));

        click(account, R.id.rl_password);
        ChangePwdFragment pwd = AccountPages.page(main, ChangePwdFragment.class);
        assertEquals(View.GONE, pwd.getView().findViewById(R.id.et_oldpwd).getVisibility());
        type(pwd, R.id.et_newpwd, "new123");
        type(pwd, R.id.et_againpwd, "new124");
        click(pwd, R.id.bt_affirm);
        assertEquals("新密码和确认密码不一致", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.et_againpwd, "new123");
        click(pwd, R.id.bt_affirm);
        // Success is shown as a dialog, so the test waits until one is showing.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Logging in with the new password proves that it was set, and that the typed school was
        // kept.
        UserBean back = TestSupport.login("13900000003", "new123");
        assertEquals("星河小学", back.getSchoolName());
        assertFalse(back.getPassword().isEmpty());
    }

    @Test
    public void wrongOldPasswordRefused() {
        TestSupport.login("student3", "abc123");
        openAccount();
        click(account, R.id.rl_password);
        ChangePwdFragment pwd = AccountPages.page(main, ChangePwdFragment.class);
        type(pwd, R.id.et_oldpwd, "xyz789");
        type(pwd, R.id.et_newpwd, "abc456");
        type(pwd, R.id.et_againpwd, "abc456");
        click(pwd, R.id.bt_affirm);
        // The refusal comes back as a toast, and the editor stays added, not popped.
        TestSupport.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pwd.isAdded());
        // The old password still works, so nothing was changed.
        TestSupport.login("student3", "abc123");
    }

    @Test
    public void phoneBoundWithCodeAndWrongCodeRefused() {
        TestSupport.login("student3", "abc123");
        openAccount();
        click(account, R.id.rl_phone);
        BindingMobileFragment editor = AccountPages.page(main, BindingMobileFragment.class);
        type(editor, R.id.tv_mobile, "13800000005");
        click(editor, R.id.tv_getcode);
        // First waits for the server to record a code, then for the send button to turn disabled.
        TestSupport.await(() -> server.lastCode("13800000005") != null);
        TestSupport.await(() -> !editor.getView().findViewById(R.id.tv_getcode).isEnabled());

        String code = server.lastCode("13800000005");
        // Picks a code that is sure to differ from the real one: 111111 if the real code is
        // 000000, and 000000 otherwise.
        type(editor, R.id.tv_code, code.equals("000000") ? "111111" : "000000");
        click(editor, R.id.bt_confirm);
        // Waits for any toast other than the success message, then checks that the editor is still
        // open.
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals("绑定成功"));
        assertTrue(editor.isAdded());

        type(editor, R.id.tv_code, code);
        click(editor, R.id.bt_confirm);
        awaitBack();
        assertEquals("13800000005", text(account, R.id.tv_mobile));
        // The bound number is saved on the server, as the fresh login shows.
        assertEquals("13800000005", TestSupport.login("student3", "abc123").getMobile());
    }
}
