/*
 * Same alert as AppDialog, built from its own Builder and passed to AlertContent.apply in the
 * constructor. It is always cancelable and has no negative button, and showDialog only wraps
 * show().
 */
package com.cylaren.core.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 提示对话框：标题 + 消息 + 确定按钮，由Builder配置，showDialog显示
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Builder builder) {
        super(builder.context);
        // Cancelable is fixed to true here because the Builder has no setter for it.
        AlertContent.apply(this, builder.title, builder.message,
                builder.positiveText, builder.positiveListener, null, null, true);
    }

    /**
     * 显示对话框
     */
    public void showDialog() {
        show();
    }

    /**
     * 按钮点击回调；回调后对话框关闭
     */
    public interface OnButtonClickListener extends AlertContent.OnClick {
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private OnButtonClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Without text the button stays hidden even when a listener is set, since its visibility
         * follows the text.
         */
        public Builder setPositiveButton(String text, OnButtonClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }
    }
}
