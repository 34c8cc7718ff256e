/*
 * Binds a CourseFragment's views to its fields and sends clicks on six views to the fragment's
 * onViewClicked method, then undoes all of this in unbind. The constructor looks up each view
 * under the source view by resource id through ButterKnife's Utils, which fails with the given
 * description if a required view is missing or has the wrong type. Each view that gets a click
 * listener is also kept in a private field, so unbind can remove the listener later. unbind may
 * run only once for each binding, because a second call finds target already null and throws.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.widget.DrawableCenterRadioButton;
import com.cylaren.live.tablet.widget.DrawableCenterTextView;
import com.cylaren.live.tablet.widget.EmptySchoolLayout;

public class CourseFragment_ViewBinding<T extends CourseFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; it stays set until unbind, and null then marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * This and the next five fields keep the views that were given click listeners, since unbind
   * needs them to detach the listeners and the fragment has no field for the last of them.
   */
  private View view2131297461;

  private View view2131297460;

  private View view2131297455;

  private View view2131297463;

  private View view2131297153;

  private View view2131297152;

  @UiThread
  public CourseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text only names the field in the failure message when the lookup or type check
    // fails.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptySchoolLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rcvCourseCatalogue = Utils.findRequiredViewAsType(source, R.id.swipe_target_school, "field 'rcvCourseCatalogue'", RecyclerView.class);
    target.masking = Utils.findRequiredView(source, R.id.masking, "field 'masking'");
    target.cutline = Utils.findRequiredView(source, R.id.cutline, "field 'cutline'");
    target.rgCondition = Utils.findRequiredViewAsType(source, R.id.rg_condition, "field 'rgCondition'", LinearLayout.class);
    // One lookup serves both the field and the click wiring, which is why the description names
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_course_status, "field 'tvCourseStatus' and method 'onViewClicked'");
    target.tvCourseStatus = Utils.castView(view, R.id.tv_course_status, "field 'tvCourseStatus'", DrawableCenterTextView.class);
    view2131297461 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so quick repeated taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked view into the TextView that onViewClicked takes; if it is
        // not one, it fails with a message naming doClick and onViewClicked.
        target.onViewClicked((TextView) Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_section, "field 'tvCourseSection' and method 'onViewClicked'");
    target.tvCourseSection = Utils.castView(view, R.id.tv_course_section, "field 'tvCourseSection'", DrawableCenterTextView.class);
    view2131297460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked((TextView) Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_grade, "field 'tvCourseGrade' and method 'onViewClicked'");
    target.tvCourseGrade = Utils.castView(view, R.id.tv_course_grade, "field 'tvCourseGrade'", DrawableCenterTextView.class);
    view2131297455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked((TextView) Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_course_sugject, "field 'tvCourseSugject' and method 'onViewClicked'");
    target.tvCourseSugject = Utils.castView(view, R.id.tv_course_sugject, "field 'tvCourseSugject'", DrawableCenterTextView.class);
    view2131297463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked((TextView) Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    // This view is bound as a radio-button widget, but its clicks still reach the same
    // onViewClicked as the text views.
    view = Utils.findRequiredView(source, R.id.rb_course_sort, "field 'rbCourseSort' and method 'onViewClicked'");
    target.rbCourseSort = Utils.castView(view, R.id.rb_course_sort, "field 'rbCourseSort'", DrawableCenterRadioButton.class);
    view2131297153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked((TextView) Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
    // The sales view gets only a click listener and no fragment field, so this private reference
    // is the only way to reach it again.
    view = Utils.findRequiredView(source, R.id.rb_course_sales, "method 'onViewClicked'");
    view2131297152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked((TextView) Utils.castParam(p0, "doClick", 0, "onViewClicked", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields stops it from keeping the old views alive after its view is
    // gone.
    target.emptyLayout = null;
    target.refreshLayout = null;
    target.rcvCourseCatalogue = null;
    target.masking = null;
    target.cutline = null;
    target.rgCondition = null;
    target.tvCourseStatus = null;
    target.tvCourseSection = null;
    target.tvCourseGrade = null;
    target.tvCourseSugject = null;
    target.rbCourseSort = null;

    // Each listener refers to target, so it is detached before the reference is dropped.
    view2131297461.setOnClickListener(null);
    view2131297461 = null;
    view2131297460.setOnClickListener(null);
    view2131297460 = null;
    view2131297455.setOnClickListener(null);
    view2131297455 = null;
    view2131297463.setOnClickListener(null);
    view2131297463 = null;
    view2131297153.setOnClickListener(null);
    view2131297153 = null;
    view2131297152.setOnClickListener(null);
    view2131297152 = null;

    // Done last, so that a later unbind call fails the check above.
    this.target = null;
  }
}
