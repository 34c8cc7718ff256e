/*
 * Drives the indent screen: pages through indents by status, fetches payment info for one indent
 * and cancels one. Each method calls AccountService or CourseService with plain arguments rather
 * than a JSON body, unwraps the reply with ResponseFunc, and answers through one success and one
 * failure callback on the IndentView.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.IndentBean;
import com.cylaren.live.tablet.bean.IndentResultBean;
import com.cylaren.live.tablet.bean.PayInfoBean;
import com.cylaren.live.tablet.mvp.view.IndentView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.AccountService;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

public class IndentPresenter extends BasePresenter<IndentView> {


    /**
     * status, current and pageSize go to listIndent unchanged, and the whole IndentResultBean, not
     * just a list, is handed to the view.
     */
    public void getIndentList(String status, int current, int pageSize) {

        addSubscribe(RestApi.getInstance()
            .create(AccountService.class)
            .listIndent(status, current, pageSize)
            .compose(TransformUtils.defaultSchedulers())
            .map(new ResponseFunc<IndentResultBean>())
            .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<IndentResultBean>() {

                @Override
                public void onNext(IndentResultBean result) {
                    getView().listindents(result);
                }

                @Override
                public void onFail(Throwable e) {
                    // Null errors and errors without text get the localized retry message, and
                    // other errors are shown verbatim.
                    String message = mActivity.getString(R.string.request_failure_try_again);
                    if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        message = e.getMessage();
                    }
                    getView().onError(message);
                }
            }, mActivity, false)));
    }

    /**
     * 获取支付信息
     */
    public void toBuyIndent(IndentBean indentBean) {
        // The order id is sent in its String.valueOf form together with the indent's pay type, and
        // any failure collapses into getPayInfoFailure with no message.
        addSubscribe(RestApi.getInstance().create(CourseService.class)
            .getOrderPayInfo(String.valueOf(indentBean.getOrderId()), indentBean.getPayType())
            .compose(TransformUtils.defaultSchedulers())
            .map(new ResponseFunc<PayInfoBean>())
            .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<PayInfoBean>() {

                @Override
                public void onNext(PayInfoBean payInfoBean) {
                    getView().getPayInfoSuccess(payInfoBean);
                }

                @Override
                public void onFail(Throwable e) {
                    getView().getPayInfoFailure();
                }
            }, mActivity, false)));
    }

    /**
     * 取消订单
     */
    public void toCancelIndent(final IndentBean indentBean) {
        // indentBean is final so the anonymous listener can capture it and hand the same object
        // back to cancelIndentSuccess, which tells the view which entry was cancelled.
        addSubscribe(RestApi.getInstance().create(AccountService.class)
            .cancelIndent(indentBean.getOrderId())
            .compose(TransformUtils.defaultSchedulers())
            .map(new ResponseFunc<Object>())
            .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<Object>() {

                @Override
                public void onNext(Object result) {
                    getView().cancelIndentSuccess(indentBean);
                }

                @Override
                public void onFail(Throwable e) {
                    // Uses the same fallback as the list request, but reports through cancelError.
                    String message = mActivity.getString(R.string.request_failure_try_again);
                    if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        message = e.getMessage();
                    }
                    getView().cancelError(message);
                }
            }, mActivity, false)));
    }

}
