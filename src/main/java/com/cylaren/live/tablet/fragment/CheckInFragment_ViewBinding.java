/*
 * Connects the inflated check-in layout to CheckInFragment. The constructor assigns the countdown
 * text and the button and routes button clicks to checkIn. unbind nulls both fields, removes the
 * listener and throws if called a second time. A missing view makes its lookup throw with the
 * quoted description.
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

public class CheckInFragment_ViewBinding<T extends CheckInFragment> implements Unbinder {
    protected T target;

    private View buCheckInView;

    @UiThread
    public CheckInFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // Found once as a View because it is both a field and a click target, then cast to Button.
        view = Utils.findRequiredView(source, R.id.bu_checkin, "field 'buCheckIn' and method 'checkIn'");
        target.buCheckIn = Utils.castView(view, R.id.bu_checkin, "field 'buCheckIn'", Button.class);
        buCheckInView = view;
        // The debouncing listener drops repeat taps until it re-enables on the main thread, so a
        // double tap does not report the check-in twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkIn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTime = null;
        target.buCheckIn = null;

        buCheckInView.setOnClickListener(null);
        buCheckInView = null;

        this.target = null;
    }
}
