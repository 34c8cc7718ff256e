/*
 * Binds a ReSetPasswordActivity's two password inputs and back icon from the layout, and routes
 * the back icon to onBackClicked and the confirm button to onViewClicked, both through debounced
 * listeners. unbind clears those fields and listeners, and it throws if run a second time.
 */
package com.cylaren.live.tablet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.widget.PwdEditText;

public class ReSetPasswordActivity_ViewBinding<T extends ReSetPasswordActivity> implements Unbinder {
  protected T target;

  private View view2131296877;

  private View view2131296410;

  @UiThread
  public ReSetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", PwdEditText.class);
    target.etPasswordCertain = Utils.findRequiredViewAsType(source, R.id.et_password_certain, "field 'etPasswordCertain'", PwdEditText.class);
    // The back icon is both a field and a click target, so one lookup serves both and the view is
    // cast afterwards.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onBackClicked(p0);
      }
    });
    // The confirm button is looked up only to attach its listener; no field receives it.
    view = Utils.findRequiredView(source, R.id.btn_certain, "method 'onViewClicked'");
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etNewPassword = null;
    target.etPasswordCertain = null;
    target.ivBack = null;

    view2131296877.setOnClickListener(null);
    view2131296877 = null;

    view2131296410.setOnClickListener(null);
    view2131296410 = null;

    this.target = null;
  }
}
