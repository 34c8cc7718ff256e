/*
 * Butter Knife binding for BindingAccountFragment. The constructor fills etEmail, btEmailAffirm
 * and titleBar from the inflated view and sends debounced confirm clicks to onViewClicked. unbind
 * clears all three fields, removes the click listener from the kept button view, and then drops
 * the target. Calling unbind again throws IllegalStateException, so it must run once per binding.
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
import com.cylaren.live.tablet.widget.TitleBar;

public class BindingAccountFragment_ViewBinding<T extends BindingAccountFragment> implements Unbinder {
  protected T target;

  private View affirmView;

  @UiThread
  public BindingAccountFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_email_affirm, "field 'btEmailAffirm' and method 'onViewClicked'");
    target.btEmailAffirm = Utils.castView(view, R.id.bt_email_affirm, "field 'btEmailAffirm'", Button.class);
    // Keeping the view separately lets unbind reach the listener after target.btEmailAffirm has
    // been nulled.
    affirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target signals a second unbind, which fails loudly here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etEmail = null;
    target.btEmailAffirm = null;
    target.titleBar = null;

    affirmView.setOnClickListener(null);
    affirmView = null;

    this.target = null;
  }
}
