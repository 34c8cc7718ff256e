package com.cylaren.core.base;

/**
 * View 基类接口
 */
public interface BaseView {
}
