/*
 * Maps any error to a coded ApiException. ApiException and HttpTimeException pass through
 * unchanged. Connection failures and socket timeouts get code 2, and JSON or text parse errors get
 * code 3. Everything else gets code 4 and keeps the cause's own message.
 */
package com.cylaren.core.network.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

/**
 * 异常统一转换
 */
public class FactoryException {

    public static Throwable analysisExcetpion(Throwable e) {
        if (e instanceof ApiException || e instanceof HttpTimeException) {
            return e;
        }
        ApiException apiException = new ApiException(e);
        if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
            apiException.setCode(2);
            apiException.setMessage("连接失败,服务器异常");
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            apiException.setCode(3);
            apiException.setMessage("数据解析失败");
        } else {
            apiException.setCode(4);
        }
        return apiException;
    }
}
