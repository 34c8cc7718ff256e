/*
 * Wraps another adapter and adds one footer row after its items, but only when the inner adapter
 * has items. Row types, holder creation and binding go to the inner adapter, except at the footer
 * position. adjustSpanSize makes the footer take a full row in a grid.
 */
package com.cylaren.live.tablet.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylaren.live.tablet.R;

/**
 * 包装适配器：在内部适配器的条目之后加一个整行的底部（FooterViewHolder），列表为空时不显示底部
 */
public class WrapAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Integer.MIN_VALUE is used so it does not clash with the inner adapter's view types, which
     * must never use this value.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final T mInner;

    public WrapAdapter(T inner) {
        this.mInner = inner;
    }

    /**
     * 网格布局下让底部占满一行
     */
    public void adjustSpanSize(RecyclerView recyclerView) {
        // It must be called after the layout manager is set; for other layout managers it does
        // nothing, and it replaces any lookup the grid already had.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example, on a 3-column grid the footer takes 3 spans and every inner row
                    // takes 1.
                    return getItemViewType(position) == TYPE_FOOTER ? manager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        int count = mInner.getItemCount();
        // With 5 inner items this gives 6 rows, with the footer at position 5; with 0 items it
        // gives none.
        return count == 0 ? 0 : count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == mInner.getItemCount() ? TYPE_FOOTER : mInner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_footer, parent, false);
            // The progress view in the footer layout is hidden, and a plain holder wraps the same
            // view.
            new FooterViewHolder(view).pbProgress.setVisibility(View.GONE);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mInner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer has no data, so only inner positions are passed on, and their numbers match
        // the inner adapter's own.
        if (getItemViewType(position) != TYPE_FOOTER) {
            mInner.onBindViewHolder(holder, position);
        }
    }
}
