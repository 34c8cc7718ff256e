/*
 * Robolectric tests of the shopping cart screen against the signed-in user's server cart. Courses
 * are added to the server cart first. The cart screen is then opened through IntentController and
 * awaited until its list has rows. The expected total is summed from the server's own cart. The
 * settlement button is checked in three roles: opening the order with the chosen cart ids,
 * deleting in edit mode, and refusing when nothing is chosen.
 */
package com.cylaren.live.tablet.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.OrderSubmitActivity;
import com.cylaren.live.tablet.activity.ShoppingCartActivity;
import com.cylaren.live.tablet.bean.ShoppingCartBean;
import com.cylaren.live.tablet.manager.IntentController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart lists the user's courses; select all gives the total, edit deletes the chosen
 * course on the server, pay opens the order with the chosen cart items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ShoppingCartTest {

    @Rule
    public final DetailScreens screens = new DetailScreens();

    private ShoppingCartActivity openCart() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentController.toShoppingCart(from);
        final ShoppingCartActivity cart = screens.start(ShoppingCartActivity.class, shadowOf(from).getNextStartedActivity());
        // The wait needs a non-empty cart, which is why every test adds a course before opening
        // it.
        TestSupport.await(() -> list(cart).getAdapter().getItemCount() > 0);
        DetailScreens.layout(cart);
        return cart;
    }

    private static RecyclerView list(Activity cart) {
        return (RecyclerView) cart.findViewById(R.id.swipe_target);
    }

    /**
     * Scans rows by their shown title; a title not found fails the test with that title in the
     * message.
     */
    private static int rowOf(Activity cart, String title) {
        RecyclerView list = list(cart);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (title.equals(CourseDetailTest.text(DetailScreens.row(list, i), R.id.tv_recmd_title))) {
                return i;
            }
        }
        throw new AssertionError("not in the cart: " + title);
    }

    @Test
    public void selectAllShowsTheTotalAndPayOpensTheOrder() {
        TestSupport.login("student2", "abc123");
        String math = DetailScreens.addToCart(101);
        String physics = DetailScreens.addToCart(103);
        ShoppingCartBean server = DetailScreens.serverCart();
        // Prices go through Double.toString into BigDecimal, so decimal values add exactly (0.1 +
        // 0.2 gives 0.3, not 0.30000000000000004). The sum is then formatted to two places in the
        // default locale and compared with the screen's text.
        BigDecimal sum = BigDecimal.ZERO;
        for (ShoppingCartBean.ShopCartListBean item : server.getShopCartList()) {
            sum = sum.add(new BigDecimal(Double.toString(item.getCourse().getCurrentPrice())));
        }

        ShoppingCartActivity cart = openCart();
        // Counts are compared with the server cart, not with two, since the cart may already hold
        // other items.
        assertEquals(server.getShopCartList().size(), list(cart).getAdapter().getItemCount());
        DetailScreens.tap(cart.findViewById(R.id.cb_all_check));
        assertEquals(String.format(Locale.getDefault(), "合计：￥%.2f", sum.doubleValue()),
                ((TextView) cart.findViewById(R.id.tv_total_price)).getText().toString());

        cart.findViewById(R.id.btn_settlement).performClick();
        Intent order = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), order.getComponent().getClassName());
        // The goods extra is a comma-separated list of cart ids. The set ignores order, and the
        // size check requires as many distinct ids as the server cart has items.
        Set<String> ids = new HashSet<>(Arrays.asList(order.getStringExtra("goods").split(",")));
        assertTrue(ids.contains(math) && ids.contains(physics));
        assertEquals(server.getShopCartList().size(), ids.size());
    }

    @Test
    public void editModeDeletesTheChosenCourse() {
        TestSupport.login("toc01", "toc123");
        final String math = DetailScreens.addToCart(101);
        ShoppingCartActivity cart = openCart();
        int before = list(cart).getAdapter().getItemCount();

        // tv_right switches the screen to edit mode, where the settlement button reads as delete.
        cart.findViewById(R.id.tv_right).performClick();
        assertEquals("删除", ((TextView) cart.findViewById(R.id.btn_settlement)).getText().toString());
        // In edit mode, clicking the row chooses it. The delete request then shrinks the list by
        // one, and the server cart must no longer hold that cart id.
        DetailScreens.row(list(cart), rowOf(cart, "三年级数学同步精讲")).performClick();
        cart.findViewById(R.id.btn_settlement).performClick();
        TestSupport.await(() -> list(cart).getAdapter().getItemCount() == before - 1);
        for (ShoppingCartBean.ShopCartListBean item : DetailScreens.serverCart().getShopCartList()) {
            assertFalse(math.equals(item.getId()));
        }
    }

    @Test
    public void payWithNothingChosenIsRefused() {
        TestSupport.login("student2", "abc123");
        DetailScreens.addToCart(101);
        ShoppingCartActivity cart = openCart();
        cart.findViewById(R.id.btn_settlement).performClick();
        assertEquals("请至少选择一门课程去结算", DetailScreens.toast());
        assertEquals(null, shadowOf(cart).getNextStartedActivity());
        // The total stays visible after the refusal.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tv_total_price).getVisibility());
    }
}
