/*
 * Callbacks for listing indents, cancelling one and fetching payment info, each paired with a
 * failure callback.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.IndentBean;
import com.cylaren.live.tablet.bean.IndentResultBean;
import com.cylaren.live.tablet.bean.PayInfoBean;

public interface IndentView extends BaseView {

    void listindents(IndentResultBean indentBeanList);

    void cancelError(String msg);

    void cancelIndentSuccess(IndentBean indentBean);

    void onError(String e);

    void getPayInfoSuccess(PayInfoBean payInfo);

    /**
     * Unlike the other failure callbacks here, it takes no message.
     */
    void getPayInfoFailure();
}
