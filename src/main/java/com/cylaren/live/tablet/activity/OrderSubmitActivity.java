/*
 * Shows the cart items chosen for checkout, lets the user pick a coupon and a payment channel, and
 * submits the order through the presenter. The cart ID string from the launching intent drives a
 * cart query whose callback fills the item grid, the totals and the coupon list; picking a coupon
 * sets discountPrice and redraws the amount lines. Pressing pay checks the channel, the payable
 * amount and the cart ID before sending the order map. When the presenter reports pay info, its
 * parameters go to the WeChat or Alipay manager. A payment event from EventBus re-queries the cart
 * and closes the screen, after a confirm dialog when payment succeeded.
 */
package com.cylaren.live.tablet.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cylaren.core.base.BaseMVPActivity;
import com.cylaren.core.utils.NetworkUtils;
import com.cylaren.core.utils.StatusBarUtil;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.core.widget.SweetAlertDialog;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.OrderInfoAdapter;
import com.cylaren.live.tablet.bean.CouponBean;
import com.cylaren.live.tablet.bean.PayInfoBean;
import com.cylaren.live.tablet.bean.ShoppingCartBean;
import com.cylaren.live.tablet.event.OrderPayEvent;
import com.cylaren.live.tablet.manager.AlipayManager;
import com.cylaren.live.tablet.manager.WXPayManager;
import com.cylaren.live.tablet.mvp.presenter.OrderSubmitPresenter;
import com.cylaren.live.tablet.mvp.view.OrderSubmitView;
import com.cylaren.live.tablet.pop.CouponPop;
import com.cylaren.live.tablet.widget.TitleBar;
import com.cylaren.live.tablet.widget.radioview.RadioCardView;
import com.cylaren.live.tablet.widget.radioview.RadioLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * function: 订单提交
 */
