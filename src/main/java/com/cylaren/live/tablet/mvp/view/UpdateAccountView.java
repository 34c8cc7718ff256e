/*
 * Callbacks for updating the account, returning the updated user bean or a failure message.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.UserBean;

public interface UpdateAccountView extends BaseView{
    void updateAccountSuccess(UserBean UserBean);
    void updateAccountFailure(String msg);
}
