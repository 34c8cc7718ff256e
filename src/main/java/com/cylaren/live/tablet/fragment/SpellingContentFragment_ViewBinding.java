/*
 * Butter Knife binding for SpellingContentFragment: the constructor fills refreshLayout, rvCourse
 * and emptyLayout and fails on a missing id or wrong view type. unbind nulls the three fields and
 * then the target. A second unbind finds the target null and throws IllegalStateException.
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
import com.cylaren.live.tablet.widget.EmptyLayout;

/**
 * Fills SpellingContentFragment's refresh layout, course list and empty view from the layout; each
 * id is required.
 */
public class SpellingContentFragment_ViewBinding<T extends SpellingContentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SpellingContentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.rvCourse = null;
    target.emptyLayout = null;

    // Dropping the target lets the fragment be collected and marks the binding as cleared.
    this.target = null;
  }
}
