/*
 * Connects ConditionFilterPop's onClick handler to clicks on rl_root_view in the popup's inflated
 * layout, and removes that link in unbind. The constructor fails when the view is missing, because
 * the lookup is required. Clicks pass through a debouncing listener before they reach the target.
 * unbind may run only once; a second call throws IllegalStateException because target has been
 * cleared.
 */
package com.cylaren.live.tablet.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;

public class ConditionFilterPop_ViewBinding<T extends ConditionFilterPop> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the listener it set.
     */
    private View rlRootView;

    @UiThread
    public ConditionFilterPop_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_root_view, "method 'onClick'");
        rlRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        rlRootView.setOnClickListener(null);
        rlRootView = null;

        this.target = null;
    }
}
