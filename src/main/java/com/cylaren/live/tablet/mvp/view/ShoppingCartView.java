/*
 * Callbacks for the shopping cart: its contents with a total price as a double, an empty cart, and
 * deleting goods.
 */
package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;
import com.cylaren.live.tablet.bean.ShoppingCartBean;

import java.util.List;

public interface ShoppingCartView extends BaseView {
    void queryCartSuccess(double price, List<ShoppingCartBean.ShopCartListBean> data);

    void queryCartFailure(String msg);

    void queryCartEmpty();

    void delGoodsSuccess();

    void delGoodsFailure(String msg);
}
