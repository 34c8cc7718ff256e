/*
 * Shows a popup that slides up from the bottom and shares a web link (title, description, URL and
 * a fixed logo thumbnail) to WeChat, WeChat Moments or QQ through the Umeng share SDK. Taps on the
 * popup's buttons reach onViewClicked through the ButterKnife binding. On Android M and later,
 * onViewClicked first requests storage read and write permission through PermissionHelper, and
 * calls share once they are granted. If they are denied, a dialog points the user to the app's
 * settings page. Showing the popup dims the host window to 0.8 alpha, and dismissing it restores
 * 1.
 */
package com.cylaren.live.tablet.pop;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cylaren.core.utils.ToastUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.utils.PermissionHelper;
import com.cylaren.live.tablet.utils.WindowUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.ContextUtil;

import java.util.List;

public class SharePop extends PopupWindow implements PopupWindow.OnDismissListener {
    /**
     * Used for dimming, dialogs and strings, and cast to Activity when sharing, so it must be an
     * Activity.
     */
    private Context context;
    /**
     * May be replaced by the app name inside share, and that replacement stays in the field.
     */
    private String title;
    private String description;
    private String url;

    /**
     * Builds the popup at wrap-content size first, then stores the share content, which is only
     * read once a button is tapped.
     */
    public SharePop(Context context, String title, String description, String url) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.title = title;
        this.description = description;
        this.url = url;
    }

    /**
     * Height comes before width here. Focusable plus outside-touchable with a transparent
     * background lets an outside tap or the back key close the popup, which triggers onDismiss.
     */
    public SharePop(Context context, int height, int width) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_share, null, false);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        setHeight(height);
        setWidth(width);
        setOnDismissListener(this);
        setAnimationStyle(R.style.PopFromBottomAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dims before showing so the popup appears over the darkened window; onDismiss undoes it.
        WindowUtils.setBackgroundAlpha(context, 0.8f);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onDismiss() {
        WindowUtils.setBackgroundAlpha(context, 1f);
        super.dismiss();
    }


    @OnClick({R.id.tv_share_wx, R.id.tv_share_wx_circle, R.id.tv_share_qq, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share_wx:
                //微信分享
                checkPermissionAndShare(SHARE_MEDIA.WEIXIN, url);
                break;
            case R.id.tv_share_wx_circle:
                //微信朋友圈分享
                checkPermissionAndShare(SHARE_MEDIA.WEIXIN_CIRCLE, url);
                break;
            case R.id.tv_share_qq:
                //QQ分享
                checkPermissionAndShare(SHARE_MEDIA.QQ, url);
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Below Android M storage permissions are granted at install time, so the share runs directly.
     */
    private void checkPermissionAndShare(SHARE_MEDIA type, String url) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.requestPermissions(context, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    share(SharePop.this.context, type, url);
                }

                @Override
                public void onDenied(List<PermissionInfo> deniedPermissions) {
                    // 引导用户到系统设置中开启存储权限
                    AlertDialog.Builder builder = new AlertDialog.Builder(SharePop.this.context);
                    builder.setTitle("我们需要一些权限")
                            .setMessage("获取存储卡的读写权限将使我们能够更好的提供图片服务。\n操作路径：设置->应用->" + context.getString(R.string.app_name) + "->权限")
                            .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the system app-details screen for this package, where
                                    // the storage permission can be switched on.
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", ContextUtil.getPackageName(), null));
                                    context.startActivity(intent);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Declining only shows a toast repeating the settings path.
                                    ToastUtils.showToast("请在手机的：设置->应用->" + context.getString(R.string.app_name) + "->权限，选项中允许" + context.getString(R.string.app_name) + "访问您的存储空间");
                                }
                            });
                    AlertDialog dialog = builder.create();
                    // Outside taps cannot close the dialog, so the user has to pick one of its two
                    // buttons.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            share(SharePop.this.context, type, url);
        }
    }

    private void share(Context context, SHARE_MEDIA shareMedia, String url) {
        //友盟
        if (TextUtils.isEmpty(title)) {
            title = this.context.getString(R.string.app_name);
        }
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        // The thumbnail is always the share_logo mipmap, whatever the URL.
        umWeb.setThumb(new UMImage(context, R.mipmap.share_logo));
        umWeb.setDescription(description);
        // The cast throws ClassCastException if the popup was built with a non-Activity context.
        new ShareAction((Activity) context).setPlatform(shareMedia).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Only a successful share closes the popup. Cancelling keeps it open so another
                // platform can be chosen.
                dismiss();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // Errors leave the popup open and show the throwable's message as a toast.
                ToastUtils.showToast(throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        }).withText(description).withMedia(umWeb).share();
    }

}
