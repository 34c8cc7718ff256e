/*
 * Loads one message's detail for the detail screen and refreshes the unread-message count. The
 * detail request hands its bean to the view, or hands the view an error string. The count request
 * broadcasts a MsgCountEvent on the default EventBus, so every subscriber receives it without a
 * reference to this view. Both requests use AccountService from RestApi, the TransformUtils
 * schedulers, ResponseFunc unwrapping and addSubscribe.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.core.utils.LogUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.MessageDetailBean;
import com.cylaren.live.tablet.bean.UnReadMsgCountBean;
import com.cylaren.live.tablet.event.MsgCountEvent;
import com.cylaren.live.tablet.mvp.view.MessageDetailView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.AccountService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import org.greenrobot.eventbus.EventBus;

public class MessageDetailPresenter extends BasePresenter<MessageDetailView> {

    /**
     * This request passes true and a text to MProgressSubscriber, where the count request below
     * passes false.
     */
    public void getMessageDetail(String id) {
        addSubscribe(RestApi.getInstance().create(AccountService.class).getMessageDetail(id)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseFunc<MessageDetailBean>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<MessageDetailBean>() {
                    @Override
                    public void onNext(MessageDetailBean messageDetailBean) {
                        getView().getMessageDetailSuccess(messageDetailBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The error text falls back to a string resource unless the throwable
                        // carries a non-empty message. The throwable is logged before the view's
                        // onError receives the text.
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        LogUtils.e(e);
                        getView().onError(message);
                    }
                }, mActivity, true, "请求中..."))
        );
    }

    /**
     * Same flow as the main screen's count request, but unwrapped with ResponseFunc. Failures are
     * shown as a toast rather than reported to the view.
     */
    public void getUnReadMessageCount() {
        addSubscribe(RestApi.getInstance().create(AccountService.class).queryUnReadMsgCount()
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseFunc<UnReadMsgCountBean>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<UnReadMsgCountBean>() {
                    @Override
                    public void onNext(UnReadMsgCountBean bean) {
                        // Broadcast instead of calling the view; the count is cast to int to build
                        // the event.
                        EventBus.getDefault().post(new MsgCountEvent((int) bean.getUnreadMsgCount()));
                    }

                    @Override
                    public void onFail(Throwable e) {
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        ToastUtils.showShort(message);
                    }
                }, mActivity, false))
        );
    }
}
