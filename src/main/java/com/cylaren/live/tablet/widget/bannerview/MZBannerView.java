/*
 * Wraps one ViewPager whose adapter builds a page per item through a fresh holder. Each page binds
 * its item and position and gets a click callback. A single Runnable on a main-looper Handler
 * advances the pager and reposts itself, so start, pause and detaching from the window all just
 * add or remove that one callback. The adapter reads mDatas at call time, and setPages replaces
 * the list and the adapter together.
 */
package com.cylaren.live.tablet.widget.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cylaren.live.tablet.widget.bannerview.holder.MZHolderCreator;
import com.cylaren.live.tablet.widget.bannerview.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a pager with one page per data item, each made by a holder from the creator. start()
 * turns the pages every few seconds (wrapping to the first), pause() stops it; taps on a page are
 * reported with its position.
 */
public class MZBannerView<T> extends FrameLayout {
    private static final int DELAY_MS = 3000;

    private final ViewPager mViewPager;
    /**
     * Bound to the main looper, so the loop changes the pager on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<T> mDatas = new ArrayList<>();
    private MZHolderCreator<? extends MZViewHolder<T>> mCreator;
    private BannerPageClickListener mClickListener;

    private final Runnable mLoop = new Runnable() {
        @Override
        public void run() {
            // With zero or one item nothing turns, but the loop still reposts. With 3 items on
            // page 2, (2 + 1) % 3 = 0 wraps back to the first page.
            if (mDatas.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
            }
            mHandler.postDelayed(this, DELAY_MS);
        }
    };

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPages(List<T> datas, MZHolderCreator<? extends MZViewHolder<T>> creator) {
        // A null list becomes an empty one, so getCount and the loop never see null. A list that
        // is given is referenced directly.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mCreator = creator;
        // A new adapter makes the pager drop its old pages and build them again from the new data.
        mViewPager.setAdapter(new BannerAdapter());
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mClickListener = listener;
    }

    public void start() {
        // Removing the callback first means repeated start calls leave a single pending callback.
        pause();
        mHandler.postDelayed(mLoop, DELAY_MS);
    }

    public void pause() {
        mHandler.removeCallbacks(mLoop);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop, so the handler does not keep posting for a view that has left the
        // window.
        pause();
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Every page gets a new holder; holders and views are not reused between pages.
            MZViewHolder<T> holder = mCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, mDatas.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        // position is captured when the page is built.
                        mClickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Matches instantiateItem, which returns the view itself as the key that
            // isViewFromObject compares by identity.
            container.removeView((View) object);
        }
    }
}
