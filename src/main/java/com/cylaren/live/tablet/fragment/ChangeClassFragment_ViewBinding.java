/*
 * Butter Knife binding for ChangeClassFragment. The constructor assigns etName and titleBar and
 * attaches a debounced click listener on btn_certain that calls onViewClicked. That button is not
 * stored on the fragment, so only this binding keeps a reference to it. unbind nulls both fields,
 * removes the listener and clears the target; a repeat call throws IllegalStateException.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.widget.TitleBar;

public class ChangeClassFragment_ViewBinding<T extends ChangeClassFragment> implements Unbinder {
  protected T target;

  private View certainView;

  @UiThread
  public ChangeClassFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_certain, "method 'onViewClicked'");
    // This is the only reference to the button, since the fragment has no field for it, so unbind
    // detaches the listener through it.
    certainView = view;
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

    target.etName = null;
    target.titleBar = null;

    certainView.setOnClickListener(null);
    certainView = null;

    this.target = null;
  }
}
