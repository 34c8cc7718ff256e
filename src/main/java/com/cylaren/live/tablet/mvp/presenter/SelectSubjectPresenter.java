/*
 * Supports a grade and subject picker: it loads the grade tree from the bundled grade.json asset,
 * binds one grade item to a list row, and sends the chosen values to the server. After a
 * successful save, the returned UserBean is written to SPManager as the user, the subject section
 * and the grade. Only then is the view told, so local state matches the server's reply.
 */
package com.cylaren.live.tablet.mvp.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.core.utils.LogUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.bean.GradeJson;
import com.cylaren.live.tablet.bean.UserBean;
import com.cylaren.live.tablet.fzx.ui.adapter.y_recycleradapter.GeneralRecyclerViewHolder;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.mvp.view.SelectSubjectView;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseNewFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SelectSubjectPresenter extends BasePresenter<SelectSubjectView> {

    /**
     * 从assets中的grade.json读取年级列表
     */
    public List<GradeJson> getGrade() {
        // Starts as an empty list, so an exception while opening or parsing the asset leaves the
        // caller an empty list.
        List<GradeJson> gradeList = new ArrayList<>();
        try (InputStream is = mActivity.getResources().getAssets().open("grade.json")) {
            // Sizes the buffer from available() and reads once; the bytes are decoded as UTF-8 and
            // parsed into List<GradeJson> through a TypeToken, which keeps the generic element
            // type for Gson.
            byte[] buffer = new byte[is.available()];
            int result = is.read(buffer);
            if (result != 0) {
                String json = new String(buffer, "utf-8");
                Gson gson = new Gson();
                gradeList = gson.fromJson(json, new TypeToken<List<GradeJson>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Errors are only logged; the method still returns whatever gradeList holds.
            LogUtils.e(e);
        }
        return gradeList;
    }


    /**
     * 绑定view
     */
    public void bindHolder(GeneralRecyclerViewHolder holder, GradeJson.ChildListBean item) {
        holder.setText(R.id.tv, item.getGradeName());
        // The row's tv view is enabled for a checked item and disabled otherwise, so its enabled
        // state mirrors isChecked.
        if (item.isChecked()) {
            holder.getChildView(R.id.tv).setEnabled(true);
        } else {
            holder.getChildView(R.id.tv).setEnabled(false);
        }
    }

    /**
     * 设置年级和科目
     */
    public void setSubAndGrade(Map<String, String> data) {
        String json = new Gson().toJson(data);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        addSubscribe(RestApi.getInstance().createNew(CourseService.class).getChangeInfo(body)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseNewFunc<>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<UserBean>() {
                    @Override
                    public void onNext(UserBean userBean) {
                        SPManager.saveUser(userBean);
                        // The section is saved with the subject id and an empty second value; the
                        // grade is saved with both its id and its name.
                        SPManager.saveSection(userBean.getSubjectId(), "");
                        SPManager.saveGrade(userBean.getGrade(), userBean.getGradeName());
                        getView().setSuccess();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        String message = mActivity.getString(R.string.request_failure_try_again);
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            message = e.getMessage();
                        }
                        // Generic retry text unless the exception has a non-empty message;
                        // failures go to onFailed.
                        getView().onFailed(message);

                    }
                }, mActivity, true)));
    }
}
