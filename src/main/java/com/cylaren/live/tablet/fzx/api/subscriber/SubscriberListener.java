/*
 * Callback contract for a stream of results: each value, then completion or an error.
 */
package com.cylaren.live.tablet.fzx.api.subscriber;

public interface SubscriberListener<T> {

    void onCompleted();

    void onError(Throwable e);

    void onNext(T result);

}
