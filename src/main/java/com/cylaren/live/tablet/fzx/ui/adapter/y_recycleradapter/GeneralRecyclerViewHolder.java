/*
 * Wraps a RecyclerView item view and caches child lookups by id, so binding code can fetch and
 * fill children repeatedly without searching the view tree each time.
 */
package com.cylaren.live.tablet.fzx.ui.adapter.y_recycleradapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class GeneralRecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> childViews;
    private final View mItemView;

    public GeneralRecyclerViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
        childViews = new SparseArray<>(20);
    }

    /**
     * Checks the cache first and calls findViewById only on a miss; an absent child is cached as
     * null, so it is searched again on each call.
     */
    public <T extends View> T getChildView(int viewId) {
        View childView = childViews.get(viewId);
        if (childView == null) {
            childView = mItemView.findViewById(viewId);
            childViews.put(viewId, childView);
        }
        return (T) childView;
    }

    public GeneralRecyclerViewHolder setText(int viewId, String text) {
        ((TextView) getChildView(viewId)).setText(text);
        return this;
    }
}
