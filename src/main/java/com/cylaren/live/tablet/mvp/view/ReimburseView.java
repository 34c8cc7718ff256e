/*
 * Callbacks for a drop request, returning a reimburse bean or an error message.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.ReimburseBean;

public interface ReimburseView extends BaseView {
    void dropSuccess(ReimburseBean reimburseBean);

    void dropError(String msg);
}
