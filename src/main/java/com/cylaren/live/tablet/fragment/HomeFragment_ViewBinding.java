/*
 * Generated ButterKnife binding that assigns HomeFragment's refresh layout, empty layout, banner
 * view and course list from the inflated view, and sets those four fields back to null in unbind.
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
import com.cylaren.live.tablet.widget.bannerview.MZBannerView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HomeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or is not the expected type, so
        // the layout must contain all four views.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
        target.fvBanner = Utils.findRequiredViewAsType(source, R.id.fv_banner, "field 'fvBanner'", MZBannerView.class);
        target.rvCourseRec = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rvCourseRec'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws. The target reference is dropped last, so this check catches any
        // repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.refreshLayout = null;
        target.emptyLayout = null;
        target.fvBanner = null;
        target.rvCourseRec = null;

        this.target = null;
    }
}
