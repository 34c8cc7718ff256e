/*
 * Callbacks for a phone-number action and its verification-code request.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;

public interface MobileView extends BaseView{
    void onSuccess();
    void onError(String msg);
    void getCodeSuccess();
}
