/*
 * Checks the app update path: MainActivity's update offer, the DownLoadFileService start it
 * triggers, and the installer intent the service starts once the file is saved. It also covers two
 * ways the service ends without installing. The tests build and start the service by hand with
 * Robolectric, because accepting the offer only records a started service. Downloads land in
 * CacheUtils.getDownloadCache, and started activities are read from the application's shadow,
 * since both the screens and the service start them there.
 */
package com.cylaren.live.tablet.account;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.MainActivity;
import com.cylaren.live.tablet.network.download.DownLoadFileService;
import com.cylaren.live.tablet.utils.CacheUtils;
import com.cylaren.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen offers the server's newer version; accepted, the download service fetches
 * the package and hands it to the installer through the FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void updateOfferedDownloadedAndHandedToInstaller() throws Exception {
        StubServer server = TestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The offer's message must name version 1.1.0; its positive button starts the download
        // service with the server's package URL.
        assertTrue(shadowOf(offer).getMessage().toString().contains("1.1.0"));
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AccountPages.idle();

        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(DownLoadFileService.class.getName(), start.getComponent().getClassName());
        assertEquals(server.baseUrl() + "files/app-1.1.0.apk", start.getStringExtra(DownLoadFileService.INTENT_DOWNLOAD_URL));
        Application app = RuntimeEnvironment.getApplication();
        // Drains the activities started earlier, so the next one seen is the installer.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the main pages opened before
        }
        // startCommand delivers the captured intent to a service built by hand. The service's work
        // finishes later, so the test waits for a started activity.
        Robolectric.buildService(DownLoadFileService.class, start).create().startCommand(0, 1);

        TestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data must be a content Uri from the app's FileProvider on the download path, and the
        // saved file must hold the body the server returned.
        assertEquals("content://com.cylaren.live.tablet.fileprovider/app_files/download/app-1.1.0.apk", install.getData().toString());
        File apk = new File(CacheUtils.getDownloadCache(), "app-1.1.0.apk");
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).startsWith("stub file app-1.1.0.apk"));
    }

    @Test
    public void failedDownloadLeavesNothing() {
        StubServer server = TestSupport.server();
        // The server answers this URL with a failed download; the service must leave no file and
        // start no installer.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DownLoadFileService.class)
                .putExtra(DownLoadFileService.INTENT_DOWNLOAD_URL, server.baseUrl() + "files/none/app.apk")
                .putExtra(DownLoadFileService.INTENT_SAVE_NAME, "app.apk");
        Robolectric.buildService(DownLoadFileService.class, start).create().startCommand(0, 1);
        File apk = new File(CacheUtils.getDownloadCache(), "app.apk");
        // This wait also ends before the file is ever created, so the null installer intent and
        // the final exists check are needed as well.
        TestSupport.await(() -> !apk.exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(apk.exists());
    }

    @Test
    public void serviceRestartedWithoutIntentStops() {
        DownLoadFileService service = Robolectric.setupService(DownLoadFileService.class);
        // the system restarts a killed sticky service with no intent
        service.onStartCommand(null, 0, 1);
        // With a null intent the service has no URL to fetch, so it must stop itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
