/*
 * Connects the inflated layout to ChangeSchoolNewFragment. The constructor assigns the name field
 * and title bar and routes confirm-button clicks to onViewClicked. unbind nulls both fields,
 * removes the listener and clears target. A required lookup throws naming the field when the view
 * is absent.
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

public class ChangeSchoolNewFragment_ViewBinding<T extends ChangeSchoolNewFragment> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the listener from this same view.
     */
    private View btnCertainView;

    @UiThread
    public ChangeSchoolNewFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.btn_certain, "method 'onViewClicked'");
        btnCertainView = view;
        // Repeat taps are dropped until the debouncing listener re-enables on the main thread, so
        // one double tap sends a single update.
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
        // Calling unbind twice throws, because target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etName = null;
        target.titleBar = null;

        btnCertainView.setOnClickListener(null);
        btnCertainView = null;

        this.target = null;
    }
}
