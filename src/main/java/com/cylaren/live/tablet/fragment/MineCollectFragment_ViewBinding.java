/*
 * Binds a MineCollectFragment to four views of its layout by resource id and stores them in the
 * fragment's fields, attaching no click listeners. unbind nulls those fields and the target, and
 * it throws if called again.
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

public class MineCollectFragment_ViewBinding<T extends MineCollectFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MineCollectFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        // The list is found under R.id.swipe_target and the refresh container under
        // R.id.swipeToLoadLayout. A missing id or a view of another class throws
        // IllegalStateException during construction.
        target.recyclerCollect = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerCollect'", RecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SmartRefreshLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.recyclerCollect = null;
        target.swipeToLoadLayout = null;
        target.emptyLayout = null;

        // With target null, any later unbind call hits the guard above and throws.
        this.target = null;
    }
}
