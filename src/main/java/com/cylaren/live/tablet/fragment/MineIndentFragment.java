/*
 * Shows orders in five tabs, one IndentFragment per status filter. The pages share one pager with
 * tab titles from R.array.indent_tabs. On every page change selectPage registers only the visible
 * page on the event bus and unregisters the rest.
 */
package com.cylaren.live.tablet.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.cylaren.core.base.BaseFragment;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.adapter.PageAdapterWithIndicator;
import com.cylaren.live.tablet.manager.constant.IndentCons;
import com.cylaren.live.tablet.widget.NoScrollViewPager;
import com.cylaren.live.tablet.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：按订单状态分页，只有当前页接收支付结果
 */
public class MineIndentFragment extends BaseFragment {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tabl_indent)
    XTabLayout tablIndent;
    @BindView(R.id.vp_indent)
    NoScrollViewPager vpIndent;

    /**
     * Entry i is the filter of tab i and must match the title order in R.array.indent_tabs; the
     * last entry joins four refund-related statuses with commas so one tab lists them all.
     */
    private final String[] states = {"ALL", IndentCons.INDENT_INIT, IndentCons.INDENT_SUCCESS, IndentCons.INDENT_CANCEL,
            IndentCons.INDENT_CHECKING + "," + IndentCons.INDENT_WAITREFUND + "," + IndentCons.INDENT_REFUND + "," + IndentCons.INDENT_REFUSE};
    private final List<Fragment> fragments = new ArrayList<>();

    public static MineIndentFragment newInstance() {
        return new MineIndentFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine_indent;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        for (String state : states) {
            fragments.add(IndentFragment.newInstance(state));
        }
        // All five pages stay alive, so leaving a tab only unregisters it and does not destroy it.
        vpIndent.setOffscreenPageLimit(states.length);
        vpIndent.setAdapter(new PageAdapterWithIndicator(getChildFragmentManager(), fragments,
                getResources().getStringArray(R.array.indent_tabs)));
        tablIndent.setupWithViewPager(vpIndent);
        vpIndent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPage(position);
            }
        });
        // Setting the adapter does not fire onPageSelected for the first page, so page 0 is
        // registered here.
        selectPage(0);
    }

    /**
     * Exactly one page is registered after each call; the cast holds because onInit fills the list
     * only with IndentFragment pages.
     */
    private void selectPage(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            IndentFragment page = (IndentFragment) fragments.get(i);
            if (i == position) {
                page.regEventBus();
            } else {
                page.unRegEventBus();
            }
        }
    }
}
