/*
 * Callback that fills one row's child views from its untyped data.
 */
package com.cylaren.live.tablet.fzx.ui.adapter.y_recycleradapter;

public interface Y_OnBind<T> {
    void onBindChildViewData(GeneralRecyclerViewHolder holder, Object data, int position);
}
