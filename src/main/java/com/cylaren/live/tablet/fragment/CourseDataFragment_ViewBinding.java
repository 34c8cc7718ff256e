/*
 * Looks up the course files list and the resource empty layout by id and assigns them to the
 * matching CourseDataFragment fields. unbind clears both fields and throws IllegalStateException
 * if called a second time.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.widget.EmptyResorceLayout;

public class CourseDataFragment_ViewBinding<T extends CourseDataFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseDataFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_course_data, "field 'mRecyclerView'", RecyclerView.class);
    target.emptyResorceLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout_rescore, "field 'emptyResorceLayout'", EmptyResorceLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.emptyResorceLayout = null;

    this.target = null;
  }
}
