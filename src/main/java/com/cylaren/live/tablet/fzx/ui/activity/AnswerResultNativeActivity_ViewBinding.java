/*
 * Binds AnswerResultNativeActivity's title, three score texts, two checkboxes, answer label and
 * RecyclerView from the given root view, and routes clicks on the back and statistics views to
 * onClick through ButterKnife's debouncing listener, which drops rapid repeat clicks. Each lookup
 * throws if its id is absent. The clickable views are kept in fields because unbind must remove
 * their listeners after nulling every bound field; a second unbind throws.
 */
package com.cylaren.live.tablet.fzx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;

public class AnswerResultNativeActivity_ViewBinding<T extends AnswerResultNativeActivity> implements Unbinder {
    protected T target;

    private View ivBackView;
    private View ivStatisticsView;

    @UiThread
    public AnswerResultNativeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvTitle'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
        target.tvAveScore = Utils.findRequiredViewAsType(source, R.id.tv_ave_score, "field 'tvAveScore'", TextView.class);
        target.ivOnlyShowError = Utils.findRequiredViewAsType(source, R.id.iv_only_show_error, "field 'ivOnlyShowError'", CheckBox.class);
        target.ivShowAnswer = Utils.findRequiredViewAsType(source, R.id.iv_show_answer, "field 'ivShowAnswer'", CheckBox.class);
        target.tvShowAnswer = Utils.findRequiredViewAsType(source, R.id.tv_show_answer, "field 'tvShowAnswer'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // One local is reused for both clickable views; each is saved to its own field before the
        // variable is reassigned.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_statistics, "method 'onClick'");
        ivStatisticsView = view;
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
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvScore = null;
        target.tvTotalScore = null;
        target.tvAveScore = null;
        target.ivOnlyShowError = null;
        target.ivShowAnswer = null;
        target.tvShowAnswer = null;
        target.mRecyclerView = null;

        // Detaching the listeners drops the views' references back to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivStatisticsView.setOnClickListener(null);
        ivStatisticsView = null;

        // Clearing target is what makes a repeat unbind throw.
        this.target = null;
    }
}
