/*
 * Drives the action buttons of the course detail page against the server. A test user logs in with
 * TestSupport.login, and the page is opened through the DetailScreens rule, which closes every
 * opened screen after the test. Each action is checked twice: on the server, by reading the course
 * or the cart back, and on the page's views. The page ignores a second tap within a second, so
 * tests that tap twice sleep through waitASecond between the taps.
 */
package com.cylaren.live.tablet.detail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.CourseDetailActivity;
import com.cylaren.live.tablet.activity.LoginActivity;
import com.cylaren.live.tablet.activity.OrderSubmitActivity;
import com.cylaren.live.tablet.bean.ShoppingCartBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.cylaren.live.tablet.detail.CourseDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Favourite, add to cart and buy now, sign-up, and the refusals of the detail page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class CourseActionsTest {

    /**
     * Starts the server before each test and pauses, stops and destroys the screens it opened
     * afterwards.
     */
    @Rule
    public final DetailScreens screens = new DetailScreens();

    /** The page ignores a second tap within a second (of the wall clock). */
    private static void waitASecond() {
        try {
            // 1100 ms leaves 100 ms over the one-second window, so the next tap is not ignored.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of tapping too early.
            throw new AssertionError(e);
        }
    }

    /**
     * Queries the server's cart on every call and returns the id of the cart item whose course has
     * this id, or null if the course is not in the cart.
     */
    private static String cartIdOf(int courseId) {
        ShoppingCartBean cart = DetailScreens.serverCart();
        for (ShoppingCartBean.ShopCartListBean item : cart.getShopCartList()) {
            if (item.getCourse().getCourseId() == courseId) {
                return item.getId();
            }
        }
        return null;
    }

    @Test
    public void favouriteOnAndOff() {
        TestSupport.login("student3", "abc123");
        // The course may start out favoured or not. The test reads that state and flips it both
        // ways, so it holds either way.
        boolean before = DetailScreens.serverCourse(101).isCollection();
        CourseDetailActivity a = screens.detail("COURSE", 101, false);
        final ImageView heart = (ImageView) DetailScreens.page(a).getView().findViewById(R.id.iv_collect);

        heart.performClick();
        // Waits for the server to change, then expects the icon of the new state. If the course
        // was favoured, the icon becomes the unfavoured one.
        TestSupport.await(() -> DetailScreens.serverCourse(101).isCollection() != before);
        assertEquals(before ? R.mipmap.ic_uncollect : R.mipmap.ic_collect, shadowOf(heart.getDrawable()).getCreatedFromResId());

        waitASecond();
        heart.performClick();
        TestSupport.await(() -> DetailScreens.serverCourse(101).isCollection() == before);
        assertEquals(before ? R.mipmap.ic_collect : R.mipmap.ic_uncollect, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void addToCartThenBuyNowOpensTheOrderWithThatItem() {
        TestSupport.login("student3", "abc123");
        CourseDetailActivity a = screens.detail("COURSE", 103, false);
        View page = DetailScreens.page(a).getView();

        page.findViewById(R.id.btn_add_cart).performClick();
        // Both toasts are accepted, because course 103 may already be in the cart. The test waits
        // until the cart holds it and some toast has shown.
        TestSupport.await(() -> cartIdOf(103) != null && DetailScreens.toast() != null);
        assertTrue(DetailScreens.toast().equals("加入购物车成功") || DetailScreens.toast().equals("购物车已存在该课程"));
        // The cart badge shows the number of items the server's cart holds.
        assertEquals(String.valueOf(DetailScreens.serverCart().getShopCartList().size()), text(page, R.id.tv_cart_num));

        waitASecond();
        page.findViewById(R.id.btn_buy).performClick();
        // Buying this course hands its cart-item id to the order screen in the "goods" extra.
        Intent order = DetailScreens.awaitStarted(a);
        assertEquals(OrderSubmitActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(cartIdOf(103), order.getStringExtra("goods"));
    }

    @Test
    public void signUpForAFreeCourseThenStartWatching() {
        TestSupport.login("student2", "abc123");
        CourseDetailActivity a = screens.detail("COURSE", 106, false);
        View page = DetailScreens.page(a).getView();

        // Course 106 is free, so the page offers sign-up instead of buying.
        page.findViewById(R.id.btn_apply).performClick();
        TestSupport.await(() -> "报名成功".equals(DetailScreens.toast()));
        assertTrue(DetailScreens.serverCourse(106).isPurchase());
        // After sign-up, the sign-up button hides and the watch button takes its place.
        assertEquals(View.GONE, page.findViewById(R.id.btn_apply).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_free).getVisibility());

        waitASecond();
        page.findViewById(R.id.btn_free).performClick();
        Intent play = DetailScreens.awaitStarted(a);
        assertEquals("com.baijiayun.videoplayer.ui.activity.VideoPlayActivity", play.getComponent().getClassName());
        assertEquals(880061L, play.getLongExtra("videoId", 0));
    }

    @Test
    public void notLoggedInIsSentToLoginAndNothingIsAdded() {
        // No login here: adding to the cart starts LoginActivity instead, and no toast appears.
        CourseDetailActivity a = screens.detail("COURSE", 103, false);
        DetailScreens.page(a).getView().findViewById(R.id.btn_add_cart).performClick();
        assertEquals(LoginActivity.class.getName(), DetailScreens.nextStarted(a));
        assertNull(DetailScreens.toast());
    }
}
