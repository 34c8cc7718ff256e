/*
 * Searches teachers by keyword, one page at a time, through AccountService with the create client
 * and ResponseFunc unwrapping, and passes the found list or an error text to TeacherListView.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.TeacherBean;
import com.cylaren.live.tablet.mvp.view.TeacherListView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.AccountService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import java.util.List;

public class TeacherListPresenter extends BasePresenter<TeacherListView> {

    public void getTeacherList(String keywords, int pageNo, int pageSize) {
        // Arguments go out as pageSize then pageNo, the reverse of this method's parameter order;
        // e.g. pageNo 2 and pageSize 20 are sent as (keywords, 20, 2).
        addSubscribe(RestApi.getInstance().create(AccountService.class).queryTeachers(keywords, pageSize, pageNo)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseFunc<>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<TeacherBean>() {
                    @Override
                    public void onNext(TeacherBean data) {
                        // The raw list stays null when the bean or its teacherInfo is null, and is
                        // passed to the view either way.
                        List list = null;
                        if (data != null && data.getTeacherInfo() != null) {
                            list = data.getTeacherInfo().getTeacherList();
                        }
                        getView().getTeacherListSuccess(list);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Generic retry text unless the exception has a non-empty message;
                        // failures go to onError.
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        getView().onError(message);
                    }
                }, mActivity, true)));
    }
}
