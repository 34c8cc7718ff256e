/*
 * Binds SettingNetworkFragment's checkbox into its field and sends clicks on the checkbox and on
 * its surrounding row to the same onViewClick handler. Both clicked views are stored privately
 * because unbind needs them to clear their listeners. unbind then nulls the checkbox field and the
 * target, and throws on a second call.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;

public class SettingNetworkFragment_ViewBinding<T extends SettingNetworkFragment> implements Unbinder {
    protected T target;

    private View switchWifiView;

    private View rlWifiView;

    @UiThread
    public SettingNetworkFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A CompoundButton toggles its checked state before its click listener runs, so
        // onViewClick reads the new value.
        view = Utils.findRequiredView(source, R.id.switch_wifi, "field 'switchWifi' and method 'onViewClick'");
        target.switchWifi = Utils.castView(view, R.id.switch_wifi, "field 'switchWifi'", CheckBox.class);
        switchWifiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The row has no field in the fragment; only its view is kept so unbind can detach the
        // listener.
        view = Utils.findRequiredView(source, R.id.rl_wifi, "method 'onViewClick'");
        rlWifiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.switchWifi = null;

        switchWifiView.setOnClickListener(null);
        switchWifiView = null;
        rlWifiView.setOnClickListener(null);
        rlWifiView = null;

        this.target = null;
    }
}
