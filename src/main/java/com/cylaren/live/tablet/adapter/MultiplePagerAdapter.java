/*
 * Pages a fixed list of pre-built image views in a ViewPager, showing more than one page across
 * the screen at once. Each page is attached to the container when the pager asks for it and
 * removed when it is destroyed.
 */
package com.cylaren.live.tablet.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class MultiplePagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<View> mList;
    private LayoutInflater layoutInflater;

    public MultiplePagerAdapter(Context ctx, List<View> list) {
        this.mList = list;
        this.mContext = ctx;
        layoutInflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The list must hold ImageView instances; any other View type makes this cast throw
        // ClassCastException.
        ImageView imageView = (ImageView) mList.get(position);
        // Attaches the same view instance held in the list, which works because destroyItem
        // detaches it before the pager can ask for it again.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override//限制显示的条目数
    public float getPageWidth(int position) {
        // Each page takes 45% of the pager width, so about two pages show side by side.
        return 0.45f;
    }
}
