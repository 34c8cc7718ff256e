/*
 * Main-thread Handler that shows or dismisses one lazily built ProgressDialog in response to
 * SHOW_PROGRESS_DIALOG and DISMISS_PROGRESS_DIALOG messages. Callers on any thread can therefore
 * control the dialog by posting a message. When the dialog is cancelable, cancelling it notifies
 * the ProgressCancelListener.
 */
package com.cylaren.core.network.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 显示（1）与关闭（2）进度框
 */
public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private ProgressDialog pd;
    private final Context context;
    private final ProgressCancelListener mProgressCancelListener;
    private final String message;
    private final boolean cancelable;

    public ProgressDialogHandler(Context context, ProgressCancelListener listener, String message, boolean cancelable) {
        // Uses the main looper because dialogs must be shown and dismissed on the UI thread.
        super(Looper.getMainLooper());
        this.context = context;
        this.mProgressCancelListener = listener;
        this.message = message;
        this.cancelable = cancelable;
    }

    private void initProgressDialog() {
        // Repeated show messages reuse the existing dialog and only show it again if it is hidden.
        if (pd == null) {
            pd = new ProgressDialog(context);
            pd.setMessage(message);
            pd.setCancelable(cancelable);
            if (cancelable) {
                pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mProgressCancelListener != null) {
                            mProgressCancelListener.onCancelProgress();
                        }
                    }
                });
            }
        }
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    private void dismissProgressDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show message builds a fresh
        // dialog.
        pd = null;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other what code is ignored.
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
            default:
                break;
        }
    }
}
