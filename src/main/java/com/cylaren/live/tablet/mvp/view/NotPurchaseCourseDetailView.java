package com.cylaren.live.tablet.mvp.view;

import com.cylaren.core.base.BaseView;

/**
 * Callbacks for a course not yet bought: favourites, cart and checkout.
 */
public interface NotPurchaseCourseDetailView extends BaseView{
    void addFavoriteSuccess();

    void addFavoriteFailure(String msg);

    void delFavoriteSuccess();

    void delFavoriteFailure(String msg);

    /**
     * exists tells the view the course was already in the cart; cartNum is the new cart count.
     */
    void addShoppingCartSuccess(boolean exists, int cartNum);

    void addShoppingCartFailure(String msg);

    void getCartNumSuccess(int cartNum);

    void toSettlement(boolean exists, int cartNum);
}
