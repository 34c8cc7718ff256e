package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;

/**
 * Callbacks for registering an account and requesting a verification code.
 */
public interface RegisterView extends BaseView {
    void registerSuccess();

    void registerFailure(String msg);

    void getCodeSuccess();

    void getCodeFailure(String msg);

}
