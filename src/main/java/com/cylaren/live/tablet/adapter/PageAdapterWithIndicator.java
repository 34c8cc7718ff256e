/*
 * Supplies tab titles for a fragment pager and forces every page to be rebuilt after a data
 * refresh. A refresh records the current page count; the next that many getItemPosition calls
 * report POSITION_NONE, so the pager discards and recreates those pages before normal position
 * lookup resumes.
 */
package com.cylaren.live.tablet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public class PageAdapterWithIndicator extends PageAdapterWithFragment {
    private String[] titles;
    private int mChildCount = 0;

    public PageAdapterWithIndicator(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles repeat when there are more pages than titles; with 3 titles, position 5 shows
        // titles[2]. An empty titles array makes the modulo throw ArithmeticException.
        int pos=position % titles.length;
        return titles[pos];
    }

    @Override
    public void notifyDataSetChanged() {
        // Must be recorded before calling super, because the base refresh is what triggers the
        // getItemPosition calls that consume this counter.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Each call uses up one unit of the count stored by the last refresh. Once it reaches
        // zero, positions fall back to the superclass answer.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
