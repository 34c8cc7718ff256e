/*
 * Stand-in for XTabLayout (com.androidkun.xtablayout), which the Maven registry does not serve.
 * Built on the design library's TabLayout; only the members this project calls.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * A TabLayout whose tabs and listener use this class's own Tab type. setupWithViewPager,
 * getTabTextColors and the tab styling attributes are TabLayout's.
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the listener set by an earlier call; the ViewPager link stays in place.
     */
    public void setOnTabSelectedListener(final OnTabSelectedListener listener) {
        // Each report wraps the tab anew, so one tab arrives as different Tab objects; XTabLayout
        // passes its own Tab each time.
        super.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                listener.onTabSelected(new Tab(tab));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                listener.onTabUnselected(new Tab(tab));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                listener.onTabReselected(new Tab(tab));
            }
        });
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * A view of one TabLayout tab; all state lives in that tab.
     */
    public static final class Tab {
        private final TabLayout.Tab mTab;

        Tab(TabLayout.Tab tab) {
            mTab = tab;
        }

        public View getCustomView() {
            return mTab.getCustomView();
        }

        /**
         * A TextView with id android.R.id.text1 in the layout receives the tab's title.
         */
        public Tab setCustomView(@LayoutRes int layoutResId) {
            mTab.setCustomView(layoutResId);
            return this;
        }
    }
}
