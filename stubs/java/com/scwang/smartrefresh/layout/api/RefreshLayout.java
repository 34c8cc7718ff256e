/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which the Maven registry
 * does not serve. Only the members this project calls.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh container as handed to listeners and headers.
 */
public interface RefreshLayout {
}
