/*
 * Builds Retrofit proxies for the NetWorkService interfaces, using Gson for bodies and RxJava 1
 * Observables for results. Both public factories go through create, which sets the timeouts and
 * the base URL. createTokenService also installs an interceptor that appends the current
 * access_token query parameter to every request. Each call builds a new OkHttpClient and Retrofit
 * instance, so proxies share no connection pool or state.
 */
package com.cylaren.live.tablet.fzx.api.network;

import com.cylaren.live.tablet.fzx.util.UserController;
import com.cylaren.live.tablet.network.api.ServerHost;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

/**
 * 作业系统的接口：createService 不带登录凭证（登录），createTokenService 每次请求带上 access_token
 */
public class Network {

    /**
     * Computed once, when the class loads. Retrofit requires the base URL to end in "/", and the
     * relative paths in NetWorkService resolve under it.
     */
    public static final String BASE_URL = ServerHost.of("https://fzx.service.example/fzx/");

    public static <T> T createService(Class<T> service) {
        return create(service, new OkHttpClient.Builder());
    }

    public static <T> T createTokenService(Class<T> service) {
        // The token is read from UserController on each request, not when the proxy is made. A
        // proxy created before login therefore sends the token stored later. It goes in the URL
        // query even for form POSTs.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl url = request.url().newBuilder()
                        .addQueryParameter("access_token", UserController.getAccessToken())
                        .build();
                return chain.proceed(request.newBuilder().url(url).build());
            }
        });
        return create(service, builder);
    }

    private static <T> T create(Class<T> service, OkHttpClient.Builder builder) {
        // Connect times out after 30 seconds; reading or writing stalls fail after 20 seconds.
        OkHttpClient client = builder.connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build()
                .create(service);
    }
}
