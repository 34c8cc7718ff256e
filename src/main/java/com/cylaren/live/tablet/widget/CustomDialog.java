/*
 * Builder collects the message and the button texts with their listeners. create then builds a new
 * dialog on each call and adds only the buttons whose text is non-null.
 */
package com.cylaren.live.tablet.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm dialog with a message and up to two buttons, made through Builder. A button tap calls
 * its listener and closes the dialog.
 */
public class CustomDialog extends AlertDialog {

    /**
     * Protected, so dialogs come from Builder.create or from subclasses.
     */
    protected CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositive(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegative(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Fields are read when create runs, so one builder can make several dialogs. A button set
         * twice keeps only its last text and listener.
         */
        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            dialog.setMessage(message);
            // The text, not the listener, decides whether the button exists, so passing null text
            // to setPositive leaves it out of later dialogs.
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }
    }
}
