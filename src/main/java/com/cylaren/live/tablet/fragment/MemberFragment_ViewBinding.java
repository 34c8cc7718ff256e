/*
 * Connects MemberFragment's two view fields to the views with ids swipe_target and refresh_layout
 * in the given root, failing if either is missing or of the wrong type. unbind clears both fields
 * and the target, and a second unbind throws IllegalStateException.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cylaren.live.tablet.R;

public class MemberFragment_ViewBinding<T extends MemberFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MemberFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.reclyerMember = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'reclyerMember'", RecyclerView.class);
    target.swipLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these is what makes MemberFragment.finishRefresh skip a late callback.
    target.reclyerMember = null;
    target.swipLayout = null;

    this.target = null;
  }
}