public class OrderSubmitActivity extends BaseMVPActivity<OrderSubmitView, OrderSubmitPresenter>
        implements OrderSubmitView, RadioLayout.OnCheckedChangeListener {

    /**
     * 课程列表
     */
    @BindView(R.id.rcv_course)
    RecyclerView rcvCourse;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.tv_discount_amount)
    TextView tvDiscountAmount;
    @BindView(R.id.tv_actual_payment)
    TextView tvActualPayment;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rl_payment)
    RadioLayout mRadioLayout;
    @BindView(R.id.card_wx)
    RadioCardView mWXCard;
    @BindView(R.id.card_alipay)
    RadioCardView mAliCard;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.btn_certain_pay)
    Button btnCertainPay;
    @BindView(R.id.rl_settlement)
    RelativeLayout rlSettlement;

    /**
     * Created in initView around orderInfoBeans, so the grid is refreshed by refilling that list
     * in place and calling notifyDataSetChanged.
     */
    private OrderInfoAdapter orderInfoAdapter;
    /**
     * Built on the first coupon tap with couponBeans and reused after that; later queries refill
     * that same list object rather than replacing it.
     */
    private CouponPop mCouponPop;

    private List<ShoppingCartBean.ShopCartListBean> orderInfoBeans;
    /**
     * Replaced only when a query returns a non-empty coupon list, so an empty result keeps earlier
     * coupons; while it is empty the coupon row ignores taps.
     */
    private List<CouponBean> couponBeans;
    private double totalPrice;// 总价
    /**
     * Starts at 0.0, so until a coupon is chosen the payable amount equals totalPrice; only the
     * chosen coupon's amount sets it.
     */
    private double discountPrice;// 优惠金额
    /**
     * Null until a coupon is picked; getOrderParams leaves the key out while this is empty.
     */
    private String couponCode;//优惠券码
    private String payType;//ALIPAY 支付宝  WEIXIN 微信
    /**
     * Overwritten in initData by the intent extra, which may be null; the pay button refuses to
     * submit when it is null or empty.
     */
    private String shopCarIdStr = "";//待支付的购物车ID


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_order_submit;
    }

    @Override
    protected OrderSubmitPresenter createPresenter() {
        return new OrderSubmitPresenter();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.statusBarLightMode(this);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initData must run first because initView reads shopCarIdStr and wraps the lists that
        // initData creates.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        orderInfoBeans = new ArrayList<>();
        couponBeans = new ArrayList<>();
        payType = "ALIPAY";
        shopCarIdStr = getIntent().getStringExtra("goods");
    }

    private void initView() {
        mRadioLayout.setOnCheckedChangeListener(this);
        // Fires the Alipay card's click handler with a null view after the listener is attached,
        // in step with the ALIPAY default set in initData.
        mAliCard.onClick(null);

        // The adapter must exist before the cart query starts because queryCartSuccess calls
        // notifyDataSetChanged on it.
        orderInfoAdapter = new OrderInfoAdapter(mContext, orderInfoBeans);
        mPresenter.queryShoppingCart(shopCarIdStr);

        rcvCourse.setLayoutManager(new GridLayoutManager(mContext, 4));
        rcvCourse.setAdapter(orderInfoAdapter);

        //优惠金额
        String discount = String.format(Locale.getDefault(), "￥%.2f", discountPrice);
        // discountPrice is still 0.0 here, so this line shows ￥0.00 until a coupon is chosen; the
        // decimal separator follows the device locale.
        tvDiscountAmount.setText(splitString("优惠金额：", discount));
    }

    @OnClick({R.id.btn_certain_pay, R.id.rl_coupon})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rl_coupon:
                if (couponBeans.isEmpty()) {
                    return;
                }
                showCouponPop();
                break;
            case R.id.btn_certain_pay:
                if (TextUtils.isEmpty(payType)) {
                    ToastUtils.showShort("请选择支付方式后结算");
                    return;
                }
                // The check uses the unclamped difference: a coupon of 120 on a total of 100 gives
                // -20, and an exact match gives 0; both are rejected, though the screen shows
                // ￥0.00.
                double price = totalPrice - discountPrice;
                if (price <= 0) {
                    ToastUtils.showShort("结算价格不能为负");
                    return;
                }
                if (TextUtils.isEmpty(shopCarIdStr)) {
                    ToastUtils.showShort("数据错误，请重新选择支付课程");
                    return;
                }
                mPresenter.submitOrder(getOrderParams());
                break;
        }

    }

    /**
     * 显示优惠券弹框
     */
    private void showCouponPop() {
        // Created once and reused; nothing is shown while the popup is already visible.
        if (mCouponPop == null)
            mCouponPop = new CouponPop(mContext, couponBeans);
        if (!mCouponPop.isShowing()) {
            mCouponPop.showAtViewCenter(findViewById(android.R.id.content), new CouponPop.OnItemClickedListener() {
                @Override
                public void clickItem(CouponBean bean) {
                    tvCoupon.setText(bean.getTitle());
                    couponCode = bean.getCouponCode();
                    // 订单金额
                    String orderAmount = String.format(Locale.getDefault(), "￥%.2f", totalPrice);
                    tvOrderAmount.setText(splitString("订单金额：", orderAmount));
                    // 优惠金额
                    discountPrice = bean.getAmount();
                    String price = String.format(Locale.getDefault(), "￥%.2f", discountPrice);
                    tvDiscountAmount.setText(splitString("优惠金额：", price));
                    tvCoupon.setText(String.format("-%s", price));

                    double realPrice = totalPrice - discountPrice;
                    // Display only: with total 100 and coupon 120 the line reads ￥0.00 rather than
                    // a negative figure.
                    if (realPrice < 0) {
                        realPrice = 0;
                    }
                    String actualPayment = String.format(Locale.getDefault(), "￥%.2f", realPrice);
                    tvActualPayment.setText(splitString("实付款：", actualPayment));
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderPayEvent(final OrderPayEvent event) {
        // The cart is queried again whatever the outcome, before the screen closes.
        mPresenter.queryShoppingCart(shopCarIdStr);
        // On success the screen stays open until the dialog's confirm button is pressed; on
        // failure it closes at once.
        if (event.isSuccess()) {
            SweetAlertDialog.Builder builder = new SweetAlertDialog.Builder(mContext);
            builder.setMessage("支付成功");
            builder.setPositiveButton("确定", new SweetAlertDialog.OnDialogClickListener() {
                @Override
                public void onClick(Dialog dialog, int which) {
                    finish();
                }
            }).show();
        } else {
            finish();
        }
    }

    /**
     * 选择支付方式
     */
    @Override
    public void checkedChange(int checkedId) {
        switch (checkedId) {
            case R.id.card_wx:
                payType = "WEIXIN";
                break;
            case R.id.card_alipay:
                payType = "ALIPAY";
                break;
        }
    }

    /**
     * 订单参数
     */
    private Map<String, String> getOrderParams() {
        Map<String, String> map = new HashMap<>();
        //ip地址
        map.put("reqIp", NetworkUtils.getIPAddress(true));
        //商品类型
        map.put("orderType", "COURSE");
        //支付类型 WEIXIN || ALIPAY
        map.put("payType", payType);
        //优惠券码
        if (!TextUtils.isEmpty(couponCode)) {
            map.put("couponCode", couponCode);
        }
        map.put("shopCatId", shopCarIdStr);
        return map;
    }

    /**
     * 拼接字符串
     */
    private SpannableString splitString(String str, String other) {
        // Example: the label 实付款： (4 chars) plus ￥12.50 (6 chars) gives text of length 10,
        // coloured textPrimary over 0 to 4 and red over 4 to 10, end exclusive.
        SpannableString spannableString = new SpannableString(str + other);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.textPrimary)), 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red)), str.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void queryCartSuccess(ShoppingCartBean bean) {
        // Replaces the list with the results of this query.
        orderInfoBeans.clear();
        // Clearing first keeps repeated queries, including the one run after a payment event, from
        // duplicating items.
        orderInfoBeans.addAll(bean.getShopCartList());

        // 订单金额
        totalPrice = bean.getTotalPrice();
        String unit = String.format(Locale.getDefault(), "￥%.2f", totalPrice);
        tvOrderAmount.setText(splitString("订单金额：", unit));
        // 支付款
        double payPrice = totalPrice - discountPrice;
        // The chosen discount survives re-queries, so a new total is reduced by it; total 80 with
        // discount 100 shows ￥0.00.
        if (payPrice < 0) {
            payPrice = 0;
        }
        String money = String.format(Locale.getDefault(), "￥%.2f", payPrice);
        tvActualPayment.setText(splitString("实付款：", money));
        orderInfoAdapter.notifyDataSetChanged();

        // An empty coupon result only changes the label; couponBeans keeps what an earlier query
        // put there.
        if (bean.getCouponCodeList().isEmpty()) {
            tvCoupon.setText("暂无可用优惠券");
        } else {
            tvCoupon.setText("有可用优惠券");

            couponBeans.clear();
            couponBeans.addAll(bean.getCouponCodeList());
        }
    }

    @Override
    public void queryCartEmpty() {
        ToastUtils.showShort("订单列表为空，请返回重试");
    }

    @Override
    public void queryCartFailure(String msg) {
        ToastUtils.showShort("课程获取失败，请返回重试");
    }

    @Override
    public void submitOrderSuccess() {

    }

    @Override
    public void submitOrderFailure(String msg) {
        ToastUtils.showShort("课程购买失败，请稍后重试");
    }

    @Override
    public void getPayInfoSuccess(PayInfoBean bean) {
        // Any pay type other than exactly WEIXIN, null included, takes the Alipay branch.
        if ("WEIXIN".equals(bean.getPayType())) {
            // 微信支付
            WXPayManager manager = new WXPayManager(mContext);
            manager.doStartWXPayPlugin(bean.getWxpayParams());
        } else {
            // 支付宝支付
            AlipayManager manager = new AlipayManager(mContext);
            manager.doStartALiPayPlugin(bean.getAlipayOrderStr());
        }
    }

    @Override
    public void getPayInfoFailure(String msg) {
        ToastUtils.showShort(msg);
    }

}
