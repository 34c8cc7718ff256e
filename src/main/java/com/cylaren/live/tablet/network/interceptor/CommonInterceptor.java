/*
 * OkHttp interceptor that reads the saved token on every request, so a login or logout takes
 * effect without rebuilding the client.
 */
package com.cylaren.live.tablet.network.interceptor;

import android.text.TextUtils;

import com.cylaren.live.tablet.manager.SPManager;
import com.cylaren.live.tablet.network.NewApiEqualUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共参数拦截器：需要 token 的接口在请求头中带上 token
 */
public class CommonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = SPManager.getToken();
        // An empty token leaves the request as it is; header() replaces any token header already
        // there rather than adding another.
        if (!TextUtils.isEmpty(token) && NewApiEqualUtil.isNoToken(request.url().toString())) {
            request = request.newBuilder().header("token", token).build();
        }
        return chain.proceed(request);
    }
}
