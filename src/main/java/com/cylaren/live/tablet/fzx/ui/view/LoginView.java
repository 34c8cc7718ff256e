/*
 * Callbacks LoginPresenter drives: the login result, failure of either request, and the fetched
 * password.
 */
package com.cylaren.live.tablet.fzx.ui.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.fzx.bean.LoginBean;

public interface LoginView extends BaseView {

    void loginSuccess(LoginBean bean);

    void onFailed();

    void onPswSuccess(String psw);

}
