/*
 * Callback through which a screen asks its owner to reload exam questions.
 */
package com.cylaren.live.tablet.fzx.ui.listener;

public interface OnExamRefreshListener {
    /**
     * 请求刷新试题
     */
    void requestRefresh();
}
