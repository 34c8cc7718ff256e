/*
 * Binds the refund screen's title bar, reason field and confirm button into the fragment and sends
 * confirm taps to its onViewClicked. unbind clears those three fields and detaches the listener. A
 * second unbind throws because target is nulled last.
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

public class ReimburseFragment_ViewBinding<T extends ReimburseFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the confirm button only so unbind can remove its click listener.
   */
  private View view2131296402;

  @UiThread
  public ReimburseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    // Looked up uncast so the same view can carry the listener, then cast to Button for the
    // btConfirm field. A missing id or a wrong view type throws here.
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'onViewClicked'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.etReason = null;
    target.btConfirm = null;

    view2131296402.setOnClickListener(null);
    view2131296402 = null;

    this.target = null;
  }
}
