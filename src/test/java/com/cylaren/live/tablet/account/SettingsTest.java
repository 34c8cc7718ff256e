/*
 * Checks the settings pages of the main screen under Robolectric, against the server that
 * TestSupport.server() prepares before each test. Each test builds MainActivity, opens one page
 * through AccountPages.open by its rail title, and reads the page's views with AccountPages.text.
 * The cache test writes its files before the activity is built, so the size the page shows already
 * counts them. The dialog buttons are reached through the latest dialog that ShadowDialog
 * recorded.
 */
package com.cylaren.live.tablet.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.MainActivity;
import com.cylaren.live.tablet.fragment.SettingCacheFragment;
import com.cylaren.live.tablet.fragment.SettingNetworkFragment;
import com.cylaren.live.tablet.fragment.SettingVersionFragment;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.utils.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.cylaren.live.tablet.account.AccountPages.click;
import static com.cylaren.live.tablet.account.AccountPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The settings rail pages: cache size and clearing, the mobile-network switch, the version.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Holds the activity that each test builds for itself; nothing carries over between tests.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Every test runs against this server; the returned handle is not needed here.
        TestSupport.server();
    }

    /**
     * Creates or overwrites the named file with size zero bytes. Only the length matters to the
     * cache page. The try-with-resources closes the stream before the file is returned, so the
     * full length is on disk when the page measures it.
     */
    private static File write(File dir, String name, int size) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void cacheSizeShownAndClearedAfterConfirm() throws IOException {
        // The two files add up to 2048 + 1024 = 3072 bytes, one in the image cache and one in the
        // download cache. The page shows 3072 / 1024 as "3.00KB".
        File image = write(CacheUtils.getImageCache(), "cover.jpg", 2048);
        File apk = write(CacheUtils.getDownloadCache(), "old.apk", 1024);
        main = AccountPages.main();
        SettingCacheFragment page = AccountPages.open(main, "清除缓存", SettingCacheFragment.class);
        assertEquals("3.00KB", text(page, R.id.tv_cache));

        // Cancel path: the negative button must leave both files and the shown size as they were.
        click(page, R.id.rl_cache);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the posted work of the dialog before the text is read again.
        AccountPages.idle();
        assertEquals("3.00KB", text(page, R.id.tv_cache));

        // Confirm path: the positive button deletes the files in both caches, shows a zero size
        // and raises a toast.
        click(page, R.id.rl_cache);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountPages.idle();
        assertFalse(image.exists());
        assertFalse(apk.exists());
        // An empty cache is formatted with the byte unit and two decimals.
        assertEquals("0.00B", text(page, R.id.tv_cache));
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mobileNetworkSwitchStored() {
        main = AccountPages.main();
        SettingNetworkFragment page = AccountPages.open(main, "网络设置", SettingNetworkFragment.class);
        CheckBox box = (CheckBox) page.getView().findViewById(R.id.switch_wifi);
        // The box starts out showing whatever the stored preference holds.
        assertEquals(SPManager.getMobileNetSwitch(), box.isChecked());
        boolean before = box.isChecked();
        // Tapping the box itself flips it and stores the new value at once.
        click(page, R.id.switch_wifi);
        assertEquals(!before, SPManager.getMobileNetSwitch());
        // the row saves the box as it is, without toggling it
        click(page, R.id.rl_wifi);
        assertEquals(!before, SPManager.getMobileNetSwitch());
        assertEquals(!before, box.isChecked());
    }

    @Test
    public void versionShown() {
        main = AccountPages.main();
        SettingVersionFragment page = AccountPages.open(main, "版本信息", SettingVersionFragment.class);
        assertEquals("1.0.0", text(page, R.id.tv_version));
    }
}
