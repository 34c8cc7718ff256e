/*
 * Drives the login screen through LoginView. getFzx posts an empty JSON body to fetch an
 * AccountBean, then passes the stored user name and the returned password into login. login checks
 * the password, Base64-encodes it and sends it with the device ID. A failure in either request
 * reaches the view as onFailed, and a successful login reaches it as loginSuccess.
 */
package com.cylaren.live.tablet.fzx.ui.presenter;

import android.util.Base64;

import com.google.gson.Gson;
import com.cylaren.core.base.BasePresenter;
import com.cylaren.core.network.listener.SubscriberOnNextListener;
import com.cylaren.core.network.utils.TransformUtils;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.application.App;
import com.cylaren.live.tablet.bean.AccountBean;
import com.cylaren.live.tablet.fzx.api.func.StatusFunc;
import com.cylaren.live.tablet.fzx.api.network.NetWorkService;
import com.cylaren.live.tablet.fzx.api.network.Network;
import com.cylaren.live.tablet.fzx.api.subscriber.ProgressSubscriber;
import com.cylaren.live.tablet.fzx.api.subscriber.SubscriberListener;
import com.cylaren.live.tablet.fzx.bean.LoginBean;
import com.cylaren.live.tablet.fzx.ui.view.LoginView;
import com.cylaren.live.tablet.fzx.util.AndroidUtil;
import com.cylaren.live.tablet.fzx.util.StringUtils;
import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.network.RestApi;
import com.cylaren.live.tablet.network.api.CourseService;
import com.cylaren.live.tablet.network.api.ResponseNewFunc;
import com.cylaren.live.tablet.network.subscriber.MProgressSubscriber;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<LoginView> {

    public void getFzx() {
        HashMap<String, String> hashMap = new HashMap<>();
        // An empty map serialises to "{}", so the request body carries no fields.
        String json = new Gson().toJson(hashMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Registered through addSubscribe on the base presenter; the scheduler choice comes from
        // TransformUtils.defaultSchedulers.
        addSubscribe(RestApi.getInstance().createNew(CourseService.class)
                .getPassWordFzx(body)
                .compose(TransformUtils.defaultSchedulers())
                .map(new ResponseNewFunc<>())
                .subscribe(new MProgressSubscriber<>(new SubscriberOnNextListener<AccountBean>() {
                    @Override
                    public void onNext(AccountBean o) {
                        // A null AccountBean ends the flow with no view callback at all, neither
                        // success nor failure.
                        if (o != null) {
                            // login only starts an asynchronous request here, so onPswSuccess on
                            // the next line runs before any login result arrives. If the password
                            // fails validation, login shows its toast and returns, and
                            // onPswSuccess still fires.
                            login(SPManager.getUser().getUserName(), o.getPassword());
                            getView().onPswSuccess(o.getPassword());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        getView().onFailed();
                    }
                }, mActivity, false)));
    }

    public void login(String account, String psw) {
        // A rejected password stops here, before any request is built, and no view callback is
        // made.
        if (!vertifyNum(account, psw)) {
            return;
        }
        String deviceID = AndroidUtil.getDeviceID(App.mContext);
        // NO_WRAP keeps the encoded password on a single line with no trailing newline. The bytes
        // come from getBytes() in the platform default charset.
        psw = Base64.encodeToString(psw.getBytes(), Base64.NO_WRAP);
        Network.createService(NetWorkService.LoginService.class)
                .login(account, psw, 1, deviceID, "Android")
                .map(new StatusFunc<LoginBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<LoginBean>(new SubscriberListener<LoginBean>() {
                    @Override
                    public void onNext(LoginBean loginBean) {
                        getView().loginSuccess(loginBean);
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                        getView().onFailed();
                    }

                    @Override
                    public void onCompleted() {

                    }
                }, mActivity, true, false, true, null));

    }


    /**
     * Returns true only when StringUtils.vertifyPsw accepts the password; otherwise it shows a
     * short toast asking for the password and returns false.
     */
    private boolean vertifyNum(String user, String psw) {
        if (StringUtils.vertifyPsw(psw)) {
            return true;
        }
        ToastUtils.showShort("请输入辅助线密码\n如忘记请联系客服");
        return false;
    }
}
