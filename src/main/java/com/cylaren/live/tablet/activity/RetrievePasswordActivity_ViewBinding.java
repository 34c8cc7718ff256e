/*
 * Binds RetrievePasswordActivity's phone and code inputs, get-code button and back image into its
 * fields. Clicks on those two clickable views, plus the confirm button and tv_find, all go to the
 * activity's single onViewClicked. Each clicked view is also kept here so unbind can remove its
 * listener; unbind clears everything and throws if called twice.
 */
package com.cylaren.live.tablet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;

public class RetrievePasswordActivity_ViewBinding<T extends RetrievePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * btn_certain and tv_find are reachable only through these references, because the activity has
   * no fields for them.
   */
  private View getCodeView, backView, certainView, findView;

  @UiThread
  public RetrievePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // One lookup serves both the field and the listener; castView then checks the type and throws,
    // with the field name in its message, on a mismatch.
    View view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_certain, "method 'onViewClicked'");
    certainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find, "method 'onViewClicked'");
    findView = view;
    // Debounced like the others, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.etPhone = null;
    target.etCode = null;
    target.btnGetCode = null;
    target.ivBack = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    certainView.setOnClickListener(null);
    certainView = null;
    findView.setOnClickListener(null);
    findView = null;

    // Nulling target last makes any later unbind call hit the guard above.
    this.target = null;
  }
}
