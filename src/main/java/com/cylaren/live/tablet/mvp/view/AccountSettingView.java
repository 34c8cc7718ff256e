/*
 * Callbacks for account-setting results: completing the account, which returns the updated user,
 * and changing the photo.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.UserBean;

public interface AccountSettingView extends BaseView {
    void perfectAccountSuccess(UserBean UserBean);

    void perfectAccountFailure(String msg);

    void changePhotoSuccess(String photoUrl);

    void changePhotoError(String msg);
}
