/*
 * Butter Knife binding for TeacherDetailInfoFragment. The constructor writes six required views
 * into the fragment's fields: app bar, avatar, name, subject, profile text and course list. unbind
 * sets those fields and the target back to null.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;

public class TeacherDetailInfoFragment_ViewBinding<T extends TeacherDetailInfoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TeacherDetailInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup fails at once if the id is missing or the view is another type, so the layout
    // must provide all six views.
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvTeacherInfo = Utils.findRequiredViewAsType(source, R.id.tv_teacher_info, "field 'tvTeacherInfo'", TextView.class);
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourse'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBar = null;
    target.ivAvatar = null;
    target.tvUsername = null;
    target.tvSubject = null;
    target.tvTeacherInfo = null;
    target.rvCourse = null;

    // Clearing the target last lets the fragment be collected and marks the binding as used.
    this.target = null;
  }
}
