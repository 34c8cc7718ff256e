/*
 * Binds SearchResultFragment's views from an inflated layout and sends clicks on the search text,
 * the back icon and the cart icon to its one onViewClicked handler. The constructor looks up each
 * required view and stores the text view into the target's field. It also keeps every clicked view
 * in a private field so unbind can later detach that view's listener. unbind must run once after
 * construction: it clears the field and the listeners, then drops the target, so a second call
 * throws.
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

public class SearchResultFragment_ViewBinding<T extends SearchResultFragment> implements Unbinder {
    protected T target;

    private View tvSearchView;

    private View ivBackView;

    private View ivCartShopView;

    @UiThread
    public SearchResultFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from source; the description string names
        // the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handed off, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back icon has no field in the target, so only the view itself is kept, for
        // unbinding.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cart_shop, "method 'onViewClicked'");
        ivCartShopView = view;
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
        // A null target means unbind already ran; a binding cannot be cleared or reused twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvSearch = null;

        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivCartShopView.setOnClickListener(null);
        ivCartShopView = null;

        this.target = null;
    }
}
