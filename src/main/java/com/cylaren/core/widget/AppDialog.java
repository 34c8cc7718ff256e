/*
 * Alert dialog whose title, message, single positive button and cancelable setting are collected
 * in AppDialogBuilder. The constructor applies them once through AlertContent.apply. The negative
 * button always gets no text and no listener, so it stays hidden, and the positive button shows
 * only when it has text.
 */
package com.cylaren.core.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 提示对话框：标题 + 消息 + 确定按钮，由AppDialogBuilder配置
 */
public class AppDialog extends Dialog {

    public AppDialog(AppDialogBuilder builder) {
        super(builder.context);
        // The view is built here, so changes made to the builder after construction have no effect
        // on this dialog.
        AlertContent.apply(this, builder.title, builder.message,
                builder.positiveText, builder.positiveListener, null, null, builder.cancelable);
    }

    /**
     * 按钮点击回调；回调后对话框关闭
     */
    public interface OnDialogButtonClickListener extends AlertContent.OnClick {
    }

    public static class AppDialogBuilder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private OnDialogButtonClickListener positiveListener;
        /**
         * Defaults to true, so the back key cancels the dialog unless this is set otherwise.
         */
        private boolean cancelable = true;

        public AppDialogBuilder(Context context) {
            this.context = context;
        }

        public AppDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AppDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public AppDialogBuilder setPositiveButton(String text, OnDialogButtonClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public AppDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }
    }
}
