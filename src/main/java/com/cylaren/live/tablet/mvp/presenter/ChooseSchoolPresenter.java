/*
 * Lets the user pick a school and saves the choice. querySchool fetches the school list and
 * reports it to ChooseSchoolView as empty, as a list, or as a failure. updateAccount sends one
 * key/value pair to the same profile-update endpoint that AccountSettingPresenter.perfectAccount
 * uses. Both calls go through addSubscribe with an MProgressSubscriber. On failure they pass the
 * throwable's message, or the localized retry text when it is blank, to the view.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.SchoolListBean;
import com.cylaren.live.tablet.bean.UserBean;
import com.cylaren.live.tablet.mvp.view.ChooseSchoolView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.AccountService;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseFunc;
import com.cylaren.live.tablet.network.api.ResponseNewFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ChooseSchoolPresenter extends BasePresenter<ChooseSchoolView> {

    public ChooseSchoolPresenter() {
    }

    /**
     * Fetches the school list with the older client (create with ResponseFunc).
     */
    public void querySchool() {
        addSubscribe(RestApi.getInstance()
                .create(AccountService.class)
                .querySchool()
                .compose(TransformUtils.<SchoolListBean>defaultSchedulers())
                .map(new ResponseFunc<SchoolListBean>())
                .subscribe(new MProgressSubscriber<SchoolListBean>(new SubscriberOnNextListener<SchoolListBean>() {
                    @Override
                    public void onNext(SchoolListBean schoolListBean) {
                        // A null bean and an empty list are treated the same: both call
                        // getSchoolEmpty, so getSchoolSuccess only ever receives a non-empty list.
                        if (schoolListBean == null || schoolListBean.getSchoolList().isEmpty()) {
                            getView().getSchoolEmpty();
                        } else {
                            getView().getSchoolSuccess(schoolListBean.getSchoolList());

                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        getView().getSchoolFailure(message);
                    }
                }, mActivity, true)));
    }

    /**
     * 更新账户信息
     */
    public void updateAccount(String key, String value) {
        // Wraps one field in a single-entry map. For example, updateAccount("k", "v") posts
        // {"k":"v"} as UTF-8 JSON.
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        String content = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        // Uses createNew with ResponseNewFunc, so the view receives the UserBean that the profile
        // endpoint returns.
        addSubscribe(RestApi.getInstance().createNew(CourseService.class).getChangeInfo(requestBody)
                .compose(TransformUtils.<UserBean>defaultSchedulers())
                .map(new ResponseNewFunc<UserBean>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<UserBean>() {
                    @Override
                    public void onNext(UserBean userBean) {
                        getView().updateAccountSuccess(userBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        getView().updateAccountFailure(message);
                    }
                }, mActivity, true)));
    }

}
