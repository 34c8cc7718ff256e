/*
 * Callbacks for listing messages, deleting all of them or deleting one, each with its own error
 * callback.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.MessageBean;

public interface MessageView extends BaseView {
    void listMessage(MessageBean messageBean);
    void onListError(String msg);
    void delAll();
    void delAllOnError(String msg);

    void delMessage();
    void delMessageOnError(String msg);
}
