/*
 * Holds a LinearLayout of TextView tabs inside a horizontal scroll view; setViewPager builds the
 * tabs from the pager's adapter. The page listener feeds mCurrentPosition and mCurrentOffset,
 * which onDraw reads to slide the underline between two tabs. Selecting a page recolours the tabs
 * and scrolls the chosen one toward the middle. Only one pager is listened to at a time.
 */
package com.cylaren.live.tablet.widget.pager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylaren.live.tablet.R;

/**
 * Scrollable row of tabs, one per page title of a ViewPager. A tab tap selects its page; the
 * selected tab is coloured and underlined, and the underline follows the pager while it scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private final int mTabPadding;
    private final int mSelectedColor;
    private ViewPager mPager;
    /**
     * Index of the tab the underline starts from; during a scroll this is the left page of the
     * pair.
     */
    private int mCurrentPosition;
    /**
     * Fraction, from 0 to 1, of the way from that tab to the next one.
     */
    private float mCurrentOffset;
    /**
     * Kept in a field so the same instance can be removed when the pager changes.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mCurrentPosition = position;
            mCurrentOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport stretches the tab row to at least the strip's width. setWillNotDraw(false)
        // is needed, because otherwise onDraw would be skipped for this container.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        // Converts 2 dp and 16 dp to pixels; at density 1.5 these give 3 and 24.
        mIndicatorHeight = (int) (2 * density);
        mTabPadding = (int) (16 * density);
        mSelectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        mIndicatorPaint.setColor(mSelectedColor);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the tabs from the pager's adapter, which must be set before.
     */
    public void setViewPager(ViewPager pager) {
        if (mPager != null) {
            mPager.removeOnPageChangeListener(mPageListener);
        }
        mPager = pager;
        pager.addOnPageChangeListener(mPageListener);
        mTabsContainer.removeAllViews();
        // Titles are read once, so a later change to the adapter needs another setViewPager call.
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads mPager at click time, so clicks go to the pager that is currently set.
                    mPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Colours the starting tab and places the underline before any page change happens.
        select(pager.getCurrentItem());
    }

    /**
     * Drops the scroll state left from an earlier pager and shows the pager's current page again.
     */
    public void clearConfigSet() {
        if (mPager == null) {
            return;
        }
        // With no offset, onDraw draws the underline fully under the current tab.
        mCurrentOffset = 0;
        select(mPager.getCurrentItem());
    }

    private void select(int position) {
        mCurrentPosition = position;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextColor(i == position ? mSelectedColor : Color.DKGRAY);
        }
        // getChildAt returns null for a position with no tab, and then only the recolouring takes
        // effect.
        final View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Posted so the scroll reads tab positions after layout; tabs that were just added
            // still have zero bounds.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab. With a strip 600 wide and a tab at left 900 that is 100
                    // wide, the scroll goes to 900 - 250 = 650, and smoothScrollTo keeps it within
                    // range.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            });
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        // Interpolates both edges: with an offset of 0.5 between a tab at 0–100 and the next at
        // 100–250, the underline runs from 50 to 175.
        if (next != null && mCurrentOffset > 0) {
            left += (next.getLeft() - left) * mCurrentOffset;
            right += (next.getRight() - right) * mCurrentOffset;
        }
        // Drawn as a strip mIndicatorHeight tall along the bottom edge.
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }
}
