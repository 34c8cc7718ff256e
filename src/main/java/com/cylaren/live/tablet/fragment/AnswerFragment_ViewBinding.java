/*
 * Butter Knife binding for AnswerFragment. The constructor looks up the answer text, the answer
 * list and the submit button in the inflated view and stores them on the fragment. It also routes
 * debounced submit clicks to submitAnswer. unbind nulls those fields and detaches the click
 * listener, and a second call throws IllegalStateException.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;

public class AnswerFragment_ViewBinding<T extends AnswerFragment> implements Unbinder {
  protected T target;

  private View submitView;

  @UiThread
  public AnswerFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    target.rcvAnswer = Utils.findRequiredViewAsType(source, R.id.rcv_answer, "field 'rcvAnswer'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'submitAnswer'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    // The raw view is kept here so unbind can detach its listener after the fragment's tvSubmit
    // field has been cleared.
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitAnswer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAnswer = null;
    target.rcvAnswer = null;
    target.tvSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
