/*
 * Binds the catalogue RecyclerView from the inflated view into the fragment's field, and clears
 * that field again on unbind; the constructor is marked for the UI thread.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;

public class CourseGroupCatalogueFragment_ViewBinding<T extends CourseGroupCatalogueFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseGroupCatalogueFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not a
    // RecyclerView.
    target.rcvCourseCatalogue = Utils.findRequiredViewAsType(source, R.id.rcv_course_catalogue, "field 'rcvCourseCatalogue'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcvCourseCatalogue = null;

    this.target = null;
  }
}
