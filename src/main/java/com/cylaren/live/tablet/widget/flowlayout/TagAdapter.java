/*
 * Holds an inflater and the data list for subclasses that build tag views in getView.
 * TagFlowLayout sets itself as the adapter's single listener when the adapter is attached.
 * notifyDataChanged only forwards to that listener, so it does nothing before attachment.
 */
package com.cylaren.live.tablet.widget.flowlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout. The list is kept, not copied: after changing it call
 * notifyDataChanged to rebuild the tags.
 */
public abstract class TagAdapter<T> {
    /**
     * Built from the constructor's context, for subclasses to inflate tag views in getView.
     */
    protected LayoutInflater mLayoutInflater;
    private List<T> mTagDatas;
    /**
     * Only one listener is held; attaching the adapter to a second layout replaces the first.
     */
    private OnDataChangedListener mOnDataChangedListener;

    interface OnDataChangedListener {
        void onChanged();
    }

    public TagAdapter(Context context, List<T> datas) {
        mLayoutInflater = LayoutInflater.from(context);
        mTagDatas = datas;
    }

    public TagAdapter(Context context, T[] datas) {
        // The array is copied into a new ArrayList, so later changes to the array are not seen,
        // unlike a list passed to the other constructor.
        this(context, new ArrayList<T>(Arrays.asList(datas)));
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        // A null list counts as empty.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        // No bounds or null check here; callers loop only up to getCount.
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }
}
