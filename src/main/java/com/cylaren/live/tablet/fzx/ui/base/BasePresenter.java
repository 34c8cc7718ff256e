/*
 * Base for presenters that hold a view and its activity between attachView and detachView, and
 * collect Rx subscriptions to cancel on detach.
 */
package com.cylaren.live.tablet.fzx.ui.base;

import android.app.Application;

import com.cylaren.live.tablet.application.App;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 控制器 基类
 */
public abstract class BasePresenter<V extends BaseView, A extends BaseActivity> {

    protected Application appContext;
    public A mActivity;
    public V mView;


    //Rx订阅，detachView时解绑
    protected List<Subscription> subscriptions = new ArrayList<>();


    /**
     * 绑定view和activity
     *
     * @param view     将view传进来
     * @param activity 将activity传进来
     */
    public void attachView(V view, A activity) {
        this.mView = view;
        this.mActivity = activity;

        // The application context comes from the static App.mContext, not from the passed
        // activity.
        this.appContext = App.mContext;
    }

    public void detachView() {
        // Unsubscribes only those still active, then clears the references, so mView and mActivity
        // stay null until attachView runs again.
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed())
                subscription.unsubscribe();
        }
        this.mView = null;
        this.mActivity = null;

        this.appContext = null;
    }

}
