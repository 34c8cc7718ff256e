/*
 * Butter Knife binding for BindingMobileFragment that only assigns the five view fields. It
 * attaches no click listeners because the fragment registers its own in intView. unbind therefore
 * has no listener to detach: it nulls the fields and then the target. Calling unbind a second time
 * throws IllegalStateException.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.widget.TitleBar;

public class BindingMobileFragment_ViewBinding<T extends BindingMobileFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BindingMobileFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mMobile'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mCode'", EditText.class);
    target.bt_confirm = Utils.findRequiredViewAsType(source, R.id.bt_confirm, "field 'bt_confirm'", Button.class);
    target.tv_getCode = Utils.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tv_getCode'", TextView.class);
    // The TitleBar is looked up by the shared title id; its back handling is wired by the
    // fragment.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The check turns a repeated unbind into an exception instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMobile = null;
    target.mCode = null;
    target.bt_confirm = null;
    target.tv_getCode = null;
    target.titleBar = null;

    this.target = null;
  }
}
