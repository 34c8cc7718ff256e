/*
 * Turns a ResultBean into its result for an RxJava chain, so a failed response becomes an
 * ApiException that carries the server message and code. When the code is 1 and the error code is
 * 4002, it first clears the login flag, finishes MainActivity, opens the main screen again, shows
 * the message and posts an UpdateAccountEvent. Every other failure is only logged before the
 * throw.
 */
package com.cylaren.live.tablet.network.api;

import com.cylaren.core.network.exception.ApiException;
import com.cylaren.core.utils.AppManager;
import com.cylaren.core.utils.LogUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.activity.MainActivity;
import com.cylaren.live.tablet.application.App;
import com.cylaren.live.tablet.bean.ResultBean;
import com.cylaren.live.tablet.event.UpdateAccountEvent;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Func1;

/**
 * 新课详情报错接口请求函数变换
 */

public class ResponseNewDetailFunc<T> implements Func1<ResultBean<T>, T> {

    /**
     * Both values must match, the code and the error code, for the logout branch to run.
     */
    private static final int CODE = 1;
    private static final int CODE_LOSE = 4002;

    @Override
    public T call(ResultBean<T> resultBean) {
        if (resultBean.isSuccess()) {
            LogUtils.i("LoginResult: " + resultBean.getResult());
            return resultBean.getResult();
        } else {
            if (CODE == resultBean.getCode() && CODE_LOSE == resultBean.getErrorCode()) {
                SPManager.changeLogin(App.mContext, false);
                AppManager.getAppManager().finishActivity(MainActivity.class);
                IntentController.toMain(App.mContext, false);
                // Appending an empty string makes a null message show as the text null.
                ToastUtils.showShort(resultBean.getMessage() + "");
                // The event always carries the fixed text subjectId.
                EventBus.getDefault().post(new UpdateAccountEvent("subjectId"));
                throw new ApiException(new Throwable(resultBean.getMessage()), resultBean.getCode());
            } else {
                LogUtils.e("LoginError: " + resultBean.getCode() +
                        ", " + resultBean.getMessage() + ", " + resultBean.getResult());
                // The cause message gets the same empty-string append, so a null message becomes
                // the text null here but stays null in the logout branch.
                throw new ApiException(new Throwable(resultBean.getMessage() + ""), resultBean.getCode());
            }
        }
    }
}
