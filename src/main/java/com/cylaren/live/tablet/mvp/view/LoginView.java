/*
 * Callbacks for login, verification-code requests and a version check that passes the new version
 * and its app address.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.UserBean;

public interface LoginView extends BaseView {
    void loginSuccess(UserBean UserBean);

    void loginFailure(String msg);

    void getCodeSuccess();

    void getCodeFailure(String msg);

    void updateVersion(String version, String app_address);
}
