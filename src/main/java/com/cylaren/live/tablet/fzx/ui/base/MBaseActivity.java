/*
 * Adds a presenter to BaseActivity. initPresenter runs right after BaseActivity.onCreate and
 * before the subclass's own onCreate code continues. detachView runs before the base teardown.
 */
package com.cylaren.live.tablet.fzx.ui.base;

import android.os.Bundle;

/**
 * MVP 页面基类：onCreate 中先创建 presenter（initPresenter），销毁时解绑
 */
public abstract class MBaseActivity<P extends BasePresenter> extends BaseActivity {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    public abstract void initPresenter();

    @Override
    protected void onDestroy() {
        // mPresenter is null if initPresenter never assigned it.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
