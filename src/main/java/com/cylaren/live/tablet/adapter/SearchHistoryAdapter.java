/*
 * Turns each search-history entry into a tag view for a FlowLayout, inflating a new text view for
 * every item.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.widget.flowlayout.FlowLayout;
import com.cylaren.live.tablet.widget.flowlayout.TagAdapter;

import java.util.List;

public class SearchHistoryAdapter<T> extends TagAdapter<T> {


    public SearchHistoryAdapter(Context mContext, List<T> mData) {
        super(mContext, mData);
    }

    public SearchHistoryAdapter(Context mContext, T[] mData) {
        super(mContext, mData);
    }

    @Override
    public View getView(FlowLayout parent, int position, T t) {
        TextView view = (TextView) mLayoutInflater.inflate(
                R.layout.item_search_history, parent, false);
        // Each item must actually be a String, whatever T is declared as; any other type makes
        // this cast throw ClassCastException.
        view.setText(( String ) t);
        return view;
    }
}
