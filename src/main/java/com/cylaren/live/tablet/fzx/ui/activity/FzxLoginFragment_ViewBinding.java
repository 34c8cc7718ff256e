/*
 * Connects a FzxLoginFragment to its inflated layout by finding each view by id, checking its type
 * and storing it in the fragment's fields. It also routes clicks on the cancel text and the login
 * button to the fragment's onViewClicked through debouncing listeners. The constructor does all
 * the binding, and unbind undoes it once: fields go back to null, listeners are removed, and a
 * second call throws.
 */
package com.cylaren.live.tablet.fzx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;

public class FzxLoginFragment_ViewBinding<T extends FzxLoginFragment> implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind. A null value marks the bindings as already
     * cleared.
     */
    protected T target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the fragment's
     * own fields have been nulled.
     */
    private View tvCancelView;
    private View loginBtnView;

    @UiThread
    public FzxLoginFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id, and the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        // DebouncingOnClickListener drops quick repeat clicks before forwarding to onViewClicked,
        // so one tap does not start two logins.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.userNumIcon = Utils.findRequiredViewAsType(source, R.id.user_num_icon, "field 'userNumIcon'", Button.class);
        target.userNumEdit = Utils.findRequiredViewAsType(source, R.id.user_num_edit, "field 'userNumEdit'", EditText.class);
        target.pswIcon = Utils.findRequiredViewAsType(source, R.id.psw_icon, "field 'pswIcon'", Button.class);
        target.pswEdit = Utils.findRequiredViewAsType(source, R.id.psw_edit, "field 'pswEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
        target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
        loginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.activity_login, "field 'rootLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice fails fast here instead of nulling already-cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tvCancel = null;
        target.userNumIcon = null;
        target.userNumEdit = null;
        target.pswIcon = null;
        target.pswEdit = null;
        target.loginBtn = null;
        target.rootLayout = null;

        // Removing the listener drops the anonymous class's hold on the fragment through its
        // captured target.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
        loginBtnView.setOnClickListener(null);
        loginBtnView = null;


        this.target = null;
    }
}
