/*
 * Holds the attached view and activity for a presenter and collects its Rx subscriptions, which
 * detachView unsubscribes together.
 */
package com.cylaren.core.base;

import android.app.Activity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter 基类，持有 view 与 activity，detachView 时解除订阅
 */
public class BasePresenter<V> {

    protected Activity mActivity;
    private V mView;
    private CompositeSubscription mCompositeSubscription;

    public void attachView(V view, Activity activity) {
        this.mView = view;
        this.mActivity = activity;
    }

    public void detachView() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
        // After this, getView returns null, while mActivity keeps its reference.
        this.mView = null;
    }

    protected V getView() {
        return mView;
    }

    protected void addSubscribe(Subscription subscription) {
        // Created lazily; after detachView nulls it, the next addSubscribe starts a new composite.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }
}
