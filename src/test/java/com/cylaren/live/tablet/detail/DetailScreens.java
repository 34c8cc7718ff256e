package com.cylaren.live.tablet.detail;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.CourseDetailActivity;
import com.cylaren.live.tablet.bean.AddToCartBean;
import com.cylaren.live.tablet.bean.CourseDetailBean;
import com.cylaren.live.tablet.bean.CourseIncludeBean;
import com.cylaren.live.tablet.bean.ShoppingCartBean;
import com.cylaren.live.tablet.manager.DaoManger;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.api.ResponseNewDetailFunc;
import com.cylaren.live.tablet.network.download.DownLoadDataService;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/**
 * Rule of the course detail and buying tests: starts the stand-in server before a test, opens the
 * screens as the app does, and closes them after the test (they stay on the EventBus otherwise).
 */
final class DetailScreens extends ExternalResource {

    /**
     * Every controller opened through start() is kept here so closeAll() can take it down.
     * Clearing the list afterwards makes a second closeAll() in the same test do nothing.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts the activity the intent names and runs it to resumed. */
    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the activity is resumed
        // with its window attached when this returns.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Robolectric connects a bound service only to a binder it is given: hand it the material
     * download service's own binder, as the system would.
     */
    static void bindDownloadService() {
        // each test is a new app process: forget the service and database of the last one
        resetStatic(DownLoadDataService.class, "sService");
        // Closed while this test still holds the old singleton. Once the field is cleared, nothing
        // here can reach that database again.
        DaoManger.getInstance().getSession().getDatabase().close();
        resetStatic(DaoManger.class, "instance");
        Application app = RuntimeEnvironment.getApplication();
        // The name is tied to the binder of a freshly set-up service, so a bindService call for
        // that component connects to this test's instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownLoadDataService.class),
                Robolectric.setupService(DownLoadDataService.class).onBind(null));
    }

    /**
     * Sets a static field to null whatever its access. A missing field fails the test as an
     * AssertionError, not as a checked exception.
     */
    private static void resetStatic(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Routes through IntentController.toCourseDetail and waits for the detail page. */
    CourseDetailActivity detail(String sellType, int courseId, boolean showLiveBtn) {
        // Reset first, so the detail page binds to this test's service and database.
        bindDownloadService();
        // the materials tab asks for storage on every resume
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain activity acts as the caller, so the intent IntentController builds can be read
        // back from its started queue and launched for real.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        IntentController.toCourseDetail(app, sellType, courseId, showLiveBtn);
        // getNextStartedActivity removes the intent from the queue; a second call would return
        // null.
        final CourseDetailActivity a = start(CourseDetailActivity.class, shadowOf(app).getNextStartedActivity());
        // The page fragment fills fl_container only after the activity is up, so wait until it and
        // its view exist.
        TestSupport.await(() -> page(a) != null && page(a).getView() != null);
        // the pages poll every 100 ms for the download service: let that time pass
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Laid out after the idle, so tabs added while the pages polled are measured too.
        layout(a);
        return a;
    }

    static Fragment page(CourseDetailActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /** Lays the window out at tablet size so that pager pages and list rows exist. */
    static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // 1280 x 800 px matches the w1280dp-h800dp mdpi qualifiers of the tests, where one dp is
        // one pixel.
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 800);
        // The second pass lays out the views that the first pass's posted work added, such as
        // pager pages and adapter rows.
        TestSupport.await(() -> true);
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 800);
    }

    /** The detail tab of this type (introduction, catalogue, materials). */
    static <T extends Fragment> T tab(CourseDetailActivity a, Class<T> type) {
        // The tabs are children of the page fragment, not of the activity's own fragment manager.
        for (Fragment f : page(a).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** Row view of a laid out list. */
    static View row(RecyclerView list, int position) {
        // With no holder at that position (list not laid out, or row outside the window), this
        // throws NullPointerException. Call layout() first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap, then the main looper runs (ButterKnife takes the next tap only after that). */
    static void tap(View view) {
        // performClick runs the listener at once; idle() then runs whatever it posted.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the screen the app starts next. */
    static Intent awaitStarted(final Activity a) {
        // peek does not consume, so the intent is still there for getNextStartedActivity below.
        TestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Consumes the next started intent and gives only its class name, or null when nothing was
     * started.
     */
    static String nextStarted(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The course as the server shows it to the logged-in user (purchase, collection). */
    static CourseDetailBean serverCourse(int courseId) {
        // The id is sent as a JSON string, not a number. Course 102 gives {"courseId":"102"}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"courseId\":\"" + courseId + "\"}");
        // toBlocking().first() waits on the test thread for the first answer, and an error from
        // the request fails the test.
        return RestApi.getInstance().createNew(CourseService.class).getCourseDetailNormal(body)
                .map(new ResponseNewDetailFunc<CourseIncludeBean>()).toBlocking().first().getEduCourse();
    }

    /** The logged-in user's cart as the server holds it. */
    static ShoppingCartBean serverCart() {
        return RestApi.getInstance().create(CourseService.class).queryShoppingCart()
                .map(new ResponseFunc<ShoppingCartBean>()).toBlocking().first();
    }

    /** Puts a course in the logged-in user's cart through the app's request; returns the cart-item id. */
    static String addToCart(int courseId) {
        return RestApi.getInstance().create(CourseService.class).addShoppingCart(courseId)
                .map(new ResponseFunc<AddToCartBean>()).toBlocking().first().getId();
    }

    /**
     * Text of the latest toast, or null when none has shown since ShadowToast was last reset.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Override
    protected void before() {
        // before() runs ahead of every test of a class holding this rule, so the server is ready
        // before any login.
        TestSupport.server();
    }

    @Override
    protected void after() {
        // after() runs even when the test fails, so screens are closed either way.
        closeAll();
    }

    void closeAll() {
        // ButterKnife re-enables clicks from a posted task: let it run before the test ends
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : opened) {
            // Each step is tried on its own, so a pause that throws still lets stop and destroy
            // run.
            for (Runnable step : new Runnable[]{c::pause, c::stop, c::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException ignored) {
                    // a screen that closed itself is already past this step
                }
            }
        }
        // Emptied so a test can close its screens midway and open new ones.
        opened.clear();
    }
}
