/*
 * Fills CouponPop's mRecyclerView field and sends cancel-button clicks to onViewClicked, using the
 * popup's inflated view. Both lookups are required, so a missing rv_coupon or tv_cancel throws
 * during construction. unbind clears the field, removes the click listener and drops the target.
 * After that, a second unbind throws IllegalStateException.
 */
package com.cylaren.live.tablet.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;

public class CouponPop_ViewBinding<T extends CouponPop> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the cancel listener.
     */
    private View tvCancelView;

    @UiThread
    public CouponPop_ViewBinding(final T target, View source) {
        this.target = target;

        // Also checks that the found view is a RecyclerView before it is assigned.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        tvCancelView = view;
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
        // A local copy is used for the null check and the clearing that follows.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the field lets the popup no longer hold the list view once the binding is
        // released.
        target.mRecyclerView = null;

        tvCancelView.setOnClickListener(null);
        tvCancelView = null;

        this.target = null;
    }
}
