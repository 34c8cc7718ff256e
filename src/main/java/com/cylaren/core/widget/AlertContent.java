package com.cylaren.core.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cylaren.core.R;

/**
 * Fills the shared alert layout used by AppDialog, CustomDialog and SweetAlertDialog: optional
 * title, message and up to two buttons. A button is shown only when it has a text; clicking it
 * calls its listener and then dismisses the dialog.
 */
class AlertContent {

    interface OnClick {
        void onClick(Dialog dialog, int which);
    }

    private AlertContent() {
    }

    static void apply(Dialog dialog, String title, String message,
                      String positiveText, OnClick positive,
                      String negativeText, OnClick negative, boolean cancelable) {
        // requestWindowFeature must come before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_core_alert);
        setText(dialog, R.id.tv_core_dialog_title, title);
        setText(dialog, R.id.tv_core_dialog_message, message);
        setButton(dialog, R.id.btn_core_dialog_positive, positiveText, positive, DialogInterface.BUTTON_POSITIVE);
        setButton(dialog, R.id.btn_core_dialog_negative, negativeText, negative, DialogInterface.BUTTON_NEGATIVE);
        // When false, neither the back key nor an outside touch cancels the dialog.
        dialog.setCancelable(cancelable);
    }

    /**
     * Null or empty text hides the view, so an unused title, message or button takes no space.
     */
    private static void setText(Dialog dialog, int id, String text) {
        TextView view = (TextView) dialog.findViewById(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private static void setButton(final Dialog dialog, int id, String text, final OnClick listener, final int which) {
        setText(dialog, id, text);
        // The listener runs before dismiss, so it still sees the dialog showing. A null listener
        // only dismisses.
        dialog.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                dialog.dismiss();
            }
        });
    }
}
