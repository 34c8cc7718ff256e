package com.cylaren.live.tablet.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.CourseDetailActivity;
import com.cylaren.live.tablet.bean.CourseFileBean;
import com.cylaren.live.tablet.fragment.CourseDataFragment;
import com.cylaren.live.tablet.manager.DaoManger;
import com.cylaren.live.tablet.utils.CacheUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

import static com.cylaren.live.tablet.detail.CourseDetailTest.text;
import static org.junit.Assert.assertEquals;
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

    @Rule
    public final DetailScreens screens = new DetailScreens();

    @Before
    public void setUp() {
        // a tablet with its storage mounted, on Wi-Fi
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static View materials(CourseDetailActivity a) {
        return DetailScreens.tab(a, CourseDataFragment.class).getView();
    }

    private static CourseFileBean stored(long id) {
        return DaoManger.getInstance().getSession().getCourseFileBeanDao().load(id);
    }

    @Test
    public void boughtCourseMaterialIsDownloadedOpenedAndDeleted() {
        TestSupport.login("student1", "abc123");
        final CourseDetailActivity a = screens.detail("LIVE", 102, false);
        final RecyclerView list = (RecyclerView) materials(a).findViewById(R.id.rcv_course_data);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        DetailScreens.layout(a);
        assertEquals("阅读材料.pdf", text(DetailScreens.row(list, 0), R.id.tv_name));

        DetailScreens.row(list, 0).findViewById(R.id.tv_download).performClick();
        TestSupport.await(() -> stored(50003) != null && stored(50003).getDownloadState() == 3);
        final File file = new File(CacheUtils.getDownloadCache(), "阅读材料.pdf");
        assertTrue(file.length() > 0);
        DetailScreens.layout(a);
        View row = DetailScreens.row(list, 0);
        assertEquals(View.GONE, row.findViewById(R.id.tv_download).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_chakan).getVisibility());

        row.findViewById(R.id.tv_chakan).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().getPath().endsWith("/download/阅读材料.pdf"));
        assertEquals("application/pdf", open.getType());

        row.findViewById(R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> !file.exists());
        assertNull(stored(50003));
        DetailScreens.layout(a);
        assertEquals(View.VISIBLE, DetailScreens.row(list, 0).findViewById(R.id.tv_download).getVisibility());
    }

    @Test
    public void notLoggedInSeesTheLoginPrompt() {
        CourseDetailActivity a = screens.detail("COURSE", 101, false);
        View empty = materials(a).findViewById(R.id.empty_layout_rescore);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(textsOf(empty).contains("您还未登录，点击登录"));
    }

    @Test
    public void notBoughtPaidCourseHasNoAccess() {
        TestSupport.login("student3", "abc123");
        CourseDetailActivity a = screens.detail("COURSE", 103, false);
        View empty = materials(a).findViewById(R.id.empty_layout_rescore);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(textsOf(empty).contains("暂无权限！"));
    }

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
