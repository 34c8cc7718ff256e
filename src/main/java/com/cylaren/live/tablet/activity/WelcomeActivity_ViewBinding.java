/*
 * Assigns WelcomeActivity's pager and agreement-panel fields, and sends clicks on the four
 * agreement text views to onViewClicked, using ButterKnife. The clicked views are kept in fields
 * so that unbind can remove their listeners. unbind may run only once, because it clears target
 * and throws if called again.
 */
package com.cylaren.live.tablet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these four fields holds one clicked view only so unbind can reach it later. They are
     * kept in the same order the views are bound.
     */
    private View view2131297602;
    private View view2131297547;
    private View view2131297406;
    private View view2131297407;

    @UiThread
    public WelcomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.guideVp = Utils.findRequiredViewAsType(source, R.id.guide_vp, "field 'guideVp'", ViewPager.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        view2131297602 = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores a click that comes right after another one, so a
        // double tap on these views calls onViewClicked once.
        view2131297602.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view2131297547 = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'onViewClicked'");
        view2131297547.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view2131297406 = Utils.findRequiredView(source, R.id.tv_agreement_no, "method 'onViewClicked'");
        view2131297406.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view2131297407 = Utils.findRequiredView(source, R.id.tv_agreement_yes, "method 'onViewClicked'");
        view2131297407.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.guideVp = null;
        target.ll = null;

        // Listeners are removed before the references are dropped, so the views stop holding
        // anonymous listeners that refer to target.
        view2131297602.setOnClickListener(null);
        view2131297602 = null;
        view2131297547.setOnClickListener(null);
        view2131297547 = null;
        view2131297406.setOnClickListener(null);
        view2131297406 = null;
        view2131297407.setOnClickListener(null);
        view2131297407 = null;

        this.target = null;
    }
}
