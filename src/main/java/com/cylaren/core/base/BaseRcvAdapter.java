/*
 * Generic RecyclerView adapter in which every row is inflated from the single layoutId through
 * BaseViewHolder.get. The subclass's convert fills each row with the item at that position. A
 * click listener is installed once per holder when it is created. It reports the holder's current
 * adapter position to the optional OnItemClickListener. mList and data both refer to the list
 * passed in, and the adapter reads that list directly.
 */
package com.cylaren.core.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 通用适配器
 */
public abstract class BaseRcvAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context context;
    protected List<T> mList;
    protected List<T> data;
    protected int layoutId;
    protected boolean isEdit;
    protected OnItemClickListener onItemClickListener;

    public BaseRcvAdapter(Context context, int layoutId, List<T> list) {
        this.context = context;
        this.layoutId = layoutId;
        this.mList = list;
        this.data = list;
    }

    public BaseRcvAdapter(Context context, List<T> list) {
        this(context, 0, list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = BaseViewHolder.get(context, null, parent, layoutId);
        setListener(parent, holder, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, position, mList.get(position));
    }

    public abstract void convert(BaseViewHolder holder, int position, T item);

    @Override
    public int getItemCount() {
        // A null list shows as empty, so onBindViewHolder is never asked for a position then.
        return mList == null ? 0 : mList.size();
    }

    protected void setListener(ViewGroup parent, final BaseViewHolder holder, int viewType) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time, so it stays correct after items move. It
                    // is RecyclerView.NO_POSITION (-1) while a layout change is pending.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
