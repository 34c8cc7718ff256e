/*
 * Connects ShoppingCartActivity's annotated fields to views in the inflated layout and routes
 * clicks on the select-all checkbox and the settlement button to onViewClicked. The constructor
 * looks up each required view, failing with the given field description if the id is absent or the
 * type does not match. It keeps the two clickable views so unbind can detach their listeners.
 * unbind nulls every field and listener and works only once; a second call throws.
 */
package com.cylaren.live.tablet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.widget.EmptyLayout;
import com.cylaren.live.tablet.widget.TitleBar;

public class ShoppingCartActivity_ViewBinding<T extends ShoppingCartActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the select-all checkbox so unbind can remove its click listener.
     */
    private View view2131296430;

    /**
     * Holds the settlement button for the same reason.
     */
    private View view2131296420;

    @UiThread
    public ShoppingCartActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rcvShoppingCart = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'rcvShoppingCart'", RecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cb_all_check, "field 'cbAllCheck' and method 'onViewClicked'");
        target.cbAllCheck = Utils.castView(view, R.id.cb_all_check, "field 'cbAllCheck'", CheckBox.class);
        view2131296430 = view;
        // The debouncing listener suppresses repeated clicks in quick succession, so rapid taps do
        // not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_settlement, "field 'btnSettlement' and method 'onViewClicked'");
        target.btnSettlement = Utils.castView(view, R.id.btn_settlement, "field 'btnSettlement'", Button.class);
        view2131296420 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.refreshLayout = null;
        target.rcvShoppingCart = null;
        target.titleBar = null;
        target.cbAllCheck = null;
        target.tvTotalPrice = null;
        target.btnSettlement = null;
        target.emptyLayout = null;

        // Listeners are cleared before the references are dropped, so the views no longer hold the
        // activity through these anonymous listeners.
        view2131296430.setOnClickListener(null);
        view2131296430 = null;
        view2131296420.setOnClickListener(null);
        view2131296420 = null;

        this.target = null;
    }
}
