/*
 * Loading dialog that can only be built through newInstance. It is centered, cannot be cancelled
 * by back or an outside touch, leaves the background undimmed, and shows layout_progress_dialog
 * with a rotating spinner image.
 */
package com.cylaren.live.tablet.fzx.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.cylaren.live.tablet.R;

public class MProgressDialog extends Dialog {

    private MProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Runs on every focus change, gained or lost, and replaces the spinner's animation with a
        // new one. The new animation turns 360° every 3 s at constant speed about the image center
        // and repeats forever.
        ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(3000);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setFillAfter(false);
        rotateAnimation.setStartOffset(0);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        imageView.setAnimation(rotateAnimation);
        rotateAnimation.startNow();
    }

    public static MProgressDialog newInstance(Context context) {
        MProgressDialog mProgressDialog = new MProgressDialog(context, R.style.ProgressDialogStyle);
        mProgressDialog.setTitle("");
        // Must be set before the dialog shows, since onWindowFocusChanged looks up
        // spinnerImageView in this layout.
        mProgressDialog.setContentView(R.layout.layout_progress_dialog);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = mProgressDialog.getWindow().getAttributes();
        // dimAmount 0 leaves the screen behind the dialog undimmed.
        lp.dimAmount = 0;
        mProgressDialog.getWindow().setAttributes(lp);
        return mProgressDialog;
    }
}
