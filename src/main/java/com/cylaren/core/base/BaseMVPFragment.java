/*
 * Adds a presenter and lazy loading to the base fragment. On the first onCreateView, the presenter
 * is created and attached to this fragment and its activity, before the base class runs onInit. It
 * is detached in onDestroy. lazyLoad fires only once the view has been created (isPrepared) and
 * the fragment is visible. Visibility is reported through onResume or setUserVisibleHint.
 */
package com.cylaren.core.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * MVP Fragment 基类：presenter 先于 onInit 创建；页面可见时懒加载一次
 */
public abstract class BaseMVPFragment<V, P extends BasePresenter<V>> extends BaseFragment {

    protected P mPresenter;
    /**
     * Only subclasses clear this. While it stays true, onVisible calls lazyLoad on every
     * visibility signal after the view is prepared.
     */
    protected boolean isFirst = true;
    private boolean isPrepared;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mPresenter == null) {
            mPresenter = createPresenter();
            if (mPresenter != null) {
                mPresenter.attachView((V) this, getActivity());
            }
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        isPrepared = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // setUserVisibleHint can arrive before the view exists, when isPrepared is still false;
        // this check in onResume covers the load in that case.
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        }
    }

    private void onVisible() {
        if (isPrepared && isFirst) {
            lazyLoad();
        }
    }

    protected void lazyLoad() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }
}
