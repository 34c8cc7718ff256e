/*
 * Loads and edits the shopping cart through the CourseService create client with ResponseFunc
 * unwrapping: queryShoppingCart fetches the cart, and deleteGoods removes one product by id. The
 * view gets separate callbacks for a filled cart, an empty cart and a failure, so it can show each
 * state. A delete only reports success or failure and does not reload the cart here.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.ShoppingCartBean;
import com.cylaren.live.tablet.mvp.view.ShoppingCartView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

public class ShoppingCartPresenter extends BasePresenter<ShoppingCartView> {

    /**
     * 获取购物车商品数据
     */
    public void queryShoppingCart() {
        // The subscriber flag is false here but true for deleteGoods.
        addSubscribe(RestApi.getInstance().create(CourseService.class)
                .queryShoppingCart()
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseFunc<>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<ShoppingCartBean>() {
                    @Override
                    public void onNext(ShoppingCartBean shoppingCartBean) {
                        // A null list and an empty list both go to queryCartEmpty; only a
                        // non-empty list is passed on, together with the total price.
                        if (shoppingCartBean.getShopCartList() != null && !shoppingCartBean.getShopCartList().isEmpty()) {
                            getView().queryCartSuccess(shoppingCartBean.getTotalPrice(), shoppingCartBean.getShopCartList());
                        } else {
                            getView().queryCartEmpty();
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Any failure ends in queryCartFailure rather than in the empty state.
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        getView().queryCartFailure(message);
                    }
                }, mActivity, false)));
    }

    /**
     * Sends the product id as a plain argument; the success payload is ignored.
     */
    public void deleteGoods(String productId) {
        addSubscribe(RestApi.getInstance().create(CourseService.class)
                .delShoppingCart(productId)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseFunc<>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object s) {
                        getView().delGoodsSuccess();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Falls back to the retry string when the exception is null or its message
                        // is empty.
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        getView().delGoodsFailure(message);
                    }
                }, mActivity, true)));
    }
}
