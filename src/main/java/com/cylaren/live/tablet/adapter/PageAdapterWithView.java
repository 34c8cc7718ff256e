/*
 * Shows a fixed list of ready-made views as pages, attaching a view when its page is built and
 * detaching it when the page is dropped.
 */
package com.cylaren.live.tablet.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One page per view of the list.
 */
public class PageAdapterWithView extends PagerAdapter {

    private List<View> mList;

    public PageAdapterWithView(List<View> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mList.get(position);
        // Each view is added to the pager directly, so it must have no other parent at this point.
        container.addView(view);
        // The view itself serves as the page key that isViewFromObject and destroyItem receive.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaching lets the same view be added again when the page is rebuilt.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page's own view as its key.
        return view == object;
    }
}
