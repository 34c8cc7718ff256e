/*
 * OkHttp interceptor that logs each request, passes it down the chain, then reads the whole
 * response body into a string. It logs that string through both LogUtils and android Log and
 * returns a copy of the response whose new body is built from the string with the original content
 * type.
 */
package com.cylaren.core.network.interceptor;

import android.util.Log;

import com.cylaren.core.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 打印返回日志的Interceptor
 */

public class LoggingInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        //这个chain里面包含了request和response，所以你要什么都可以从这里拿
        Request request = chain.request();
        LogUtils.d("request:" + request.toString());
        long t1 = System.nanoTime();//请求发起的时间
        Response response = chain.proceed(request);
        long t2 = System.nanoTime();//收到响应的时间
        MediaType contentType = response.body().contentType();
        // The body is held in memory in full as text; ResponseBody.create then re-encodes it with
        // the content type's charset, or UTF-8 when the content type names none.
        String bodyString = response.body().string();
        LogUtils.d("response body:" + bodyString);
        Log.i("response", bodyString);
        ResponseBody body = ResponseBody.create(contentType, bodyString);
        Response.Builder responseBuilder = response.newBuilder();
        return responseBuilder.body(body).build();


        //这里不能直接使用response.body().string()的方式输出日志
        //因为response.body().string()之后，response中的流会被关闭，程序会报错，我们需要创建出一
        //个新的response给应用层处理
    }
}
