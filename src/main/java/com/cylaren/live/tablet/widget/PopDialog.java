/*
 * Each setContentView call makes a new PopupWindow. Showing it dims the activity to 0.6 alpha, and
 * the dismiss listener restores alpha 1 however the popup closes.
 */
package com.cylaren.live.tablet.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cylaren.live.tablet.utils.WindowUtils;

/**
 * Full-width popup shown at a gravity of the window (e.g. a bottom sheet); dims the activity
 * while shown. setContentView must come before showPopDialog.
 */
public class PopDialog {
    private final Activity mActivity;
    private PopupWindow mPopupWindow;
    private int mGravity;

    public PopDialog(Activity activity) {
        mActivity = activity;
    }

    public void setContentView(View view, int gravity) {
        mGravity = gravity;
        // A focusable popup with a transparent background and outside touches allowed, so tapping
        // outside or pressing back dismisses it and runs the restore listener.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtils.setBackgroundAlpha(mActivity, 1f);
            }
        });
    }

    public void showPopDialog(View parent) {
        WindowUtils.setBackgroundAlpha(mActivity, 0.6f);
        // Offsets are 0, so the popup sits flush against the edge given by the stored gravity.
        mPopupWindow.showAtLocation(parent, mGravity, 0, 0);
    }

    public void dismissDialog() {
        // Does nothing before setContentView or when the popup is already hidden.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
