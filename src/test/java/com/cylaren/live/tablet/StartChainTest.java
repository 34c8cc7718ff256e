/*
 * Tests the start chain under Robolectric. They check that the splash picks its next screen from
 * stored state, that the splash closes when permissions are denied, that accepting the agreement
 * leads through the guide to the grade choice, that declining it exits, and that a chosen grade is
 * stored before the main screen opens. Activities are built directly with the intents the previous
 * screen started, and the main looper is advanced by hand so that posted work runs.
 */
package com.cylaren.live.tablet;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylaren.core.utils.AppManager;
import com.cylaren.live.tablet.activity.MainActivity;
import com.cylaren.live.tablet.activity.SelectSubjectActivity;
import com.cylaren.live.tablet.activity.SplashActivity;
import com.cylaren.live.tablet.activity.WebActivity;
import com.cylaren.live.tablet.activity.WelcomeActivity;
import com.cylaren.live.tablet.manager.SPManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start chain: splash routing and denial, the welcome agreement, the grade choice.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * The three permissions the splash requests, granted together or denied together.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void enableClicks() {
        // Re-enables debounced clicks, so a click swallowed at the end of an earlier test cannot
        // block this one.
        TestSupport.enableClicks();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Grants everything and starts a new splash, then advances 1.5 s so it routes and finishes. It
     * returns the class name of the activity it started, and throws a NullPointerException if it
     * started none.
     */
    private static String routeFromSplash() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(1500);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void splashRoutesByFirstRunAndGrade() {
        // The three calls share the app's stored state within the test. The first run leads to the
        // welcome screen and the second to the grade choice. Only after a grade is stored does the
        // splash lead to main.
        assertEquals(WelcomeActivity.class.getName(), routeFromSplash());
        assertEquals(SelectSubjectActivity.class.getName(), routeFromSplash());
        SPManager.setFirstSubjectId(RuntimeEnvironment.getApplication());
        assertEquals(MainActivity.class.getName(), routeFromSplash());
    }

    @Test
    public void splashClosesWhenPermissionDenied() {
        // No permissions are granted here, so the splash starts the system permission-request
        // intent.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        // One denial for each requested permission, in the same order.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        splash.onRequestPermissionsResult(SplashActivity.PERMISSION_CODE, PERMISSIONS, denied);
        idle(1500);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void welcomeAcceptShowsGuideThenSubjectChoice() {
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        welcome.findViewById(R.id.tv_user_agreement).performClick();
        Intent web = shadowOf(welcome).getNextStartedActivity();
        WebActivity agreement = start(WebActivity.class, web);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tv_web_title)).getText().toString());

        // Lets the posted re-enable of debounced clicks run; otherwise the agreement click after
        // the previous one would be swallowed.
        idle(1000);
        welcome.findViewById(R.id.tv_agreement_yes).performClick();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.guide_vp);
        assertEquals(View.GONE, welcome.findViewById(R.id.ll).getVisibility());
        assertEquals(View.VISIBLE, pager.getVisibility());
        // Moves to the second guide page and idles, so the pager settles and clicks are enabled
        // again.
        pager.setCurrentItem(1);
        idle(1000);
        // only the last guide page enters the app
        View last = null;
        // Keeps the last child with a click listener. If none has one, last stays null and the
        // click below throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                last = pager.getChildAt(i);
            }
        }
        last.performClick();
        assertEquals(SelectSubjectActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welcomeDeclineExits() {
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        welcome.findViewById(R.id.tv_agreement_no).performClick();
        // The exit prompt's negative button confirms leaving, after which no activity remains
        // tracked.
        ShadowDialog.getLatestDialog().findViewById(com.cylaren.core.R.id.btn_core_dialog_negative).performClick();
        assertTrue(welcome.isFinishing());
        assertNull(AppManager.getAppManager().currentActivity());
    }

    @Test
    public void subjectChoiceIsSavedAndMainOpens() {
        SelectSubjectActivity select = start(SelectSubjectActivity.class, null);
        RecyclerView list = (RecyclerView) select.findViewById(R.id.swipe_target);
        // Unspecified measure followed by a 1280x800 layout creates the row views; without a
        // layout the holder lookup would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1280, 800);
        // position 0 is the primary school title, 1..6 its grades; tap the second grade
        View grade = list.findViewHolderForAdapterPosition(2).itemView;
        long t = android.os.SystemClock.uptimeMillis();
        // The tap is sent as a down and up pair of touch events 5 px inside the row's top-left
        // corner, 50 ms apart.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, grade.getLeft() + 5, grade.getTop() + 5, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, grade.getLeft() + 5, grade.getTop() + 5, 0));
        idle(500);
        // The second grade of the first section is stored as grade 2 in section 1.
        assertEquals(2, SPManager.getgradeId());
        assertEquals(1, SPManager.getSectionId());
        assertEquals(MainActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
    }
}
