/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which the Maven registry does not
 * serve. Only the types and members this project uses; nothing is sent to any server.
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
