/*
 * Callback pair for a request: onNext receives each result and onFail the error.
 */
package com.cylaren.core.network.listener;

/**
 * 请求结果回调
 */
public interface SubscriberOnNextListener<T> {

    void onNext(T t);

    void onFail(Throwable e);
}
