/*
 * Connects the popup's four buttons to SharePop.onViewClicked and later removes that wiring. The
 * constructor finds each view by id in the inflated layout, keeps a reference to it, and sets a
 * click listener that passes the clicked view to the target. unbind clears the listeners, the view
 * references and then the target, so calling it a second time throws.
 */
package com.cylaren.live.tablet.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;

public class SharePop_ViewBinding<T extends SharePop> implements Unbinder {
    protected T target;

    private View viewShareWx;
    private View viewShareWxCircle;
    private View viewShareQq;
    private View viewCancel;

    @UiThread
    public SharePop_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from the layout; the string names the bound
        // method in that error.
        view = Utils.findRequiredView(source, R.id.tv_share_wx, "method 'onViewClicked'");
        viewShareWx = view;
        // The debouncing listener ignores a click that comes right after another, so a double tap
        // does not start two shares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_wx_circle, "method 'onViewClicked'");
        viewShareWxCircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_qq, "method 'onViewClicked'");
        viewShareQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Removing listeners stops these views from calling back into a popup that may no longer
        // be in use.
        viewShareWx.setOnClickListener(null);
        viewShareWx = null;

        viewShareWxCircle.setOnClickListener(null);
        viewShareWxCircle = null;

        viewShareQq.setOnClickListener(null);
        viewShareQq = null;

        viewCancel.setOnClickListener(null);
        viewCancel = null;


        this.target = null;
    }
}
