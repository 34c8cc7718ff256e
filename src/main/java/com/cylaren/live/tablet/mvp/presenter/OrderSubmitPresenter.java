/*
 * Presenter for the order confirmation flow: queryShoppingCart loads the chosen cart entries so
 * the OrderSubmitView can list them, and submitOrder creates the order and then, in the same
 * chain, fetches its payment details. The second request needs the order id and pay type returned
 * by the first, so the two are linked with concatMap and share one subscriber, and a failure in
 * either step reaches getPayInfoFailure. Both subscriptions are registered with addSubscribe.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.exception.RetryWhenNetworkException;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.OrderInfoBean;
import com.cylaren.live.tablet.bean.PayInfoBean;
import com.cylaren.live.tablet.bean.ResultBean;
import com.cylaren.live.tablet.bean.ShoppingCartBean;
import com.cylaren.live.tablet.mvp.view.OrderSubmitView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OrderSubmitPresenter extends BasePresenter<OrderSubmitView> {

    /**
     * cartIds is passed as a single string; retryWhen sits after the ResponseFunc map, so a
     * resubscription repeats the whole request rather than only the conversion.
     */
    public void queryShoppingCart(String cartIds) {
        Subscription subscription = RestApi.getInstance().create(CourseService.class)
                .queryShoppingCart(cartIds)
                .compose(TransformUtils.<ResultBean<ShoppingCartBean>>defaultSchedulers())
                .map(new ResponseFunc<ShoppingCartBean>())
                .retryWhen(new RetryWhenNetworkException())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<ShoppingCartBean>() {
                    @Override
                    public void onNext(ShoppingCartBean shoppingCartBean) {
                        // A null or empty list triggers no view call at all, so in that case the
                        // view shows neither the cart nor an error.
                        if (shoppingCartBean.getShopCartList() != null && !shoppingCartBean.getShopCartList().isEmpty()) {
                            getView().queryCartSuccess(shoppingCartBean);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        String defaultMsg = mActivity.getString(R.string.request_failure_try_again);
                        String string = e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : defaultMsg;
                        getView().queryCartFailure(string);
                    }
                }, mActivity, true));
        addSubscribe(subscription);
    }

    public void submitOrder(Map<String, String> params) {
        addSubscribe(RestApi.getInstance().create(CourseService.class)
                .submitOrder(params)
                .compose(TransformUtils.<ResultBean<OrderInfoBean>>defaultSchedulers())
                .map(new ResponseFunc<OrderInfoBean>())
                .concatMap(new Func1<OrderInfoBean, Observable<ResultBean<PayInfoBean>>>() {
                    @Override
                    public Observable<ResultBean<PayInfoBean>> call(OrderInfoBean orderInfoBean) {
                        // The order result is delivered on the main thread, so the view is
                        // notified there; the pay info request then runs on an I/O thread.
                        getView().submitOrderSuccess();
                        // The pay info request is keyed by the new order id, converted to a
                        // string, together with the pay type carried on the returned order.
                        OrderInfoBean.OrderBean order = orderInfoBean.getOrder();
                        return RestApi.getInstance().create(CourseService.class)
                                .getOrderPayInfo(String.valueOf(order.getOrderId()), order.getPayType())
                                .subscribeOn(Schedulers.io());
                    }
                })
                .compose(TransformUtils.<ResultBean<PayInfoBean>>defaultSchedulers())
                .map(new ResponseFunc<PayInfoBean>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<PayInfoBean>() {
                    @Override
                    public void onNext(PayInfoBean payInfoBean) {
                        getView().getPayInfoSuccess(payInfoBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // This handler covers both steps, so a failed order submission is also
                        // shown through getPayInfoFailure.
                        String defaultMsg = mActivity.getString(R.string.request_failure_try_again);
                        String string = e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : defaultMsg;
                        getView().getPayInfoFailure(string);
                    }
                }, mActivity, false)));
    }
}
