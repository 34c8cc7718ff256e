/*
 * Adapts an item list to a RecyclerView in which each position's layout resource id doubles as its
 * view type. Inflated rows are filled by per-item binder callbacks, and the count, data and
 * layouts all come from the list.
 */
package com.cylaren.live.tablet.fzx.ui.adapter.y_recycleradapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class Y_MultiRecyclerAdapter extends RecyclerView.Adapter<GeneralRecyclerViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private Y_ItemEntityList itemList;

    public Y_MultiRecyclerAdapter(Context context, Y_ItemEntityList itemList) {
        this.mContext = context;
        this.itemList = itemList;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public GeneralRecyclerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // viewType holds the layout id returned by getItemViewType; attachToRoot stays false
        // because RecyclerView attaches the row itself.
        return new GeneralRecyclerViewHolder(mLayoutInflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(GeneralRecyclerViewHolder holder, int position) {
        // A position with no binder keeps the freshly inflated layout unchanged.
        if (itemList.getOnBind(position) != null) {
            itemList.getOnBind(position).onBindChildViewData(holder, itemList.getItemData(position), position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return itemList.getItemLayoutId(position);
    }

    @Override
    public int getItemCount() {
        return itemList.getItemCount();
    }

}
