/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which the Maven registry
 * does not serve. Only the members this project calls.
 */
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * The refresh and load-more listener under the short names one caller uses:
 * a_ is refresh, a is load more.
 */
public interface e {
    void a_(RefreshLayout refreshlayout);

    void a(RefreshLayout refreshlayout);
}
