/*
 * Creates the presenter through getPresenter and attaches this activity as its view before the
 * base onCreate runs, so the presenter is ready inside onInit and initData. onDestroy detaches it
 * after the base class has unbound views and unregistered the activity.
 */
package com.cylaren.core.base;

import android.os.Bundle;

/**
 * MVP Activity 基类：在 onInit 之前创建并绑定 presenter
 */
public abstract class BaseMVPActivity<V, P extends BasePresenter<V>> extends BaseActivity {

    protected P mPresenter;
    protected BasePresenter presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = getPresenter();
        mPresenter = (P) presenter;
        if (mPresenter != null) {
            mPresenter.attachView((V) this, this);
        }
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
