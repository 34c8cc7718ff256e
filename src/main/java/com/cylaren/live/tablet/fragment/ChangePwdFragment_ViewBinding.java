/*
 * Connects the inflated layout to ChangePwdFragment. The constructor assigns the title bar, the
 * three password fields, the confirm button and the old-password label, and wires the button's
 * click to onViewClicked. unbind nulls the same fields and removes the listener. Each lookup
 * throws with the quoted field description when the view is missing or has the wrong type.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.widget.PwdEditText;
import com.cylaren.live.tablet.widget.TitleBar;

public class ChangePwdFragment_ViewBinding<T extends ChangePwdFragment> implements Unbinder {
    protected T target;

    private View btAffirmView;

    @UiThread
    public ChangePwdFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.etOldpwd = Utils.findRequiredViewAsType(source, R.id.et_oldpwd, "field 'etOldpwd'", PwdEditText.class);
        target.etNewpwd = Utils.findRequiredViewAsType(source, R.id.et_newpwd, "field 'etNewpwd'", PwdEditText.class);
        target.etAgainpwd = Utils.findRequiredViewAsType(source, R.id.et_againpwd, "field 'etAgainpwd'", PwdEditText.class);
        // The confirm button is both a bound field and a click target. It is found once as a plain
        // View, then cast to Button for the field.
        view = Utils.findRequiredView(source, R.id.bt_affirm, "field 'btAffirm' and method 'onViewClicked'");
        target.btAffirm = Utils.castView(view, R.id.bt_affirm, "field 'btAffirm'", Button.class);
        btAffirmView = view;
        // The debouncing listener ignores repeat taps until it re-enables on the main thread, so a
        // quick double tap triggers a single confirm.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvOld = Utils.findRequiredViewAsType(source, R.id.tv_oldpwd, "field 'tvOld'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.etOldpwd = null;
        target.etNewpwd = null;
        target.etAgainpwd = null;
        target.btAffirm = null;
        target.tvOld = null;

        btAffirmView.setOnClickListener(null);
        btAffirmView = null;

        this.target = null;
    }
}
