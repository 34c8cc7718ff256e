package com.cylaren.live.tablet.fzx.ui.base;

/**
 * 基类接口
 */
public interface BaseView {
}
