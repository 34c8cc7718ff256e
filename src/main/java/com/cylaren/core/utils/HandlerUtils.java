/*
 * Main-thread Handler that holds its listener only through a WeakReference, so queued messages do
 * not keep the listener reachable. Messages arriving after the listener has been collected are
 * dropped.
 */
package com.cylaren.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler工具类：HandlerHolder只弱引用监听者，避免Handler泄漏Activity/Service
 */
public class HandlerUtils {

    private HandlerUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 运行在主线程的Handler，把消息转交给监听者的handlerMessage；监听者被回收后消息被丢弃
     */
    public static class HandlerHolder extends Handler {
        private final WeakReference<OnReceiveMessageListener> mListenerWeakReference;

        public HandlerHolder(OnReceiveMessageListener listener) {
            super(Looper.getMainLooper());
            mListenerWeakReference = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            OnReceiveMessageListener listener = mListenerWeakReference.get();
            if (listener != null) {
                listener.handlerMessage(msg);
            }
        }
    }

    /**
     * 收到消息的回调。实现者可覆写handlerMessage，或覆写handleMessage（handlerMessage的默认实现转给它）。
     */
    public interface OnReceiveMessageListener {
        /**
         * Delegation runs one way: handlerMessage calls handleMessage, which does nothing by
         * default, so overriding either one is enough to receive messages.
         */
        default void handlerMessage(Message msg) {
            handleMessage(msg);
        }

        default void handleMessage(Message msg) {
        }
    }
}
