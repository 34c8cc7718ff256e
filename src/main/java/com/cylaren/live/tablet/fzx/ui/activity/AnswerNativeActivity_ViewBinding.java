/*
 * Binds AnswerNativeActivity's title, submit button and two RecyclerViews from the given root
 * view, and sends clicks on the submit and back views to onViewClicked through ButterKnife's
 * debouncing listener, which ignores rapid repeat clicks. The two clickable views are kept in
 * fields so unbind can remove their listeners; unbind clears every bound field and may run only
 * once.
 */
package com.cylaren.live.tablet.fzx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;

public class AnswerNativeActivity_ViewBinding<T extends AnswerNativeActivity> implements Unbinder {
    protected T target;

    private View tvSubmitView;
    private View ivBackView;

    @UiThread
    public AnswerNativeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing; the quoted text names the field or
        // method for that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvTitle'", TextView.class);
        View viewSubmit = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(viewSubmit, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        tvSubmitView = viewSubmit;
        viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvAnswers = Utils.findRequiredViewAsType(source, R.id.rv_answers, "field 'rvAnswers'", RecyclerView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        View viewBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = viewBack;
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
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
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvSubmit = null;
        target.rvAnswers = null;
        target.mRecyclerView = null;

        // Listeners are removed so the views no longer hold a reference back to the activity.
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        this.target = null;
    }
}
