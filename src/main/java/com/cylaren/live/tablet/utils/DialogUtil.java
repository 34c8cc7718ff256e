/*
 * Builds and shows the app's choice dialogs. These are a bottom-anchored PopDialog for picking a
 * sex, a plain Dialog for album or camera, and CustomDialog prompts for logout, re-login and a
 * generic confirm. Each method inflates or builds its view, wires buttons that call the caller's
 * callback and then dismiss, and shows the dialog before returning. Because the callback runs
 * before dismissal, it sees the dialog still open.
 */
package com.cylaren.live.tablet.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.listener.AlbumOrCameraListener;
import com.cylaren.live.tablet.listener.OnSexClickListener;
import com.cylaren.live.tablet.widget.CustomDialog;
import com.cylaren.live.tablet.widget.PopDialog;

public class DialogUtil {



    /**
     * 选择性别
     */
    public static PopDialog showSexDialog(final Activity activity, View parent, final OnSexClickListener listener) {
        final PopDialog dialog = new PopDialog(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent, so the layout root's layout_* attributes have no parent to
        // resolve against.
        View contentView = inflater.inflate(R.layout.dialog_sex, null);
        TextView tvMan = (TextView) contentView.findViewById(R.id.tvMan);
        TextView tvWoman = (TextView) contentView.findViewById(R.id.tvWoman);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tvCancel);

        tvMan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onManClick();
                dialog.dismissDialog();
            }
        });

        tvWoman.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onWonmanClick();
                dialog.dismissDialog();
            }
        });

        // Cancel only dismisses and calls no listener method, so the caller is not told when the
        // user backs out this way.
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
            }
        });

        // The content and its bottom gravity are attached before the dialog is shown at parent.
        // The returned PopDialog lets the caller dismiss it later.
        dialog.setContentView(contentView, Gravity.BOTTOM);
        dialog.showPopDialog(parent);
        return dialog;
    }

    /**
     * 选择图片来源的对话框
     *
     * @param activity 上下文
     * @param listener 监听
     */
    public static Dialog showSelectImgDialog(final Activity activity, final AlbumOrCameraListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.Dialog);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_album_or_camera, null);
        view.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.selectAlbum();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.selectCamera();
                dialog.dismiss();
            }
        });

        // MATCH_PARENT in both directions stretches the inflated view across the dialog's window.
        dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        return dialog;
    }

    /**
     * 退出登录
     *
     * @param activity
     * @param listener
     */
    public static void showExitDialog(Activity activity, DialogInterface.OnClickListener listener) {
        // Copying into a final local lets the anonymous listener below capture the caller's
        // listener.
        final DialogInterface.OnClickListener l = listener;

        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage("确定要退出登录吗？");
        // The positive button forwards the click and its which value to the caller, then
        // dismisses. The negative button only dismisses.
        builder.setPositive("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                l.onClick(dialog, which);
                dialog.dismiss();
            }
        });
        builder.setNegative("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 重新登录提示
     *
     * @param activity
     * @param listener
     */
    public static void showReLoginDialog(Activity activity, String text, boolean canceler, DialogInterface.OnClickListener listener) {
        final DialogInterface.OnClickListener l = listener;

        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(text);
        // Only a positive button is added here, unlike showExitDialog and showDialog.
        builder.setPositive("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                l.onClick(dialog, which);
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        // canceler governs both outside touches and the back key. Passed false, the positive
        // button is the only way to close the dialog.
        dialog.setCanceledOnTouchOutside(canceler);
        dialog.setCancelable(canceler);
        dialog.show();
    }

    /**
     * 利用build模式确定一个Dialog
     *
     * @param activity
     * @param text
     * @param canceler
     * @param listener
     */
    public static void showDialog(final Activity activity, String text, boolean canceler, DialogInterface.OnClickListener listener) {
        final DialogInterface.OnClickListener l = listener;

        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(text);
        // Same pattern as showExitDialog, but the message comes from the caller and setNegative is
        // chained on the value setPositive returns.
        builder.setPositive("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                l.onClick(dialog, which);
                dialog.dismiss();
            }
        }).setNegative("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        CustomDialog dialog = builder.create();
        // As in showReLoginDialog, canceler applies to outside touches and back together, here
        // with a cancel button as an extra way out.
        dialog.setCanceledOnTouchOutside(canceler);
        dialog.setCancelable(canceler);
        dialog.show();
    }


}
