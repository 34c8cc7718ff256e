/*
 * Callbacks for the order submission screen: reading the cart, getting payment info and submitting
 * the order.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.PayInfoBean;
import com.cylaren.live.tablet.bean.ShoppingCartBean;

public interface OrderSubmitView extends BaseView {
    void submitOrderSuccess();

    void submitOrderFailure(String msg);

    void queryCartSuccess(ShoppingCartBean cartBean);

    void queryCartFailure(String msg);

    void getPayInfoSuccess(PayInfoBean payInfoBean);

    void getPayInfoFailure(String msg);

    /**
     * This is separate from queryCartFailure and carries no message.
     */
    void queryCartEmpty();
}
