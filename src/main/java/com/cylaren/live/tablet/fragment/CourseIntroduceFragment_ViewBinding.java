/*
 * Binds the introduction WebView from the inflated view into the fragment's field, and clears that
 * field again on unbind; the constructor is marked for the UI thread.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;

public class CourseIntroduceFragment_ViewBinding<T extends CourseIntroduceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseIntroduceFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id web is missing from source or the view is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;

    this.target = null;
  }
}
