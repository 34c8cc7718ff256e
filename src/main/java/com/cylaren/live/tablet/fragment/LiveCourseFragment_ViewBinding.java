/*
 * Binds the right-hand title bar ImageView into the fragment's ivBarShop field, and clears that
 * field again on unbind; the constructor is marked for the UI thread.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;

public class LiveCourseFragment_ViewBinding<T extends LiveCourseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LiveCourseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if iv_bar_right is missing from source or the view is not an ImageView.
    target.ivBarShop = Utils.findRequiredViewAsType(source, R.id.iv_bar_right, "field 'ivBarShop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBarShop = null;

    this.target = null;
  }
}
