/*
 * Fetches the subject list for the section stored in SPManager. The section goes out as a JSON
 * classId through the createNew CourseService client and is unwrapped by ResponseNewFunc, and the
 * list or an error text is passed to SpellingClassView.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.SubjectBean;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.view.SpellingClassView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseNewFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SpellingClassPresenter extends BasePresenter<SpellingClassView> {

    /**
     * Takes no arguments; everything it sends comes from stored state.
     */
    public void getSubject() {
        Map<String, String> data = new HashMap<>();
        // The section id is read from SPManager on each call and sent as a string, e.g. id 7
        // becomes {"classId":"7"}.
        data.put("classId", String.valueOf(SPManager.getSectionId()));
        String json = new Gson().toJson(data);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        addSubscribe(RestApi.getInstance().createNew(CourseService.class).getSubjectSpell(body)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseNewFunc<>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<List<SubjectBean>>() {
                    @Override
                    public void onNext(List<SubjectBean> list) {
                        // The list is passed through unchanged, with no null or empty check.
                        getView().onSubjectSuccess(list);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Generic retry text unless the exception has a non-empty message.
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        getView().onSubjectFailed(message);
                    }
                }, mActivity, false)));
    }
}
