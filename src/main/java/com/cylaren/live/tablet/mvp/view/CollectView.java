/*
 * Callbacks for loading collected items and deleting them, each with its own error callback.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.CollectBean;

public interface CollectView extends BaseView {
    void upDataSuccess(CollectBean collectBean);

    void onError(String msg);

    void delSuccess();

    void delError(String msg);
}
