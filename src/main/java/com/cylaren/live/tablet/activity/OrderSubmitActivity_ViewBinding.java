/*
 * Connects an OrderSubmitActivity to its inflated layout: the constructor looks up each bound view
 * by id and stores it in the activity's fields, and routes clicks on the pay button and the coupon
 * row to the activity's onViewClicked. unbind reverses this, clearing the fields and the click
 * listeners so the views stop referring to the activity, and it may run only once.
 */
package com.cylaren.live.tablet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.widget.TitleBar;
import com.cylaren.live.tablet.widget.radioview.RadioCardView;
import com.cylaren.live.tablet.widget.radioview.RadioLayout;

public class OrderSubmitActivity_ViewBinding<T extends OrderSubmitActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the pay button's listener.
   */
  private View view2131296411;

  private View view2131297200;

  @UiThread
  public OrderSubmitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing from the layout or the
    // view has another type.
    target.rcvCourse = Utils.findRequiredViewAsType(source, R.id.rcv_course, "field 'rcvCourse'", RecyclerView.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.tvDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'tvDiscountAmount'", TextView.class);
    target.tvActualPayment = Utils.findRequiredViewAsType(source, R.id.tv_actual_payment, "field 'tvActualPayment'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.mRadioLayout = Utils.findRequiredViewAsType(source, R.id.rl_payment, "field 'mRadioLayout'", RadioLayout.class);
    target.mWXCard = Utils.findRequiredViewAsType(source, R.id.card_wx, "field 'mWXCard'", RadioCardView.class);
    target.mAliCard = Utils.findRequiredViewAsType(source, R.id.card_alipay, "field 'mAliCard'", RadioCardView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_certain_pay, "field 'btnCertainPay' and method 'onViewClicked'");
    target.btnCertainPay = Utils.castView(view, R.id.btn_certain_pay, "field 'btnCertainPay'", Button.class);
    view2131296411 = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, so a fast
    // double tap forwards only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClicked(p0);
      }
    });
    target.rlSettlement = Utils.findRequiredViewAsType(source, R.id.rl_settlement, "field 'rlSettlement'", RelativeLayout.class);
    // The coupon row gets a click handler but no field, so only its listener needs clearing later.
    view = Utils.findRequiredView(source, R.id.rl_coupon, "method 'onViewClicked'");
    view2131297200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcvCourse = null;
    target.tvOrderAmount = null;
    target.tvDiscountAmount = null;
    target.tvActualPayment = null;
    target.titleBar = null;
    target.mRadioLayout = null;
    target.mWXCard = null;
    target.mAliCard = null;
    target.tvCoupon = null;
    target.btnCertainPay = null;
    target.rlSettlement = null;

    // Removing the listeners drops the anonymous classes' hold on the target activity.
    view2131296411.setOnClickListener(null);
    view2131296411 = null;

    view2131297200.setOnClickListener(null);
    view2131297200 = null;

    this.target = null;
  }
}
