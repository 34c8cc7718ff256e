/*
 * Binds the search screen's input field, history tag layout and history container into the
 * fragment. Taps on four controls (cancel, back, cart and clear history) go to the fragment's
 * onViewClicked, which switches on the view id. Each of those views is kept in its own field so
 * unbind can remove its listener. unbind also clears the three view fields and the target, and a
 * second call throws.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.widget.ClearEditText;
import com.cylaren.live.tablet.widget.flowlayout.TagFlowLayout;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  protected T target;

  /**
   * None of the four clickable views is stored on the fragment. These fields are the only
   * references to them and exist for unbind.
   */
  private View view2131297430;

  private View view2131296877;

  private View view2131296880;

  private View view2131296962;

  @UiThread
  public SearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.tagSearchHistory = Utils.findRequiredViewAsType(source, R.id.tag_search_history, "field 'tagSearchHistory'", TagFlowLayout.class);
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.Rl_history, "field 'rlHistory'", RelativeLayout.class);
    // findRequiredView throws if the layout lacks this id, and the message names the method. Every
    // control listed in the fragment's @OnClick must therefore exist in the bound layout.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131297430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cart_shop, "method 'onViewClicked'");
    view2131296880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_history, "method 'onViewClicked'");
    view2131296962 = view;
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.tagSearchHistory = null;
    target.rlHistory = null;

    view2131297430.setOnClickListener(null);
    view2131297430 = null;
    view2131296877.setOnClickListener(null);
    view2131296877 = null;
    view2131296880.setOnClickListener(null);
    view2131296880 = null;
    view2131296962.setOnClickListener(null);
    view2131296962 = null;

    this.target = null;
  }
}
