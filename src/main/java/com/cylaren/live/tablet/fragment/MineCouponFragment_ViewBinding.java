/*
 * Attaches a MineCouponFragment to its layout by looking up four views by id and assigning them to
 * the fragment's fields, with no listeners. unbind releases those fields and clears target, so it
 * can run only once per binding.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.widget.EmptyLayout;
import com.cylaren.live.tablet.widget.TitleBar;

public class MineCouponFragment_ViewBinding<T extends MineCouponFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MineCouponFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        // recyclerCoupon must be a RecyclerView under R.id.swipe_target, and swipeToLoadLayout
        // must be a SmartRefreshLayout under R.id.swipeToLoadLayout. Otherwise the lookup throws
        // IllegalStateException.
        target.recyclerCoupon = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerCoupon'", RecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Throwing here makes a second unbind, after target was cleared, fail at once instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.recyclerCoupon = null;
        target.swipeToLoadLayout = null;
        target.emptyLayout = null;

        this.target = null;
    }
}
