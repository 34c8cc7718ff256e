/*
 * Connects a StatisticsActivity to its layout by looking up each view by id, checking its type and
 * storing it in the activity's fields. The back icon gets a debouncing click listener that calls
 * the activity's onClick with the clicked view; it is not stored as a field. unbind clears every
 * field and the listener once and throws on a repeat call.
 */
package com.cylaren.live.tablet.fzx.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.fzx.views.ChartLegendView;
import com.cylaren.live.tablet.fzx.views.SemicircleProgressBar;

public class StatisticsActivity_ViewBinding<T extends StatisticsActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which treats an already-null value as a
     * repeated unbind.
     */
    protected T target;

    /**
     * The back icon is kept only here, so unbind can later detach its click listener.
     */
    private View ivBackView;

    @UiThread
    public StatisticsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an error naming the field if the id is missing or the view is not
        // of the stated type.
        target.rvStatistics = Utils.findRequiredViewAsType(source, R.id.rvStatistics, "field 'rvStatistics'", RecyclerView.class);
        target.llLegend = Utils.findRequiredViewAsType(source, R.id.llLegend, "field 'llLegend'", LinearLayout.class);
        target.spb = Utils.findRequiredViewAsType(source, R.id.spb, "field 'spb'", SemicircleProgressBar.class);
        target.clv1 = Utils.findRequiredViewAsType(source, R.id.clv1, "field 'clv1'", ChartLegendView.class);
        target.clv2 = Utils.findRequiredViewAsType(source, R.id.clv2, "field 'clv2'", ChartLegendView.class);
        target.clv3 = Utils.findRequiredViewAsType(source, R.id.clv3, "field 'clv3'", ChartLegendView.class);
        target.clv4 = Utils.findRequiredViewAsType(source, R.id.clv4, "field 'clv4'", ChartLegendView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'tvRank'", TextView.class);
        // The back icon is looked up only to attach a click handler, so its description names the
        // method and no field.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, letting onClick tell which view was pressed.
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.rvStatistics = null;
        target.llLegend = null;
        target.spb = null;
        target.clv1 = null;
        target.clv2 = null;
        target.clv3 = null;
        target.clv4 = null;
        target.tvRank = null;

        // Clears the listener first so the view no longer refers to the activity, then drops the
        // view reference.
        ivBackView.setOnClickListener(null);
        ivBackView = null;


        this.target = null;
    }
}
