/*
 * Binds the views of the purchased-course detail fragment into its fields and routes taps on seven
 * controls to the fragment's single onViewClicked method. The constructor looks up each view in
 * the inflated layout and assigns it to the target. Every view that gets a listener is also kept
 * in a private field of this class. unbind clears the target's view fields, then detaches and
 * drops each kept listener view, and finally nulls target. Because target is nulled last, a second
 * unbind call fails at the guard instead of running again.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.widget.RoundRectImageView;

public class PurchasedCourseDetailFragment_ViewBinding<T extends PurchasedCourseDetailFragment> implements Unbinder {
  /**
   * The fragment being filled. It is set in the constructor and nulled at the end of unbind, and
   * that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each of the seven private View fields holds one view that received a click listener. They are
   * kept only so unbind can remove those listeners.
   */
  private View view2131296404;

  private View view2131296882;

  private View view2131296406;

  private View view2131296408;

  private View view2131296414;

  private View view2131296407;

  private View view2131297431;

  /**
   * Must run on the UI thread, with source being the inflated root that contains every id below. A
   * missing id makes findRequiredView throw, with the quoted text naming the field or method, so a
   * layout change that drops a view fails at bind time rather than later as a null field.
   */
  @UiThread
  public PurchasedCourseDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", RoundRectImageView.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.tabNaviDetail = Utils.findRequiredViewAsType(source, R.id.tab_navi_detail, "field 'tabNaviDetail'", XTabLayout.class);
    target.vpDetail = Utils.findRequiredViewAsType(source, R.id.vp_detail, "field 'vpDetail'", ViewPager.class);
    target.tvRecmdTime = Utils.findRequiredViewAsType(source, R.id.tv_recmd_time, "field 'tvRecmdTime'", TextView.class);
    target.tvRecmdTitle = Utils.findRequiredViewAsType(source, R.id.tv_recmd_title, "field 'tvRecmdTitle'", TextView.class);
    target.tvCourseCount = Utils.findRequiredViewAsType(source, R.id.tv_course_count, "field 'tvCourseCount'", TextView.class);
    target.tvCourseInfo = Utils.findRequiredViewAsType(source, R.id.tv_course_info, "field 'tvCourseInfo'", TextView.class);
    target.tvCourseType = Utils.findRequiredViewAsType(source, R.id.tv_course_type, "field 'tvCourseType'", TextView.class);
    // viewLine is bound as a plain View, so there is no type check and any view type works for
    // this id.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // The view is looked up uncast first because the same object must receive the click listener.
    // castView then checks that it is a Button before storing it in btLive.
    view = Utils.findRequiredView(source, R.id.bt_live, "field 'btLive' and method 'onViewClicked'");
    target.btLive = Utils.castView(view, R.id.bt_live, "field 'btLive'", Button.class);
    view2131296404 = view;
    // Every listener in this constructor forwards to the same onViewClicked, which must tell the
    // sources apart by the view it receives. ButterKnife's DebouncingOnClickListener drops clicks
    // that follow one another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSignEndTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_endtime, "field 'tvSignEndTime'", TextView.class);
    target.tvRecmdPrice = Utils.findRequiredViewAsType(source, R.id.tv_recmd_price, "field 'tvRecmdPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
    target.llRecmdPrice = Utils.findRequiredViewAsType(source, R.id.ll_recmd_price, "field 'llRecmdPrice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    view2131296882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_cart, "field 'btnAddCart' and method 'onViewClicked'");
    target.btnAddCart = Utils.castView(view, R.id.btn_add_cart, "field 'btnAddCart'", Button.class);
    view2131296406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnDeadline is bound without a listener, so taps on it never reach onViewClicked.
    target.btnDeadline = Utils.findRequiredViewAsType(source, R.id.btn_deadline, "field 'btnDeadline'", Button.class);
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    view2131296408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_free, "field 'btnFree' and method 'onViewClicked'");
    target.btnFree = Utils.castView(view, R.id.btn_free, "field 'btnFree'", Button.class);
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onViewClicked'");
    target.btnApply = Utils.castView(view, R.id.btn_apply, "field 'btnApply'", Button.class);
    view2131296407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field bottomLayout is read from the id ll_settlement. Renaming either side must keep
    // this mapping.
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.ll_settlement, "field 'bottomLayout'", LinearLayout.class);
    // tv_cart gets a listener but no field on the target, so the fragment can react to its clicks
    // but holds no reference to the view.
    view = Utils.findRequiredView(source, R.id.tv_cart, "method 'onViewClicked'");
    view2131297431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and throws if it is already null. It then nulls every bound field
    // so the fragment stops holding views of a layout that is going away. Next it detaches each
    // listener, because each listener's inner class captures target and would keep the fragment
    // reachable through its view.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCover = null;
    target.collapsingToolbarLayout = null;
    target.tabNaviDetail = null;
    target.vpDetail = null;
    target.tvRecmdTime = null;
    target.tvRecmdTitle = null;
    target.tvCourseCount = null;
    target.tvCourseInfo = null;
    target.tvCourseType = null;
    target.viewLine = null;
    target.btLive = null;
    target.tvSignEndTime = null;
    target.tvRecmdPrice = null;
    target.tvOldPrice = null;
    target.llRecmdPrice = null;
    target.ivCollect = null;
    target.tvCartNum = null;
    target.btnAddCart = null;
    target.btnDeadline = null;
    target.btnBuy = null;
    target.btnFree = null;
    target.btnApply = null;
    target.bottomLayout = null;

    view2131296404.setOnClickListener(null);
    view2131296404 = null;
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
    view2131296406.setOnClickListener(null);
    view2131296406 = null;
    view2131296408.setOnClickListener(null);
    view2131296408 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131297431.setOnClickListener(null);
    view2131297431 = null;

    // Clearing target last is what makes the guard above fire on a repeated unbind.
    this.target = null;
  }
}
