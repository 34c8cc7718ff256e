/*
 * Butter Knife binding for SpellingClassFragment. The constructor looks up five views by id and
 * writes them into the fragment's fields. unbind nulls those fields and then the target, so
 * calling it twice throws.
 */
package com.cylaren.live.tablet.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.widget.pager.PagerSlidingTabStrip;

/**
 * Fills SpellingClassFragment's tab strip, pager and top bar views from the layout; each id is
 * required.
 */
public class SpellingClassFragment_ViewBinding<T extends SpellingClassFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SpellingClassFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, so the layout
    // must contain all five.
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'viewPager'", ViewPager.class);
    target.icBarSearch = Utils.findRequiredViewAsType(source, R.id.ic_bar_search, "field 'icBarSearch'", ImageView.class);
    // The field ivBarShop takes the view with id iv_bar_right; the id and the field name differ.
    target.ivBarShop = Utils.findRequiredViewAsType(source, R.id.iv_bar_right, "field 'ivBarShop'", ImageView.class);
    target.tvBarGrade = Utils.findRequiredViewAsType(source, R.id.tv_bar_grade, "field 'tvBarGrade'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPagerSlidingTabStrip = null;
    target.viewPager = null;
    target.icBarSearch = null;
    target.ivBarShop = null;
    target.tvBarGrade = null;

    this.target = null;
  }
}
