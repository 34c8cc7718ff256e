/*
 * Maps any Throwable to an Observable that only emits an error, after logging the message and
 * converting the throwable through FactoryException.analysisExcetpion.
 */
package com.cylaren.core.network.func;

import android.util.Log;

import com.cylaren.core.network.exception.FactoryException;

import rx.Observable;
import rx.functions.Func1;

/**
 * 错误捕获{@link Func1}
 */

public class ExceptionFunc<T> implements Func1<Throwable, Observable<T>> {

    @Override
    public Observable call(Throwable throwable) {
        Log.e("Tag", "-------->"+throwable.getMessage());
        return Observable.error(FactoryException.analysisExcetpion(throwable));
    }
}
