/*
 * Connects a MessageFragment to the views of its inflated layout. The constructor looks up each
 * view by resource id, stores it in the fragment's fields, and wires the select-all row to the
 * fragment's no-argument click handler. unbind reverses this by nulling the fields and detaching
 * the listener. It may run only once per binding, because a second call throws.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.widget.EmptyLayout;
import com.cylaren.live.tablet.widget.EmptySchoolLayout;
import com.cylaren.live.tablet.widget.TitleBar;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
    protected T target;
    /**
     * Keeps the select-all row apart from the fragment's field so unbind can still remove its
     * listener after the field is nulled.
     */
    private View llSelectallView;

    @UiThread
    public MessageFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if source lacks the id or the view is not of
        // the given class, so a layout missing one of these ids fails at bind time.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.recyclerMessage = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerMessage'", RecyclerView.class);
        View view;
        // The row is fetched once as a plain View because the same instance serves both the
        // llSelectall field and the click binding.
        view = Utils.findRequiredView(source, R.id.ll_selectall, "field 'llSelectall' and method 'onViewClicked'");
        target.llSelectall = Utils.castView(view, R.id.ll_selectall, "field 'llSelectall'", LinearLayout.class);
        llSelectallView = view;
        // The debouncing listener drops a click that arrives before the main thread re-enables
        // clicks, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
        target.rlCompile = Utils.findRequiredViewAsType(source, R.id.rl_compile, "field 'rlCompile'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.imgCheckbox = Utils.findRequiredViewAsType(source, R.id.img_checkbox, "field 'imgCheckbox'", ImageView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
        target.emptySchoolLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout_user, "field 'emptySchoolLayout'", EmptySchoolLayout.class);
        target.views = Utils.findRequiredView(source, R.id.view, "field 'views'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails loudly here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleBar = null;
        target.recyclerMessage = null;
        target.llSelectall = null;
        target.tvDel = null;
        target.rlCompile = null;
        target.refreshLayout = null;
        target.imgCheckbox = null;
        target.emptyLayout = null;
        target.emptySchoolLayout = null;
        target.views = null;

        // Removing the listener drops the anonymous class's captured reference to the fragment.
        llSelectallView.setOnClickListener(null);
        llSelectallView = null;

        this.target = null;
    }
}
