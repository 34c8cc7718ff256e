/*
 * Binds the cache size label into SettingCacheFragment and makes the whole cache row call
 * clearCache on click. The row view is kept privately so unbind can remove its listener. unbind
 * clears the label field, the listener and the target, and throws if called twice.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;

public class SettingCacheFragment_ViewBinding<T extends SettingCacheFragment> implements Unbinder {
    protected T target;

    private View rlCacheView;

    @UiThread
    public SettingCacheFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
        // The row has no field in the fragment, so its description names only the method, for the
        // missing-view error.
        view = Utils.findRequiredView(source, R.id.rl_cache, "method 'clearCache'");
        rlCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearCache();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCache = null;

        rlCacheView.setOnClickListener(null);
        rlCacheView = null;

        this.target = null;
    }
}
