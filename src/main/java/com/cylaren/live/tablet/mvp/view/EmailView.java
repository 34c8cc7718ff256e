/*
 * Callbacks for binding an email address: success, or failure with a message.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;

public interface EmailView extends BaseView {
    void bindEmailSuccess();

    void bindEmailFailure(String msg);
}
