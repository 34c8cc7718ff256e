/*
 * Turns a ResultBean into its result for an RxJava chain. When the code is 1 and the error code is
 * 4002, it clears the login flag, finishes MainActivity, shows the message, reopens the main
 * screen and throws an ApiException with the server message. Other failures throw with the error
 * code as the message text.
 */
package com.cylaren.live.tablet.network.api;

import com.cylaren.core.network.exception.ApiException;
import com.cylaren.core.utils.AppManager;
import com.cylaren.core.utils.LogUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.activity.MainActivity;
import com.cylaren.live.tablet.application.App;
import com.cylaren.live.tablet.bean.ResultBean;
import com.cylaren.live.tablet.manager.IntentController;
import com.cylaren.live.tablet.manager.SPManager;

import rx.functions.Func1;

/**
 * 新课报错接口请求函数变换
 *
 */

public class ResponseNewSchoolFunc<T> implements Func1<ResultBean<T>, T> {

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
                ToastUtils.showShort(resultBean.getMessage() + "");
                IntentController.toMain(App.mContext, false);
                throw new ApiException(new Throwable(resultBean.getMessage()), resultBean.getCode());
            } else {
                LogUtils.e("LoginError: " + resultBean.getCode() +
                        ", " + resultBean.getMessage() + ", " + resultBean.getResult());
                // The cause holds the error code as text, not the message, so an error code of 3
                // gives the message "3", while the log line above still records the message.
                throw new ApiException(new Throwable(resultBean.getErrorCode()+""), resultBean.getCode());
            }
        }
    }
}
