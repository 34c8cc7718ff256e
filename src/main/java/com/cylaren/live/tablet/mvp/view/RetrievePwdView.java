/*
 * Callbacks for requesting a verification code and confirming it during password retrieval.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;

public interface RetrievePwdView extends BaseView{
    void getCodeSuccess();
    void getCodeFailure(String msg);

    void confirmCodeSuccess();
    void confirmCodeFailure(String msg);
}
