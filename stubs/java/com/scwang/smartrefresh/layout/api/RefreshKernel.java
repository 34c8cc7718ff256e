/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which the Maven registry
 * does not serve. Only the members this project calls.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * What a header may ask of its container.
 */
public interface RefreshKernel {
    RefreshKernel requestDrawBackgoundForHeader(int backgroundColor);
}
