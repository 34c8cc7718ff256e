/*
 * Wires SettingAboutFragment's three text views into its fields and forwards clicks on the chat
 * and phone rows to onViewClicked. The about view is only looked up and cast. The two clickable
 * views are also remembered privately so unbind can remove their listeners. unbind nulls every
 * target field and listener and then the target itself, and calling it again throws
 * IllegalStateException.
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

public class SettingAboutFragment_ViewBinding<T extends SettingAboutFragment> implements Unbinder {
    protected T target;

    private View tvQqView;

    private View tvPhoneView;

    @UiThread
    public SettingAboutFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType looks up and casts in one step, which is enough here because this
        // view gets no click listener.
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'mTextView'", TextView.class);
        // For clickable views the lookup and the cast are split so the raw view can also get the
        // listener and be stored for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_qq, "field 'tvQQ' and method 'onViewClicked'");
        target.tvQQ = Utils.castView(view, R.id.tv_qq, "field 'tvQQ'", TextView.class);
        tvQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
        target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        tvPhoneView = view;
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
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTextView = null;
        target.tvQQ = null;
        target.tvPhone = null;

        tvQqView.setOnClickListener(null);
        tvQqView = null;
        tvPhoneView.setOnClickListener(null);
        tvPhoneView = null;

        this.target = null;
    }
}
