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
     * fromDetail tells the view where the add came from; cartNum is the new cart count.
     */
    void addShoppingCartSuccess(boolean fromDetail, int cartNum);

    void addShoppingCartFailure(String msg);

    void getCartNumSuccess(int cartNum);

    void toSettlement(boolean fromDetail, int cartNum);
}
