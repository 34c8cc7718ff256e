/*
 * Tests the order pages as student3: orders are created through the course service by adding a
 * course to the cart and submitting it, then MineIndentFragment is opened from the menu. tab()
 * selects a state tab and waits until its page shows rows or its empty layout. row() walks the
 * list in order, because an order is drawn as a header row holding its number followed by further
 * rows, one of them a footer with the refund control. serverOrder re-reads an order from the
 * server by id, so each test can confirm what a click changed there. The last test first cancels
 * all unpaid orders of the account, so the counts it waits for start from zero.
 */
package com.cylaren.live.tablet.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.adapter.PageAdapterWithFragment;
import com.cylaren.live.tablet.bean.AddToCartBean;
import com.cylaren.live.tablet.bean.IndentBean;
import com.cylaren.live.tablet.bean.IndentResultBean;
import com.cylaren.live.tablet.bean.OrderInfoBean;
import com.cylaren.live.tablet.fragment.IndentFragment;
import com.cylaren.live.tablet.fragment.MineIndentFragment;
import com.cylaren.live.tablet.fragment.ReimburseFragment;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.AccountService;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * My orders: the tabs by state, paying (the stand-in answers unpaid), cancelling, asking a refund;
 * a failed page, a recycled footer, the last unpaid order cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Tab indices in the order of the indent pager's pages.
     */
    private static final int ALL = 0, UNPAID = 1, PAID = 2, CANCELLED = 3, REFUND = 4;

    /**
     * Logs in before each test, so that the orders newOrder creates belong to student3.
     */
    @Before
    public void login() {
        TestSupport.login("student3", "abc123");
    }

    @After
    public void close() {
        MinePages.close();
    }

    /** An order of one course, unpaid, as the order screen submits it. */
    private static IndentBean newOrder(int courseId) {
        CourseService course = RestApi.getInstance().create(CourseService.class);
        Map<String, String> order = new HashMap<>();
        // The cart entry's id is what the order submits as shopCatId.
        order.put("shopCatId", course.addShoppingCart(courseId).map(new ResponseFunc<AddToCartBean>()).toBlocking().first().getId());
        order.put("payType", "ALIPAY");
        order.put("orderType", "COURSE");
        // The submit answer is used only for the order id; the full order, with its number, is
        // read back from the list.
        int id = course.submitOrder(order).map(new ResponseFunc<OrderInfoBean>()).toBlocking().first().getOrder().getOrderId();
        return serverOrder(id);
    }

    private static IndentBean serverOrder(int id) {
        // Reads page 1 with up to 100 orders of every state; an order past the first 100 is not
        // found, and the helper throws an AssertionError.
        List<IndentBean> orders = RestApi.getInstance().create(AccountService.class).listIndent("ALL", 1, 100)
                .map(new ResponseFunc<IndentResultBean>()).toBlocking().first().getOrderList();
        for (IndentBean order : orders) {
            if (order.getOrderId() == id) {
                return order;
            }
        }
        throw new AssertionError("no order " + id);
    }

    private static IndentFragment page(MineIndentFragment orders, int tab) {
        return (IndentFragment) ((PageAdapterWithFragment) ((ViewPager) orders.getView().findViewById(R.id.vp_indent)).getAdapter()).getItem(tab);
    }

    private static SmartRefreshLayout refresh(MineIndentFragment orders, int tab) {
        return (SmartRefreshLayout) page(orders, tab).getView().findViewById(R.id.refresh_layout);
    }

    /** Selects the tab and waits until its page has loaded; returns the page's list. */
    private static RecyclerView tab(MineIndentFragment orders, int tab) {
        ((XTabLayout) orders.getView().findViewById(R.id.tabl_indent)).getTabAt(tab).select();
        ViewPager pager = (ViewPager) orders.getView().findViewById(R.id.vp_indent);
        final View page = ((PageAdapterWithFragment) pager.getAdapter()).getItem(tab).getView();
        // A tab counts as loaded once its empty layout is visible or its list has rows, so the
        // wait also ends for a state with no orders.
        TestSupport.await(() -> page.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE
                || ((RecyclerView) page.findViewById(R.id.swipe_target)).getAdapter().getItemCount() > 0);
        return (RecyclerView) page.findViewById(R.id.swipe_target);
    }

    /** The row of the list with this id: the order's header, or with footer true its footer. */
    private static View row(RecyclerView list, String orderNo, boolean footer) {
        // Stays true from the matching header through the rows after it, until a header with
        // another number resets it.
        boolean inOrder = false;
        for (View row : MinePages.rows(list)) {
            TextView number = (TextView) row.findViewById(R.id.tv_order_number_value);
            // Only header rows carry tv_order_number_value; other rows fall through to the footer
            // check.
            if (number != null) {
                inOrder = orderNo.equals(number.getText().toString());
                if (inOrder && !footer) {
                    return row;
                }
            } else if (inOrder && row.findViewById(R.id.rl_apply_reimburse) != null) {
                return row;
            }
        }
        // Null when the order, or its footer, is not among the rows MinePages.rows returned.
        return null;
    }

    @Test
    public void unpaidOrderIsListedPaidInVainThenCancelled() {
        IndentBean order = newOrder(101);
        MineIndentFragment orders = MinePages.open(MinePages.main(), R.string.menu_indent, MineIndentFragment.class);
        // In the all tab the new unpaid order shows its pay button.
        assertEquals(View.VISIBLE, row(tab(orders, ALL), order.getOrderNo(), false).findViewById(R.id.bt_pay).getVisibility());

        View header = row(tab(orders, UNPAID), order.getOrderNo(), false);
        header.findViewById(R.id.bt_pay).performClick();
        // The payment comes back as cancelled by the user, so the test waits for that toast and
        // then checks that the server still has the order as INIT.
        TestSupport.await(() -> "支付结果：用户取消了支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("INIT", serverOrder(order.getOrderId()).getStates());

        // Cancelling asks first in an AlertDialog; its positive button sends the cancel, and the
        // test polls the server until the state reads CANCEL.
        header.findViewById(R.id.bt_cancel).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> "CANCEL".equals(serverOrder(order.getOrderId()).getStates()));
        RecyclerView cancelled = tab(orders, CANCELLED);
        assertEquals("已取消", ((TextView) row(cancelled, order.getOrderNo(), false).findViewById(R.id.tv_indentpay_type)).getText().toString());
    }

    @Test
    public void refundIsRefusedWithoutAReasonThenAsked() {
        IndentBean order = newOrder(105);
        // Marks the order paid on the server so that it is listed under PAID.
        TestSupport.server().payOrder(String.valueOf(order.getOrderId()));
        MineIndentFragment orders = MinePages.open(MinePages.main(), R.string.menu_indent, MineIndentFragment.class);
        RecyclerView paid = tab(orders, PAID);
        // A paid order shows no cancel button.
        assertEquals(View.GONE, row(paid, order.getOrderNo(), false).findViewById(R.id.bt_cancel).getVisibility());
        // The refund is requested from the order's footer row; idle lets the fragment transaction
        // run before the ReimburseFragment is looked up by its class name as tag.
        row(paid, order.getOrderNo(), true).findViewById(R.id.rl_apply_reimburse).performClick();
        MinePages.idle();
        ReimburseFragment refund = (ReimburseFragment) orders.getActivity().getSupportFragmentManager()
                .findFragmentByTag(ReimburseFragment.class.getName());

        ((EditText) refund.getView().findViewById(R.id.et_reason)).setText("   ");
        refund.getView().findViewById(R.id.bt_confirm).performClick();
        MinePages.idle();
        // A reason of spaces only is refused with this toast, and the order keeps its SUCCESS
        // state on the server.
        assertEquals("请填写退款理由", ShadowToast.getTextOfLatestToast());
        assertEquals("SUCCESS", serverOrder(order.getOrderId()).getStates());

        ((EditText) refund.getView().findViewById(R.id.et_reason)).setText("上课时间冲突");
        refund.getView().findViewById(R.id.bt_confirm).performClick();
        // A real reason moves the order to CHECKING on the server.
        TestSupport.await(() -> "CHECKING".equals(serverOrder(order.getOrderId()).getStates()));
        MinePages.idle();
        // After a successful request the refund fragment is removed from the fragment manager.
        assertNull(orders.getActivity().getSupportFragmentManager().findFragmentByTag(ReimburseFragment.class.getName()));
        assertEquals("审核中", ((TextView) row(tab(orders, REFUND), order.getOrderNo(), false).findViewById(R.id.tv_indentpay_type)).getText().toString());
    }

    @Test
    public void unpaidPagesComeAgainAfterAFailureAndTheLastCancelledLeavesNone() {
        AccountService account = RestApi.getInstance().create(AccountService.class);
        // Cancels every unpaid order of the account first, so the unpaid tab later holds only the
        // orders this test creates.
        for (IndentBean o : account.listIndent("INIT", 1, 100).map(new ResponseFunc<IndentResultBean>()).toBlocking().first().getOrderList()) {
            account.cancelIndent(o.getOrderId()).toBlocking().first();
        }
        // A paid order for course 201 gives the all tab a footer that carries the refund control.
        TestSupport.server().payOrder(String.valueOf(newOrder(201).getOrderId()));
        MineIndentFragment orders = MinePages.open(MinePages.main(), R.string.menu_indent, MineIndentFragment.class);
        RecyclerView all = tab(orders, ALL);
        MinePages.rows(all);
        // a new unpaid order on top takes the footer of the paid one: no refund on it
        IndentBean unpaid = newOrder(202);
        assertTrue(refresh(orders, ALL).autoRefresh());
        TestSupport.await(() -> row(all, unpaid.getOrderNo(), true) != null);
        // The footer under the unpaid order must have its refund control hidden.
        assertEquals(View.GONE, row(all, unpaid.getOrderNo(), true).findViewById(R.id.rl_apply_reimburse).getVisibility());

        // A second unpaid order, so the unpaid tab has two orders to page through one at a time.
        newOrder(203);
        RecyclerView list = tab(orders, UNPAID);
        // pageSize 1 by reflection: the refresh brings one order and each load-more asks for the
        // next one.
        ReflectionHelpers.setField(page(orders, UNPAID), "pageSize", 1);
        SmartRefreshLayout refresh = refresh(orders, UNPAID);
        assertTrue(refresh.autoRefresh());
        TestSupport.await(() -> MinePages.texts(list, R.id.tv_order_number_value).size() == 1);
        // The next myOrderList request fails; the load-more meeting it ends without adding an
        // order.
        TestSupport.server().failNext("app/api/order/myOrderList");
        assertTrue(refresh.autoLoadmore());
        TestSupport.await(() -> !refresh.isLoading());
        // The following load-more must ask for the failed page again; reaching two order numbers
        // shows it did.
        assertTrue(refresh.autoLoadmore());
        TestSupport.await(() -> MinePages.texts(list, R.id.tv_order_number_value).size() == 2);

        // Cancels the top row twice; left is the number of orders expected after each cancel, 1
        // and then 0, copied into a final local for the lambda.
        for (int left = 1; left >= 0; left--) {
            MinePages.rows(list).get(0).findViewById(R.id.bt_cancel).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            final int expected = left;
            TestSupport.await(() -> MinePages.texts(list, R.id.tv_order_number_value).size() == expected);
        }
    }
}
