/*
 * Flattens sections into one row list, with a header for each section, its items, and an optional
 * footer. Subclasses supply the counts and the holder creation and binding. getItemCount adds up
 * the rows, and locate walks the sections to turn a flat position back into a section, an index
 * within it and a row type. onCreateViewHolder and onBindViewHolder then send each row type to the
 * matching abstract method.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cylaren.core.base.BaseRcvAdapter;
import com.cylaren.core.base.BaseViewHolder;

import java.util.List;

/**
 * 分组列表：每组一个头部、若干条目、可选的尾部
 */
public abstract class SectionedRecyclerViewAdapter<T> extends BaseRcvAdapter<T> {

    /**
     * Negative types keep headers and footers apart from item types; onCreateViewHolder sends any
     * type other than -1 or -2 to onCreateItemViewHolder.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    /**
     * Kept for subclasses to inflate their own header, footer and item layouts.
     */
    protected LayoutInflater mLayoutInflater;

    public SectionedRecyclerViewAdapter(Context context, int layoutId, List<T> list) {
        super(context, layoutId, list);
        mLayoutInflater = LayoutInflater.from(context);
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract BaseViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract BaseViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(BaseViewHolder holder, int section);

    protected abstract void onBindSectionFooterViewHolder(BaseViewHolder holder, int section);

    protected abstract void onBindItemViewHolder(BaseViewHolder holder, int section, int position);

    /**
     * Subclasses may override this for several item layouts, but must not return -1 or -2.
     */
    protected int getSectionItemViewType(int section, int position) {
        return TYPE_ITEM;
    }

    /**
     * 位置换算为 {组, 组内位置, 类型}，组内位置 -1 为头部，-2 为尾部
     */
    private int[] locate(int position) {
        // Example: section 0 has 2 items and a footer, section 1 has 1 item and no footer.
        // Position 4 loses 1 for header 0, then 2 for the items, then 1 for the footer, which
        // leaves 0 at section 1, so it is section 1's header. Position 5 goes on to {1, 0, item}.
        for (int section = 0; section < getSectionCount(); section++) {
            if (position == 0) {
                return new int[]{section, -1, TYPE_SECTION_HEADER};
            }
            position--;
            int count = getItemCountForSection(section);
            if (position < count) {
                return new int[]{section, position, getSectionItemViewType(section, position)};
            }
            position -= count;
            if (hasFooterInSection(section)) {
                if (position == 0) {
                    return new int[]{section, -2, TYPE_SECTION_FOOTER};
                }
                position--;
            }
        }
        // A position at or past the total row count ends up here.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // For the sections above, this gives (1+2+1)+(1+1+0)=6 rows.
            count += 1 + getItemCountForSection(section) + (hasFooterInSection(section) ? 1 : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[2];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The position is walked again here, so the cost grows with the number of sections.
        int[] at = locate(position);
        if (at[2] == TYPE_SECTION_HEADER) {
            onBindSectionHeaderViewHolder(holder, at[0]);
        } else if (at[2] == TYPE_SECTION_FOOTER) {
            onBindSectionFooterViewHolder(holder, at[0]);
        } else {
            onBindItemViewHolder(holder, at[0], at[1]);
        }
    }
}
