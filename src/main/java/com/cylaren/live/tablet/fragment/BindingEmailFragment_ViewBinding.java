/*
 * Butter Knife binding for BindingEmailFragment. The constructor assigns etEmail and btEmailAffirm
 * and wires debounced button clicks to onViewClicked. unbind reverses this by nulling both fields,
 * detaching the listener and clearing the target. A second unbind throws IllegalStateException.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;

public class BindingEmailFragment_ViewBinding<T extends BindingEmailFragment> implements Unbinder {
  protected T target;

  private View affirmView;

  @UiThread
  public BindingEmailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_email_affirm, "field 'btEmailAffirm' and method 'onViewClicked'");
    target.btEmailAffirm = Utils.castView(view, R.id.bt_email_affirm, "field 'btEmailAffirm'", Button.class);
    // Held so unbind can remove the listener after the fragment's button field is gone.
    affirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etEmail = null;
    target.btEmailAffirm = null;

    affirmView.setOnClickListener(null);
    affirmView = null;

    this.target = null;
  }
}
