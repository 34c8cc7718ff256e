/*
 * Callbacks for the outcome of a password change, with a failure message.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;

public interface ChangePwdView extends BaseView{
    void changeSuccess();
    void changeFailure(String msg);
}
