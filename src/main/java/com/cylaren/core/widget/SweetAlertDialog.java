/*
 * Builds a Dialog whose message, buttons and cancel flag come from a chained Builder. The
 * constructor passes the Builder's fields to AlertContent.apply, which sets up the new dialog.
 * Callers chain the setters and end with show(), which creates the dialog and displays it in one
 * step.
 */
package com.cylaren.core.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 提示对话框：消息 + 确定/取消按钮，由Builder配置
 */
public class SweetAlertDialog extends Dialog {

    public SweetAlertDialog(Builder builder) {
        // The Dialog superclass is created on the Builder's context first, because Java runs super
        // before anything else; only then is AlertContent.apply called on it.
        super(builder.context);
        AlertContent.apply(this, null, builder.message,
                builder.positiveText, builder.positiveListener,
                builder.negativeText, builder.negativeListener, builder.cancelable);
    }

    /**
     * 按钮点击回调，which为DialogInterface.BUTTON_POSITIVE或BUTTON_NEGATIVE；回调后对话框关闭
     */
    public interface OnDialogClickListener extends AlertContent.OnClick {
    }

    /**
     * Collects every value the dialog needs before it exists, so the constructor can read them all
     * in one call.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String positiveText;
        private OnDialogClickListener positiveListener;
        private String negativeText;
        private OnDialogClickListener negativeListener;
        /**
         * Starts as true and changes only through setCancelable; the value is passed to
         * AlertContent.apply unchanged.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Text and listener are stored as a pair, and a second call replaces both, so only the
         * last positive button set is used; setNegativeButton behaves the same way.
         */
        public Builder setPositiveButton(String text, OnDialogClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnDialogClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 创建并显示对话框
         */
        public SweetAlertDialog show() {
            SweetAlertDialog dialog = new SweetAlertDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
