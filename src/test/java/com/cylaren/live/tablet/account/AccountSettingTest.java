/*
 * Drives the account settings page through real clicks: each test logs in a seeded account with
 * TestSupport.login, builds MainActivity through AccountPages.main and opens the page from the
 * rail by its title. Edits go through a popup window, alert dialogs, an image picker or camera
 * result, or a pushed email editor. Each outcome is read three ways: the page's own text views,
 * the user SPManager keeps, and a fresh TestSupport.login, which returns the user the server now
 * holds. Saving runs asynchronously, so checks on SPManager or on toasts wait with
 * TestSupport.await before asserting.
 */
package com.cylaren.live.tablet.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.MainActivity;
import com.cylaren.live.tablet.bean.UserBean;
import com.cylaren.live.tablet.fragment.BindingEmailFragment;
import com.cylaren.live.tablet.fragment.MineAccountSettingFragment;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.utils.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static com.cylaren.live.tablet.account.AccountPages.click;
import static com.cylaren.live.tablet.account.AccountPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account settings page shows the user's fields, saves sex, stage and grade, uploads an
 * avatar, completes a profile with the values the editors hand back, and logs out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingTest {

    /**
     * Set by open and reused wherever a test needs the activity for started intents or pushed
     * fragments; logoutAfterConfirm replaces it with a second main screen.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs before each test; unlike AccountTest, the returned server is not kept, because no
        // test here reads verification codes from it.
        TestSupport.server();
    }

    /**
     * The login happens before the activity is built, so the page opens with the account already
     * saved instead of the login prompt that logoutAfterConfirm sees.
     */
    private MineAccountSettingFragment open(String account, String password) {
        TestSupport.login(account, password);
        main = AccountPages.main();
        return AccountPages.open(main, "账户设置", MineAccountSettingFragment.class);
    }

    private static void pick(AlertDialog dialog, int position) {
        // Clicks the row at this position through the list's Robolectric shadow, which fires the
        // item click listener without needing a layout pass.
        shadowOf(dialog.getListView()).performItemClick(position);
    }

    @Test
    public void sexStageAndGradeSavedAndReadBack() {
        MineAccountSettingFragment page = open("student3", "abc123");
        assertEquals("赵强", text(page, R.id.tv_name));
        assertEquals("男", text(page, R.id.tv_sex));

        // The sex row opens a PopupWindow rather than a dialog, so the test finds it as the
        // application's latest popup window.
        click(page, R.id.rl_sex);
        PopupWindow sex = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sex.getContentView().findViewById(R.id.tvWoman).performClick();
        // Choosing a stage opens a second dialog for its grades: row 1 of the first list gives 初中,
        // and row 2 of the next gives 初三, which the server then reports as grade 9.
        click(page, R.id.rl_phase);
        pick(ShadowAlertDialog.getLatestAlertDialog(), 1);
        pick(ShadowAlertDialog.getLatestAlertDialog(), 2);
        assertEquals("初中", text(page, R.id.tv_phase));
        assertEquals("初三", text(page, R.id.tv_grade));

        click(page, R.id.btn_certain);
        // Waiting for SPManager's user to carry sex "2" makes sure the save reply has arrived
        // before the server copy is read back through a fresh login.
        TestSupport.await(() -> "2".equals(SPManager.getUser().getSex()));
        UserBean back = TestSupport.login("student3", "abc123");
        assertEquals("2", back.getSex());
        assertEquals(9, back.getGrade());
        assertEquals("初三", back.getGradeName());
        assertEquals("初三", text(page, R.id.tv_grade));
    }

    @Test
    public void avatarFromAlbumIsUploaded() throws Exception {
        MineAccountSettingFragment page = open("student2", "abc123");
        // Writes a real 40 by 40 PNG so that the Uri handed back from the picker points at a
        // decodable image.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        click(page, R.id.rl_change_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        // The album choice must start an ACTION_PICK activity for result; its result is then fed
        // back with the photo's file Uri as data, the way a gallery returns a pick.
        Intent pickIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        shadowOf(main).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // Waits for the saved user's picture path to contain avatar_, then checks the success
        // toast, that a fresh login returns the same path, and that the picked file is still on
        // disk.
        TestSupport.await(() -> SPManager.getUser().getPicImg() != null && SPManager.getUser().getPicImg().contains("avatar_"));
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SPManager.getUser().getPicImg(), TestSupport.login("student2", "abc123").getPicImg());
        assertTrue(photo.exists());
    }

    @Test
    public void avatarFromCameraGoesThroughFileProvider() throws Exception {
        MineAccountSettingFragment page = open("toc01", "toc123");
        // This account already has a picture, so the old path is kept; the wait below then only
        // ends on a path that differs from it.
        String before = SPManager.getUser().getPicImg();
        click(page, R.id.rl_change_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent must carry an EXTRA_OUTPUT content Uri from the app's FileProvider
        // pointing at camera/avatar.jpg. The test writes that file itself in
        // StorageUtils.getCameraDir, as a camera would, and returns RESULT_OK with no data intent,
        // so the page has to read the photo from the file it named.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.cylaren.live.tablet.fileprovider", output.getAuthority());
        assertTrue(output.getPath().endsWith("/camera/avatar.jpg"));
        try (OutputStream out = new FileOutputStream(new File(StorageUtils.getCameraDir(), "avatar.jpg"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);

        TestSupport.await(() -> SPManager.getUser().getPicImg() != null && SPManager.getUser().getPicImg().contains("avatar_")
                && !SPManager.getUser().getPicImg().equals(before));
        assertEquals(SPManager.getUser().getPicImg(), TestSupport.login("toc01", "toc123").getPicImg());
    }

    @Test
    public void profileCompletedWithEmailHandedBack() {
        MineAccountSettingFragment page = open("toc01", "toc123");
        String saved = SPManager.getUser().getEmail();
        // A visible school warning shows this account's profile is incomplete when the page opens.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.tv_school_warning).getVisibility());

        click(page, R.id.rl_email);
        // The email row pushes BindingEmailFragment, found by its class-name tag once the main
        // looper has idled.
        BindingEmailFragment email = AccountPages.page(main, BindingEmailFragment.class);
        AccountPages.type(email, R.id.et_email, "bad-mail");
        // A malformed address is refused with a toast and the editor stays open; a valid one pops
        // the editor, leaving the back stack empty, and hands the address to the page's email
        // field.
        click(email, R.id.bt_email_affirm);
        assertEquals("请输入正确的邮箱账号", ShadowToast.getTextOfLatestToast());
        AccountPages.type(email, R.id.et_email, "hua.li@example.com");
        click(email, R.id.bt_email_affirm);
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("hua.li@example.com", text(page, R.id.tv_email));
        // kept on the page until saved
        assertEquals(saved, TestSupport.login("toc01", "toc123").getEmail());

        // Only the save button sends the edited profile; once the 保存成功 toast shows, a fresh login
        // returns the new email.
        click(page, R.id.btn_certain);
        TestSupport.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("hua.li@example.com", TestSupport.login("toc01", "toc123").getEmail());
    }

    @Test
    public void logoutAfterConfirm() {
        MineAccountSettingFragment page = open("student2", "abc123");
        // Logout asks for confirmation first; only the dialog's positive button logs out, and
        // idling the looper lets that work run before the checks.
        click(page, R.id.tv_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountPages.idle();
        assertFalse(SPManager.isLogin());
        // Logging out restarts MainActivity; the test checks the FLAG_ACTIVITY_CLEAR_TASK bit with
        // a mask rather than comparing all the flags.
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // the page shows the login prompt, not the last user's profile, and fills in after a login
        main = AccountPages.main();
        page = AccountPages.open(main, "账户设置", MineAccountSettingFragment.class);
        // With nobody logged in, the page shows empty_layout and a blank name; logging in from
        // that prompt hides it and fills in the new user's name without reopening the page.
        View prompt = page.getView().findViewById(R.id.empty_layout);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        assertEquals("", text(page, R.id.tv_name));
        TestSupport.loginFromPrompt(main, prompt, "student1", "abc123");
        assertEquals(View.GONE, prompt.getVisibility());
        assertEquals("张小明", text(page, R.id.tv_name));
    }
}
