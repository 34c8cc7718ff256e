/*
 * Rebuilds all of its children from the adapter whenever the adapter reports a change, and leaves
 * measuring and wrapping to FlowLayout. setAdapter registers this layout as the adapter's listener
 * and builds the tags at once. Each tag gets a click listener that forwards the tag view and the
 * position captured when it was built.
 */
package com.cylaren.live.tablet.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * FlowLayout filled with one view per adapter item; a tap on a tag is reported with its position.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    /**
     * Raw type, so any TagAdapter can be set; this is why onChanged suppresses the unchecked call
     * to getView.
     */
    private TagAdapter mTagAdapter;
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // Dereferences the adapter at once, so passing null throws here.
        adapter.setOnDataChangedListener(this);
        onChanged();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged() {
        // Every change throws away all the tags and asks getView for new ones, so any state set on
        // the old views is lost.
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            final View tag = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        // The boolean returned by the listener is ignored.
                        mOnTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }
}
