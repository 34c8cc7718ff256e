/*
 * Drives the message list screen: paged loading, deleting a selected set of messages, and
 * refreshing the unread count. List results and delete results return to the view through separate
 * success and error callbacks, so a failed load and a failed delete reach different methods. The
 * unread count is broadcast as a MsgCountEvent on the default EventBus. Every request follows the
 * same chain: AccountService from RestApi, the TransformUtils schedulers, ResponseFunc unwrapping
 * and addSubscribe.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.MessageBean;
import com.cylaren.live.tablet.bean.UnReadMsgCountBean;
import com.cylaren.live.tablet.event.MsgCountEvent;
import com.cylaren.live.tablet.mvp.view.MessageView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.AccountService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessagePresenter extends BasePresenter<MessageView> {

    /**
     * pageNo and pageSize go to listMessage unchanged. Failures reach the view through
     * onListError, carrying the throwable's message or the fallback resource text.
     */
    public void getMessageList(int pageNo, int pageSize) {
        addSubscribe(RestApi.getInstance().create(AccountService.class).listMessage(pageNo, pageSize)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseFunc<MessageBean>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<MessageBean>() {
                    @Override
                    public void onNext(MessageBean messageBean) {
                        getView().listMessage(messageBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        getView().onListError(message);
                    }
                }, mActivity, false))
        );
    }

    public void delMessage(List<String> ids) {
        // The size check also guards the trailing-comma removal below. On an empty builder,
        // lastIndexOf returns -1 and deleteCharAt would throw.
        if (ids.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            // Joins the ids with commas: ["a", "b"] builds "a,b," and the deleteCharAt below drops
            // the last comma, so "a,b" is sent. The comma removed is always the one appended after
            // the final id.
            for (String id : ids) {
                stringBuilder.append(id).append(",");
            }
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
            addSubscribe(RestApi.getInstance().create(AccountService.class).delMessage(stringBuilder.toString())
                    .compose(TransformUtils.defaultSchedulers())
                    .map(new ResponseFunc<Object>())
                    .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                        @Override
                        public void onNext(Object o) {
                            // The response payload is ignored; only success is signalled to the
                            // view.
                            getView().delMessage();
                        }

                        @Override
                        public void onFail(Throwable e) {
                            String message = mActivity.getString(R.string.request_failure_try_again);
                            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                                message = e.getMessage();
                            }
                            // Delete failures use their own view callback, separate from the
                            // list's onListError.
                            getView().delMessageOnError(message);
                        }
                    }, mActivity, true, "请求中..."))
            );
        } else {
            // An empty selection sends no request and only shows a toast.
            ToastUtils.showShort("请选择你要删除的消息");
        }

    }

    /**
     * Failures are shown as a toast rather than passed to the view, and the count goes out as an
     * EventBus event.
     */
    public void getUnReadMessageCount() {
        addSubscribe(RestApi.getInstance().create(AccountService.class).queryUnReadMsgCount()
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseFunc<UnReadMsgCountBean>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<UnReadMsgCountBean>() {
                    @Override
                    public void onNext(UnReadMsgCountBean bean) {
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
