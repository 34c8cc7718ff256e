/*
 * Opens the coupon and favourites pages from the main screen's rail and logs in from each page's
 * empty-state prompt. It checks the coupon titles shown for the user. It also follows one
 * favourite: added through the API, announced with a CollectEvent, listed, opened as a course
 * detail screen and removed. Lists load asynchronously, so every check polls with
 * TestSupport.await.
 */
package com.cylaren.live.tablet.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.CourseDetailActivity;
import com.cylaren.live.tablet.activity.MainActivity;
import com.cylaren.live.tablet.event.CollectEvent;
import com.cylaren.live.tablet.fragment.MineCollectFragment;
import com.cylaren.live.tablet.fragment.MineCouponFragment;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseFunc;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My coupons and my favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponsFavouritesTest {

    /**
     * Runs after each test, pass or fail, so the next test starts without the previous main
     * screen.
     */
    @After
    public void close() {
        MinePages.close();
    }

    @Test
    public void couponsOfTheUserAreListed() {
        TestSupport.server();
        MainActivity main = MinePages.main();
        // The rail title's string resource picks the page, which is returned by its class-name
        // fragment tag.
        MineCouponFragment coupons = MinePages.open(main, R.string.menu_coupon, MineCouponFragment.class);
        // While logged out, the page shows its empty layout as a login prompt, and logging in
        // through it reloads the list.
        TestSupport.loginFromPrompt(main, coupons.getView().findViewById(R.id.empty_layout), "student1", "abc123");
        RecyclerView list = (RecyclerView) coupons.getView().findViewById(R.id.swipe_target);
        // Polls until the server's coupons for the user are bound to the adapter.
        TestSupport.await(() -> list.getAdapter().getItemCount() > 0);
        List<String> titles = MinePages.texts(list, R.id.tv_coupon_title);
        assertTrue(titles.containsAll(Arrays.asList("满50减10", "满200减50", "过期券")));
        // This title must be absent from the user's list.
        assertTrue(!titles.contains("满100减20"));
    }

    @Test
    public void favouriteFollowsTheDetailPageOpensAndIsRemoved() {
        TestSupport.server();
        MainActivity main = MinePages.main();
        MineCollectFragment favourites = MinePages.open(main, R.string.menu_collect, MineCollectFragment.class);
        View empty = favourites.getView().findViewById(R.id.empty_layout);
        TestSupport.loginFromPrompt(main, empty, "student3", "abc123");
        RecyclerView list = (RecyclerView) favourites.getView().findViewById(R.id.swipe_target);
        // the list loaded for the new login: no favourites yet, or some
        TestSupport.await(() -> "暂无数据".equals(((TextView) ((ViewGroup) empty).getChildAt(1)).getText().toString())
                || list.getAdapter().getItemCount() > 0);

        // Adds course 103 straight through the API, blocking until the server answers. It then
        // posts CollectEvent(true), after which the page must reload and list the course.
        RestApi.getInstance().create(CourseService.class).addFavorite(103).map(new ResponseFunc<Object>()).toBlocking().first();
        EventBus.getDefault().post(new CollectEvent(true));
        TestSupport.await(() -> MinePages.texts(list, R.id.tv_class).contains("初二物理力学专题"));

        // The row is found by where its course name falls among the texts, as rows and texts
        // follow the same adapter order.
        View row = MinePages.rows(list).get(MinePages.texts(list, R.id.tv_class).indexOf("初二物理力学专题"));
        row.findViewById(R.id.main).performClick();
        // Clicking the row's main area must start the course detail screen with course id 103 in
        // its extra.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(103, detail.getIntExtra(CourseDetailActivity.COURSE_ID, 0));

        // Cancelling removes the favourite; the test waits until the course has left the list and
        // the empty layout shows again.
        row.findViewById(R.id.bt_cancel_collect).performClick();
        TestSupport.await(() -> !MinePages.texts(list, R.id.tv_class).contains("初二物理力学专题")
                && favourites.getView().findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
    }
}
