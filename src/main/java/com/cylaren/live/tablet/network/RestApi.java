/*
 * Hands out Retrofit service proxies from one shared RestApi instance. Each create call builds a
 * new Retrofit and a new OkHttpClient, so services created separately share no client object,
 * though their caches point at the same directory. The base URL is passed in, read by reflection
 * from a public static BASE_URL field on the service type, or taken from ServerHost for createNew.
 */
package com.cylaren.live.tablet.network;

import com.cylaren.live.tablet.network.api.ServerHost;
import android.text.TextUtils;

import com.cylaren.core.base.BaseApplication;
import com.cylaren.core.network.interceptor.HttpCacheInterceptor;
import com.cylaren.core.network.interceptor.LoggingInterceptor;
import com.cylaren.core.utils.LogUtils;
import com.cylaren.live.tablet.network.interceptor.CommonInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 项目名称: RestApi
 * 传入Base_url 动态修改
 */
public class RestApi {
    /**
     * Static and public, so deBug and any other code change it for every later create call.
     * Clients that were already built keep what they had.
     */
    public static boolean isDebug = true;

    /**
     * The JVM builds INSTANCE only when getInstance first touches this holder class. The
     * constructor that throws is the holder's own and does not affect RestApi.
     */
    private static class SingletonHolder {
        private static final RestApi INSTANCE = new RestApi();

        private SingletonHolder() {
            throw new UnsupportedOperationException("u can't instantiate SingletonHolder...");
        }
    }

    /**
     * Called once per create call, so each service gets its own OkHttpClient and Cache object.
     */
    private Retrofit createApiClient(String BASE_URL) {
        return new Retrofit.Builder()
                // 设置baseURL
                .baseUrl(BASE_URL)
                // 设置json转换器，将String转换成Json
                .addConverterFactory(GsonConverterFactory.create())
                // 设置Call工厂...
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                // 设置外部构建的okhttp Client
                .client(createOkHttpClient(isDebug))
                // 创建
                .build();
    }

    public static synchronized RestApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void deBug(boolean debug) {
        isDebug = debug;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. In that case the base URL comes from the
     * service's BASE_URL field, and if reading it fails the call goes on with "".
     */
    public <T> T create(String BASE_URL,Class<T> service) {
        if(TextUtils.isEmpty(BASE_URL)){
            try {
                // getField finds only public fields, including the constants declared on an
                // interface. The argument passed to get is ignored for a static field.
                BASE_URL=(String) service.getField("BASE_URL").get(service);
            } catch (Exception e) {
                LogUtils.i("exception",  e);
                BASE_URL = "";
            }
        }
        return createApiClient(BASE_URL).create(service);
    }

    public <T> T create(Class<T> clazz) {
        String url="";
        try {
            url=(String) clazz.getField("BASE_URL").get(clazz);
            if(TextUtils.isEmpty(url)){
                // This exception is caught a few lines below, so an empty BASE_URL only produces a
                // log entry. The call goes on with the value that was read, which may be null.
                throw new NullPointerException("base_url is null");
            }
        } catch (Exception e) {
            LogUtils.i("exception",  e);
        }
        return createApiClient(url).create(clazz);
    }

    public <T> T createNew(Class<T> clazz) {
        // Uses the same host that NewApiEqualUtil puts in front of its paths. URLs from services
        // made here are therefore the ones its lists can match.
        String url = ServerHost.of("https://www.service.example:82/");
        return createApiClient(url).create(clazz);
    }
    /**
     * 配置 OkHttp
     *
     * @param isDebug
     * @return
     */
    private OkHttpClient createOkHttpClient(boolean isDebug) {
        /**
         * 缓存地址
         */
        File cacheDir = new File(BaseApplication.getInstance().getCacheDir(), "OkHttpCache");
        /**
         * 缓存大小设置为100M
         */
        Cache cache = new Cache(cacheDir, 100 * 1024 * 1024);
        // OkHttp runs application interceptors in the order they are added, CommonInterceptor and
        // then LoggingInterceptor. HttpCacheInterceptor runs as a network interceptor, so it runs
        // only for requests that reach the network and not for cache hits. The cache holds 100 *
        // 1024 * 1024 = 104857600 bytes.
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时
                .writeTimeout(20, TimeUnit.SECONDS)//设置 写 超时时间
                .readTimeout(20, TimeUnit.SECONDS)//设置 读 超时时间
                .addInterceptor(new CommonInterceptor())
                .addNetworkInterceptor(new HttpCacheInterceptor())
                .addInterceptor(new LoggingInterceptor())
                .cache(cache)
                .build();
    }

}
