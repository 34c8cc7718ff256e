/*
 * Exercises the materials tab of the course detail page: a download of a material from the server,
 * its record in the app's database, opening and deleting the file, and a download the server
 * fails. It also covers how the page reaches the download service when the system restarted or
 * ended it, and the empty views shown without a login or a purchase. setUp mounts storage and
 * reports a connected Wi-Fi network before any page opens. The DetailScreens rule binds the
 * download service, opens the page, lays it out and closes it after the test. Records are read
 * back by material id with stored.
 */
package com.cylaren.live.tablet.detail;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylaren.core.utils.AppManager;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.CourseDetailActivity;
import com.cylaren.live.tablet.annotation.DownloadState;
import com.cylaren.live.tablet.bean.CourseFileBean;
import com.cylaren.live.tablet.fragment.CourseDataFragment;
import com.cylaren.live.tablet.manager.DaoManger;
import com.cylaren.live.tablet.network.download.DownLoadDataService;
import com.cylaren.live.tablet.utils.CacheUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.Collections;

import static com.cylaren.live.tablet.detail.CourseDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A course material downloaded from the server, opened and deleted; no materials when not
 * logged in or not bought.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class CourseMaterialsTest {

    /**
     * Starts the server before each test and closes the opened screens after it.
     */
    @Rule
    public final DetailScreens screens = new DetailScreens();

    @Before
    public void setUp() {
        // a tablet with its storage mounted, on Wi-Fi
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The active network reports connected Wi-Fi, so any check of the network type sees Wi-Fi.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Root view of the materials tab of the opened page.
     */
    private static View materials(CourseDetailActivity a) {
        return DetailScreens.tab(a, CourseDataFragment.class).getView();
    }

    /**
     * Loads the download record of a material by its id from the app's database. It returns null
     * when there is no record.
     */
    private static CourseFileBean stored(long id) {
        return DaoManger.getInstance().getSession().getCourseFileBeanDao().load(id);
    }

    @Test
    public void boughtCourseMaterialIsDownloadedOpenedAndDeleted() {
        TestSupport.login("student1", "abc123");
        final CourseDetailActivity a = screens.detail("LIVE", 102, false);
        final RecyclerView list = (RecyclerView) materials(a).findViewById(R.id.rcv_course_data);
        // The list fills after a request, so the test waits for its single row.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        // Layout creates the row's view holder, which row() needs.
        DetailScreens.layout(a);
        assertEquals("阅读材料.pdf", text(DetailScreens.row(list, 0), R.id.tv_name));

        DetailScreens.row(list, 0).findViewById(R.id.tv_download).performClick();
        // Waits for both the record and its Finish state, because the record can exist while the
        // download is still running.
        TestSupport.await(() -> stored(50003) != null && stored(50003).getDownloadState() == DownloadState.Finish);
        // The file is saved in the download cache under the material's name.
        final File file = new File(CacheUtils.getDownloadCache(), "阅读材料.pdf");
        assertTrue(file.length() > 0);
        // A new layout rebinds the row so it shows the finished state.
        DetailScreens.layout(a);
        View row = DetailScreens.row(list, 0);
        assertEquals(View.GONE, row.findViewById(R.id.tv_download).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_chakan).getVisibility());

        row.findViewById(R.id.tv_chakan).performClick();
        // The view button asks the system to open the local file as a PDF.
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().getPath().endsWith("/download/阅读材料.pdf"));
        assertEquals("application/pdf", open.getType());

        row.findViewById(R.id.tv_delete).performClick();
        // Deleting needs the confirm button of the alert.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> !file.exists());
        // Deleting removes the file and the record, and the row offers the download again.
        assertNull(stored(50003));
        DetailScreens.layout(a);
        assertEquals(View.VISIBLE, DetailScreens.row(list, 0).findViewById(R.id.tv_download).getVisibility());
    }

    @Test
    public void materialTheServerFailsToSendIsNotKeptAsDownloaded() {
        TestSupport.login("student1", "abc123");
        final CourseDetailActivity a = screens.detail("LIVE", 102, false);
        final RecyclerView list = (RecyclerView) materials(a).findViewById(R.id.rcv_course_data);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        DetailScreens.layout(a);
        // A one-element array lets the listener lambda set the flag.
        final boolean[] told = {false};
        // The listener is called when the download ends, here after the failure.
        DownLoadDataService.getService().addDownloadListener(() -> told[0] = true);

        // The server fails the next request for this file's path.
        TestSupport.server().failNext("files/f50003.pdf");
        DetailScreens.row(list, 0).findViewById(R.id.tv_download).performClick();
        TestSupport.await(() -> told[0]);
        // A failed download leaves neither a record nor a file.
        assertNull(stored(50003));
        assertFalse(new File(CacheUtils.getDownloadCache(), "阅读材料.pdf").exists());
        DetailScreens.layout(a);
        assertEquals(View.VISIBLE, DetailScreens.row(list, 0).findViewById(R.id.tv_download).getVisibility());
    }

    @Test
    public void halfDownloadedMaterialShowsItsBar() {
        TestSupport.login("student1", "abc123");
        // Sets up the download service and a new database session before the record is inserted.
        DetailScreens.bindDownloadService();
        // the record of a download that got half way
        DaoManger.getInstance().getSession().getCourseFileBeanDao().insert(
                new CourseFileBean(102, "", 0, "", 1, "PDF", 50003, 1022, "阅读材料.pdf", "", 0.5f, 1));
        // The page finds the inserted half-way record for material 50003.
        final CourseDetailActivity a = screens.detail("LIVE", 102, false);
        final RecyclerView list = (RecyclerView) materials(a).findViewById(R.id.rcv_course_data);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        DetailScreens.layout(a);
        View row = DetailScreens.row(list, 0);
        // A record that is not finished shows the downloading text.
        assertEquals("下载中", text(row, R.id.tv_download));

        // progress 0.5 paints a quarter of the row, also when the window gets narrower
        assertEquals(row.getWidth() / 4f, bar(list), 1f);
        // The window is laid out at 800 wide instead of 1280, and the row shrinks with it.
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 1280);
        // Expected within 1 px. For example, a 1000 px row needs a bar between 249 and 251.
        assertEquals(DetailScreens.row(list, 0).getWidth() / 4f, bar(list), 1f);
    }

    /** Width of the gradient bar that the list paints. */
    private static float bar(RecyclerView list) {
        // A one-element array lets the anonymous canvas report the width.
        final float[] bar = {0};
        // The canvas records the width of the last rectangle painted with a LinearGradient shader.
        // It returns 0 if none was painted.
        list.draw(new Canvas(Bitmap.createBitmap(1280, 1280, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                if (paint.getShader() instanceof LinearGradient) {
                    bar[0] = right - left;
                }
                // The rectangle is still drawn, so the list paints as usual.
                super.drawRect(left, top, right, bottom, paint);
            }
        });
        return bar[0];
    }

    @Test
    public void downloadServiceTheSystemRestartedIsBound() {
        TestSupport.login("student1", "abc123");
        Application app = RuntimeEnvironment.getApplication();
        // ActivityManager reports the download service as already running, as after a restart by
        // the system. The page must still bind to it and fill the list.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, DownLoadDataService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        CourseDetailActivity a = screens.detail("LIVE", 102, false);
        final RecyclerView list = (RecyclerView) materials(a).findViewById(R.id.rcv_course_data);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void downloadServiceIsNotHandedOutWithoutAScreenNorAfterItEnded() {
        // With no activity open, binding hands out no service.
        AppManager.getAppManager().finishAllActivity();
        DetailScreens.bindDownloadService();
        assertNull(DownLoadDataService.getService());

        TestSupport.login("student1", "abc123");
        screens.detail("LIVE", 102, false);
        // the system ends the service; the next one is bound in its place
        DownLoadDataService.getService().onDestroy();
        Application app = RuntimeEnvironment.getApplication();
        final DownLoadDataService next = Robolectric.setupService(DownLoadDataService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownLoadDataService.class), next.onBind(null));
        // The page takes the new service once getService returns it.
        TestSupport.await(() -> DownLoadDataService.getService() == next);
    }

    @Test
    public void notLoggedInSeesTheLoginPrompt() {
        // Without a login, the materials tab shows its empty layout with a login prompt.
        CourseDetailActivity a = screens.detail("COURSE", 101, false);
        View empty = materials(a).findViewById(R.id.empty_layout_rescore);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(textsOf(empty).contains("您还未登录，点击登录"));
    }

    @Test
    public void notBoughtPaidCourseHasNoAccess() {
        // Logged in, but course 103 is paid and not bought by this user.
        TestSupport.login("student3", "abc123");
        CourseDetailActivity a = screens.detail("COURSE", 103, false);
        View empty = materials(a).findViewById(R.id.empty_layout_rescore);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(textsOf(empty).contains("暂无权限！"));
    }

    /**
     * Concatenates the text of the group's direct TextView children only; nested views are
     * skipped. It throws if the view is not a ViewGroup.
     */
    private static String textsOf(View group) {
        StringBuilder s = new StringBuilder();
        android.view.ViewGroup g = (android.view.ViewGroup) group;
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof TextView) {
                s.append(((TextView) g.getChildAt(i)).getText());
            }
        }
        return s.toString();
    }
}
