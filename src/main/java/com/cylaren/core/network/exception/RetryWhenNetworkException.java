/*
 * retryWhen handler that resubscribes after a one-second delay when the error is a connection
 * failure or socket timeout, for up to three retries. Any other error, or a fourth network
 * failure, is passed downstream.
 */
package com.cylaren.core.network.exception;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 网络异常时重试（连接失败、超时），最多 3 次
 */
public class RetryWhenNetworkException implements Func1<Observable<? extends Throwable>, Observable<?>> {

    private final int count = 3;
    private final long delay = 1000;

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        // Each error is paired with 1 to 4. On attempts 1 to 3, a network error maps to null and
        // becomes a 1000 ms timer, whose emission triggers the retry. Other errors and attempt 4
        // return the throwable, which is then emitted as the error.
        return errors.zipWith(Observable.range(1, count + 1), new Func2<Throwable, Integer, Throwable>() {
            @Override
            public Throwable call(Throwable throwable, Integer attempt) {
                return attempt <= count && (throwable instanceof ConnectException
                        || throwable instanceof SocketTimeoutException) ? null : throwable;
            }
        }).flatMap(new Func1<Throwable, Observable<?>>() {
            @Override
            public Observable<?> call(Throwable throwable) {
                if (throwable != null) {
                    return Observable.error(throwable);
                }
                return Observable.timer(delay, TimeUnit.MILLISECONDS);
            }
        });
    }
}
