/*
 * Butter Knife binding for IndentFragment: the constructor finds the list, refresh layout and
 * empty layout in the inflated view by id and writes them into the fragment's fields, throwing if
 * one is missing or of the wrong type. unbind nulls those fields and the stored target, so calling
 * it a second time throws IllegalStateException.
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

public class IndentFragment_ViewBinding<T extends IndentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public IndentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerIndent = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerIndent'", RecyclerView.class);
    target.swipLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipLayout'", SmartRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recyclerIndent = null;
    target.swipLayout = null;
    target.emptyLayout = null;

    this.target = null;
  }
}
