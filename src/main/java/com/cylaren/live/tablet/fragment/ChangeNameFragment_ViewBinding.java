/*
 * Connects the inflated layout to ChangeNameFragment. The constructor fills the fragment's etName
 * and titleBar fields and routes confirm-button clicks to onViewClicked, and unbind reverses each
 * step. A required lookup throws an exception naming the field when the layout lacks that view.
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

public class ChangeNameFragment_ViewBinding<T extends ChangeNameFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener from the same button.
     */
    private View btnCertainView;

    @UiThread
    public ChangeNameFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.btn_certain, "method 'onViewClicked'");
        btnCertainView = view;
        // DebouncingOnClickListener drops a second tap that arrives before it re-enables on the
        // main thread, so a quick double tap sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etName = null;
        target.titleBar = null;

        btnCertainView.setOnClickListener(null);
        btnCertainView = null;

        this.target = null;
    }
}
