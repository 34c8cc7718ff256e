/*
 * Loads one teacher's course list from AccountService through the create client with ResponseFunc
 * unwrapping and hands it to TeacherInfoView.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.TeacherCourseBean;
import com.cylaren.live.tablet.mvp.view.TeacherInfoView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.AccountService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

public class TeacherInfoPresenter extends BasePresenter<TeacherInfoView> {

    /**
     * 老师详情
     */
    public void getTeacherInfo(String id) {
        // Passes the fixed values 1000 and 1 after the teacher id, so callers can choose only
        // which teacher is queried.
        addSubscribe(RestApi.getInstance().create(AccountService.class).getTeacherCourse(id, 1000, 1)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseFunc<>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<TeacherCourseBean>() {
                    @Override
                    public void onNext(TeacherCourseBean data) {
                        // Success is always reported: a null bean or a null course list gives
                        // getInfoSuccess(null), so the view must accept null.
                        if (data != null && data.getCourseList() != null) {
                            getView().getInfoSuccess(data.getCourseList());
                        } else {
                            getView().getInfoSuccess(null);
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Generic retry text unless the exception has a non-empty message; the
                        // failure goes to getInfoFailed.
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        getView().getInfoFailed(message);

                    }
                }, mActivity, false)));
    }
}
