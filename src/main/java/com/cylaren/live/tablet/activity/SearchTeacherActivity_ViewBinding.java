/*
 * Binds SearchTeacherActivity's search box, history tag layout and history container into its
 * fields. Clicks on the cancel text, back image and clear-history row go to onViewClicked. Those
 * three views are kept only so unbind can detach their listeners; unbind clears everything and
 * throws if called twice.
 */
package com.cylaren.live.tablet.activity;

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

public class SearchTeacherActivity_ViewBinding<T extends SearchTeacherActivity> implements Unbinder {
  protected T target;

  /**
   * None of these views has an activity field; these references are unbind's only handle on them.
   */
  private View cancelView, backView, clearHistoryView;

  @UiThread
  public SearchTeacherActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.tagSearchHistory = Utils.findRequiredViewAsType(source, R.id.tag_search_history, "field 'tagSearchHistory'", TagFlowLayout.class);
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.Rl_history, "field 'rlHistory'", RelativeLayout.class);
    // Throws at bind time, with the method name in the message, if tv_cancel is missing from the
    // layout.
    View view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_history, "method 'onViewClicked'");
    clearHistoryView = view;
    // Debounced, so a quick double tap on the row opens the clear dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.etSearch = null;
    target.tagSearchHistory = null;
    target.rlHistory = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;

    this.target = null;
  }
}
