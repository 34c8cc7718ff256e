/*
 * Turns a ResultBean into its result for an RxJava chain, and turns any failure into an
 * ApiException with the server message and code. When the code is 1 and the error code is 4002, it
 * clears the login flag, finishes MainActivity, shows the message and reopens the main screen
 * before throwing. Unlike the detail variant, it posts no event.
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

public class ResponseNewFunc<T> implements Func1<ResultBean<T>, T> {

    private static final int CODE = 1;
    private static final int CODE_LOSE = 4002;

    @Override
    public T call(ResultBean<T> resultBean) {
        if (resultBean.isSuccess()) {
            LogUtils.i("LoginResult: " + resultBean.getResult());
            return resultBean.getResult();
        } else {
            // The toast is shown before the main screen is opened.
            if (CODE == resultBean.getCode() && CODE_LOSE == resultBean.getErrorCode()) {
                SPManager.changeLogin(App.mContext, false);
                AppManager.getAppManager().finishActivity(MainActivity.class);
                ToastUtils.showShort(resultBean.getMessage()+"");
                IntentController.toMain(App.mContext, false);
            } else {
                LogUtils.e("LoginError: " + resultBean.getCode() +
                        ", " + resultBean.getMessage() + ", " + resultBean.getResult());
            }
            // Both failure branches reach this throw, and the message is passed as it is, so a
            // null message stays null.
            throw new ApiException(new Throwable(resultBean.getMessage()), resultBean.getCode());
        }
    }
}
