/*
 * Callbacks delivering one message's detail bean, or an error message.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.MessageDetailBean;

public interface MessageDetailView extends BaseView{
    void getMessageDetailSuccess(MessageDetailBean bean);
    void onError(String msg);
}
