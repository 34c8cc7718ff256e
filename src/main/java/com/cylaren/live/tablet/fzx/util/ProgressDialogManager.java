/*
 * Keeps one waiting dialog per activity, built on first use and then reused, and sets a new
 * message each time it is shown.
 */
package com.cylaren.live.tablet.fzx.util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.fzx.views.MProgressDialog;

/**
 * 页面的等待框
 */
public class ProgressDialogManager {

    private final Activity activity;
    private Dialog dialog;

    public ProgressDialogManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * The dialog's layout must contain tv_progress_message, which showWaiteDialog fills in.
     */
    public Dialog getProgressDialog() {
        if (dialog == null) {
            dialog = MProgressDialog.newInstance(activity);
        }
        return dialog;
    }

    public void showWaiteDialog(String msg) {
        if (activity.isFinishing()) {
            return;
        }
        Dialog d = getProgressDialog();
        ((TextView) d.findViewById(R.id.tv_progress_message)).setText(msg);
        d.show();
    }

    public void cancelWaiteDialog() {
        // Calling this before any show, or twice, does nothing, because the dialog must exist and
        // be showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
