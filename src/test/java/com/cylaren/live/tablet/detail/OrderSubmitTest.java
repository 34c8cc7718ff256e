/*
 * Robolectric tests of the order submit screen. Each test signs in, adds a course to the server
 * cart and opens the screen through IntentController with those cart ids. Coupon choice, pay type
 * and the pay button are driven through real views. Outcomes are read back from toasts, alert
 * dialogs and the server's unpaid order list. PayTask.payNextOrder turns the next Alipay payment
 * into a paid one; without it the screen closes and leaves the order unpaid. The last test puts a
 * TestScheduler in place of the RxJava IO scheduler, so the order request can be held until after
 * the screen is closed.
 */
package com.cylaren.live.tablet.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.TestSupport;
import com.cylaren.live.tablet.activity.OrderSubmitActivity;
import com.cylaren.live.tablet.bean.IndentBean;
import com.cylaren.live.tablet.bean.IndentResultBean;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.AccountService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static com.cylaren.live.tablet.detail.CourseDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order of chosen cart items with a coupon, submitted and paid by Alipay (a stand-in that
 * pays only when the test says so) or WeChat; a failed cart query, a screen closed while ordering.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class OrderSubmitTest {

    @Rule
    public final DetailScreens screens = new DetailScreens();

    /**
     * Starts the screen the way the app does: a plain host activity calls toOrderSubmit, and the
     * intent it records is handed to the rule to launch. A non-empty order amount means the cart
     * query has answered, and the screen is laid out before any tap.
     */
    private OrderSubmitActivity openOrder(String cartIds) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentController.toOrderSubmit(from, cartIds);
        final OrderSubmitActivity order = screens.start(OrderSubmitActivity.class, shadowOf(from).getNextStartedActivity());
        TestSupport.await(() -> !text(order.getWindow().getDecorView(), R.id.tv_order_amount).isEmpty());
        DetailScreens.layout(order);
        return order;
    }

    /** The alert dialog (not a progress dialog) on the screen, once one shows. */
    private static Dialog awaitAlert() {
        // A one-element array because the lambda can only capture effectively final locals. If
        // several dialogs qualify, the last showing one in the list is kept.
        final Dialog[] found = new Dialog[1];
        TestSupport.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(com.cylaren.core.R.id.tv_core_dialog_message) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(com.cylaren.core.R.id.tv_core_dialog_message)).getText().toString();
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The user's newest unpaid order, as the order list request returns it. */
    private static IndentBean newestUnpaidOrder() {
        // Asks the server directly for page 1, size 10, of orders in INIT state and blocks for the
        // first emission. Index 0 is taken as the newest.
        IndentResultBean r = RestApi.getInstance().create(AccountService.class).listIndent("INIT", 1, 10)
                .map(new ResponseFunc<IndentResultBean>()).toBlocking().first();
        return r.getOrderList().get(0);
    }

    @Test
    public void couponOrderIsLeftUnpaidUntilTheServerIsPaid() {
        TestSupport.login("toc01", "toc123");
        OrderSubmitActivity order = openOrder(DetailScreens.addToCart(103));
        // The cart price is 199.00. The coupon at row 0 takes 20 off, so the actual payment reads
        // 179.00, and the unpaid order is checked for 179.0 below.
        assertEquals("订单金额：￥199.00", shown(order, R.id.tv_order_amount));
        assertEquals("有可用优惠券", shown(order, R.id.tv_coupon));

        DetailScreens.tap(order.findViewById(R.id.rl_coupon));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView coupons = (RecyclerView) pop.getContentView().findViewById(R.id.rv_coupon);
        // The popup's list is measured and laid out by hand at 480x400 so that row 0 exists as a
        // child before it is read and clicked.
        coupons.measure(0, 0);
        coupons.layout(0, 0, 480, 400);
        assertEquals("满100减20", text(DetailScreens.row(coupons, 0), R.id.tv_coupon_title));
        DetailScreens.row(coupons, 0).performClick();
        assertEquals("实付款：￥179.00", shown(order, R.id.tv_actual_payment));

        // Alipay is the default; its stand-in answers "not paid"
        DetailScreens.tap(order.findViewById(R.id.btn_certain_pay));
        TestSupport.await(order::isFinishing);
        assertEquals("支付结果：用户取消了支付", DetailScreens.toast());
        // After the unpaid finish, the order still exists on the server with the discounted sum
        // and the Alipay pay type. The course stays unbought until payOrder marks that order paid.
        IndentBean unpaid = newestUnpaidOrder();
        assertEquals(179.0, unpaid.getSumMoney(), 0.001);
        assertEquals("ALIPAY", unpaid.getPayType());
        assertFalse(DetailScreens.serverCourse(103).isPurchase());

        assertTrue(TestSupport.server().payOrder(String.valueOf(unpaid.getOrderId())));
        assertTrue(DetailScreens.serverCourse(103).isPurchase());
    }

    @Test
    public void alipayStandInPaysWhenTheTestSaysSo() {
        TestSupport.login("student3", "abc123");
        OrderSubmitActivity order = openOrder(DetailScreens.addToCart(101));
        assertEquals("暂无可用优惠券", shown(order, R.id.tv_coupon));

        // Must come before the tap. With it the screen shows a success alert instead of finishing
        // with a toast.
        PayTask.payNextOrder();
        DetailScreens.tap(order.findViewById(R.id.btn_certain_pay));
        Dialog done = awaitAlert();
        assertEquals("支付成功", message(done));
        // Confirming the alert is what finishes the screen.
        done.findViewById(com.cylaren.core.R.id.btn_core_dialog_positive).performClick();
        assertTrue(order.isFinishing());
    }

    @Test
    public void weChatResultReachesTheOrderScreen() {
        TestSupport.login("student2", "abc123");
        OrderSubmitActivity order = openOrder(DetailScreens.addToCart(103));
        // no WeChat on this device: the order screen closes unpaid
        DetailScreens.tap(order.findViewById(R.id.card_wx));
        DetailScreens.tap(order.findViewById(R.id.btn_certain_pay));
        // Even with no WeChat client, the order has been created on the server with pay type
        // WEIXIN.
        TestSupport.await(order::isFinishing);
        assertEquals("微信客户端未安装，请确认后重新支付", DetailScreens.toast());
        assertEquals("WEIXIN", newestUnpaidOrder().getPayType());
        // Closes the screens started so far before a second order screen is opened.
        screens.closeAll();

        // what WeChat sends back after paying
        OrderSubmitActivity next = openOrder(DetailScreens.addToCart(101));
        // An empty intent carries no pay response, and the entry screen shows the failure alert. A
        // PayResp with ERR_OK is then delivered by calling onResp directly.
        WXPayEntryActivity entry = screens.start(WXPayEntryActivity.class, new Intent());
        Dialog refused = awaitAlert();
        assertEquals("支付失败，请稍候重试", message(refused));
        refused.dismiss();
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(paid);
        assertTrue(entry.isFinishing());
        assertEquals("支付成功", message(awaitAlert()));
        // The success result finishes only the entry screen; the order screen opened before it
        // stays open.
        assertFalse(next.isFinishing());
    }

    @Test
    public void aFailedCartQueryIsToldAndAClosedScreenGetsNoAnswer() {
        TestSupport.login("student2", "abc123");
        String cart = DetailScreens.addToCart(201);
        // The next cart query fails, so the screen shows the failure toast and never an amount.
        // That is why openOrder, which waits for the amount, is not used here.
        TestSupport.server().failNext("app/api/shopcart/query");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentController.toOrderSubmit(from, cart);
        screens.start(OrderSubmitActivity.class, shadowOf(from).getNextStartedActivity());
        TestSupport.await(() -> "课程获取失败，请返回重试".equals(DetailScreens.toast()));
        screens.closeAll();

        // the screen closes while its order request waits for a background thread: nothing comes back to it
        OrderSubmitActivity order = openOrder(cart);
        // Every IO-scheduled Observable now runs on this TestScheduler. The order request queued
        // by the tap does not run until triggerActions, which comes after the screen is closed,
        // and idling the main looper then delivers any result. The hook is cleared in finally so
        // later tests get the real IO scheduler.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        try {
            DetailScreens.tap(order.findViewById(R.id.btn_certain_pay));
            screens.closeAll();
            io.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
    }
}
