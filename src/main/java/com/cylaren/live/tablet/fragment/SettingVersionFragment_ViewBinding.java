/*
 * Butter Knife binding for SettingVersionFragment: the constructor stores the required tv_version
 * TextView in mVersion. unbind sets the field and the target to null. A second unbind throws
 * IllegalStateException.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;

/**
 * Binds the version label.
 */
public class SettingVersionFragment_ViewBinding<T extends SettingVersionFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SettingVersionFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Fails if tv_version is missing or is not a TextView.
        target.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVersion = null;

        this.target = null;
    }
}
