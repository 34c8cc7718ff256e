/*
 * Presenter for the notes list: getNoteList fetches one page of notes through AccountService and
 * hands the whole NoteBean to the NoteView, and delNotes removes several notes in a single request
 * by joining their ids. Both register their subscriptions with addSubscribe and turn failures into
 * a message, preferring the exception text over the localized retry string.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.NoteBean;
import com.cylaren.live.tablet.bean.ResultBean;
import com.cylaren.live.tablet.mvp.view.NoteView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.AccountService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import java.util.List;

import rx.Subscription;

public class NotePresenter extends BasePresenter<NoteView> {

    /**
     * page and pageSize are forwarded unchanged to listAllNotes; their base and limits are decided
     * by the server, and the view gets the NoteBean without filtering.
     */
    public void getNoteList(int page , int pageSize){
        Subscription subscribe = RestApi.getInstance().create(AccountService.class)
                .listAllNotes(page, pageSize)
                .compose(TransformUtils.<ResultBean<NoteBean>>defaultSchedulers())
                .map(new ResponseFunc<NoteBean>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<NoteBean>() {
                    @Override
                    public void onNext(NoteBean noteBean) {
                        getView().listNotes(noteBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        String defaultMsg = mActivity.getString(R.string.request_failure_try_again);
                        String string = e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : defaultMsg;
                        getView().OnError(string);
                    }
                }, mActivity, false));
        addSubscribe(subscribe);
    }

    public void delNotes(List<String> ids) {
        // An empty selection never reaches the network; the user gets a toast instead and no view
        // callback runs.
        if (ids.size() > 0) {
            // Ids are joined with commas and the trailing comma is removed, e.g. ["4","9"] builds
            // "4,9," and becomes "4,9"; the size check above guarantees a comma exists for
            // lastIndexOf to find.
            StringBuilder sb = new StringBuilder();
            for (String id : ids) {
                sb.append(id).append(",");
            }
            sb.deleteCharAt(sb.lastIndexOf(","));

            // This subscriber uses the overload with a fourth argument carrying the in-progress
            // text for the delete request.
            Subscription subscription = RestApi.getInstance().create(AccountService.class)
                    .delNote(sb.toString())
                    .compose(TransformUtils.<ResultBean>defaultSchedulers())
                    .map(new ResponseFunc())
                    .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                        @Override
                        public void onNext(Object o) {
                            getView().delNotes();
                        }

                        @Override
                        public void onFail(Throwable e) {
                            String defaultMsg = mActivity.getString(R.string.request_failure_try_again);
                            String string = e != null && !TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : defaultMsg;
                            getView().delNotesOnError(string);
                        }

                    }, mActivity , true ,"请求中..."));
            addSubscribe(subscription);

        } else {
            ToastUtils.showShort("请选择你要删除的消息");
        }
    }
}
