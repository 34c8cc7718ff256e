/*
 * Offers two chat actions. One posts an ActionEvent on the EventBus. The other lets the user pick
 * a gallery picture or take a photo and sends it as an image message into the current session. The
 * picture path runs from the dialog choice through pendingAction, the permission check, the
 * activity launch and onActivityResult, then to compression on a background thread. The thread
 * reports its result to a main-looper Handler, which sends the image or shows a failure.
 * setSession must be called before a picture is sent, because sendImageMessage builds and sends
 * through that session.
 */
package com.cylaren.live.tablet.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.cylaren.core.network.progress.ProgressDialogHandler;
import com.cylaren.core.base.BaseFragment;
import com.cylaren.core.utils.ToastUtils;
import com.cylaren.core.utils.UriUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.event.ActionEvent;
import com.cylaren.live.tablet.listener.PictureSelectListener;
import com.cylaren.live.tablet.utils.PictureDialogHelper;
import com.cylaren.live.tablet.utils.PermissionHelper;
import com.cylaren.live.tablet.utils.StorageUtils;
import com.cylaren.live.tablet.nim.base.util.ScreenUtil;
import com.cylaren.live.tablet.nim.im.session.SessionInfo;
import com.cylaren.live.tablet.nim.im.util.file.FileStore;
import com.cylaren.live.tablet.nim.im.util.image.ImageCompressor;
import com.cylaren.live.tablet.nim.im.util.storage.StoragePathUtil;
import com.cylaren.live.tablet.nim.im.util.storage.StorageType;
import com.cylaren.live.tablet.widget.RoundRectImageView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OneActionFragment extends BaseFragment {

    @BindView(R.id.img_action_pic)
    RoundRectImageView imgActionPic;

    @BindView(R.id.img_action_lianmai)
    RoundRectImageView imgActionLianmai;
    /**
     * Target file for the camera shot, set before the camera launches and read back when request
     * 1003 returns.
     */
    private File photoFile;
    /**
     * Message codes the compression task posts back to handler.
     */
    private static final int MSG_IMAGE_READY = 1024;
    private static final int MSG_IMAGE_FAILED = 1025;
    private Handler handler;
    private SessionInfo session;
    /**
     * Shown while compressing; both progress helpers skip their work when this is null.
     */
    protected ProgressDialogHandler progressDialog;
    /**
     * Keeps the dialog choice across the permission request: 1 for the album, 0 for the camera.
     */
    private int pendingAction = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_oneaction;
    }

    @Override
    protected void initData(Bundle bundle) {
        progressDialog = new ProgressDialogHandler(context, null, "正在处理图像...", false);
        // Bound to the main looper, so the compression thread's results run sendImageMessage and
        // onImageError on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_IMAGE_READY:          // 图片就绪
                        // 准备发送
                        sendImageMessage((File) msg.obj);
                        break;

                    case MSG_IMAGE_FAILED:          // 图片创建或压缩失败
                        onImageError();
                        break;
                }
            }
        };
    }

    public void setSession(SessionInfo session) {
        this.session = session;
    }

    @OnClick(R.id.img_action_lianmai)
    public void onViewClicked() {
        // Fires an event for subscribers elsewhere; this fragment does nothing else on this click.
        EventBus.getDefault().post(new ActionEvent(1));
    }

    @OnClick(R.id.img_action_pic)
    public void clickPic() {
        // The choice is stored in pendingAction before the permission check, because the grant
        // callback arrives later and must know which screen to open.
        PictureDialogHelper.showPictureDialog((Activity) context, new PictureSelectListener() {
            @Override
            public void onAlbum() {
                //相册
                pendingAction = 1;
                checkPermissionAndOpen();
            }

            @Override
            public void onCamera() {
                //相机
                pendingAction = 0;
                checkPermissionAndOpen();
            }
        });
    }
    /**
     * 检查权限是否开启，打开相关页面
     */
    private void checkPermissionAndOpen() {
        // From Android M on, the camera and both storage permissions are requested at run time,
        // and the chosen action runs only once they are granted. Older versions open it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    if (pendingAction == 1) {
                        pickFromGallery();
                    } else {
                        openCamera();
                    }
                }

                @Override
                public void onDenied(List<PermissionInfo> deniedPermissions) {
                    // Denial leads to a dialog that points the user to the app's settings.
                    showPermissionDialog(deniedPermissions);
                }
            }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            if (pendingAction == 1) {
                pickFromGallery();
            } else {
                openCamera();
            }
        }
    }
    //相册
    private void pickFromGallery() {
        // Asks a gallery app for an image from external media. The result comes back to
        // onActivityResult under request code 1002.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, 1002);
    }

    /**
     * 相机
     */
    private void openCamera() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否有相机
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            // Nothing happens when no app can handle image capture. Otherwise the shot goes to a
            // timestamped file in the camera directory: img, then the current millis, then .jpg.
            String cameraImageName = "img" + System.currentTimeMillis() + ".jpg";
            photoFile = new File(StorageUtils.getCameraDir(), cameraImageName);
            Uri photoUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //判断是否是AndroidM以及更高的版本
                try {
                    // On M and later, the camera gets a content Uri from the app's FileProvider,
                    // whose authority is the package name plus .fileprovider. If that Uri cannot
                    // be built, a toast reports insufficient space and the camera is not opened.
                    photoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photoFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showRes(context, R.string.insufficient_space);
                    return;
                }
                //授权
                List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // Every activity that can handle the capture intent gets read and write access to
                // that Uri, so whichever camera app runs can write the photo.
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    context.grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } else {
                photoUri = Uri.fromFile(photoFile);
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // 启动带回调的相机
            startActivityForResult(intent, 1003);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick, are dropped. Request 1002
        // resolves the returned content Uri to a file path, while 1003 reuses photoFile because
        // the camera wrote into the Uri it was given.
        if (resultCode == Activity.RESULT_OK) {
            String path;
            switch (requestCode) {
                case 1002:
                    // 从相册取
                    path = UriUtils.getPath(data.getData(), getActivity());
                    compressAndSend(new File(path));
                    break;
                case 1003:
                    // 从相机取
                    compressAndSend(photoFile);
                    break;
            }
        }
    }

    /**
     * 发送图片消息
     */
    public void sendImageMessage(File file) {
        // Reached from handler on MSG_IMAGE_READY. Hides the progress first, then builds a chat
        // room image message for ChatRoom sessions or a regular one for other session types, both
        // named after the file, and sends it through the session's proxy.
        dismissProgress();

        // 创建图片消息
        IMMessage message;
        if (session.sessionType == SessionTypeEnum.ChatRoom) {
            message = ChatRoomMessageBuilder.createChatRoomImageMessage(session.sessionId, file, file.getName());
        } else {
            message = MessageBuilder.createImageMessage(session.sessionId, session.sessionType, file, file.getName());
        }
        session.proxy.sendMessage(message, false);
    }

    /**
     * 图片创建或压缩失败
     */
    private void onImageError() {
        ToastUtils.showText("获取图片失败");
        dismissProgress();
    }

    /**
     * 进度条
     */
    private void showProgress() {
        if (progressDialog != null) {
            progressDialog.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * 取消进度条
     */
    protected void dismissProgress() {
        if (progressDialog != null) {
            // Posts message code 2 and then drops the reference, so later show and dismiss calls
            // do nothing.
            progressDialog.obtainMessage(2).sendToTarget();
            progressDialog = null;
        }
    }

    /**
     * 压缩图片
     */
    private void compressAndSend(File file) {
        // 显示图像处理中...
        showProgress();

        // 启动线程进行压缩
        new Thread(new ImageCompressTask(file, handler)).start();
    }

    /**
     * 图片压缩线程
     */
    private static class ImageCompressTask implements Runnable {
        private File sourceFile;
        private Handler handler;

        ImageCompressTask(File sourceFile, Handler handler) {
            this.sourceFile = sourceFile;
            this.handler = handler;
        }

        @Override
        public void run() {
            // The compressed copy keeps the source's file name inside the thumbnail-image storage
            // path.
            String path = StoragePathUtil.getWritePath(sourceFile.getName(),
                    StorageType.TYPE_THUMB_IMAGE);

            // 创建目标文件
            File imageFile = FileStore.create(path);
            // Each outcome posts one message and then drops the Handler reference:
            // MSG_IMAGE_FAILED if the file cannot be created or compression fails, or
            // MSG_IMAGE_READY carrying the new file. The size arguments scale the screen width; a
            // 1080 px screen gives 810 and 324, with JPEG output at 80.
            if (imageFile == null) {
                // 创建文件失败
                Message msg = Message.obtain();
                msg.what = MSG_IMAGE_FAILED;
                handler.sendMessage(msg);
                handler = null;
            } else if (!ImageCompressor.compress(sourceFile, imageFile,
                    (int) (ScreenUtil.screenWidth * 0.75), (int) (ScreenUtil.screenWidth * 0.3),
                    Bitmap.CompressFormat.JPEG, 80)) {
                // 压缩失败
                FileStore.delete(path);
                // The partly written target has already been deleted before the failure is
                // reported.
                Message msg = Message.obtain();
                msg.what = MSG_IMAGE_FAILED;
                handler.sendMessage(msg);
                handler = null;
            } else {
                // 压缩成功
                Message msg = Message.obtain();
                msg.what = MSG_IMAGE_READY;
                msg.obj = imageFile;
                handler.sendMessage(msg);
                handler = null;
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to PermissionHelper, which issued the request in
        // checkPermissionAndOpen.
        PermissionHelper.handleResult(context, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 通知用户开通权限
     *
     * @param permissions 请求集合
     */
    private void showPermissionDialog(List<PermissionInfo> permissions) {
        // Builds a slash-separated list of labels: CAMERA adds one label, either storage
        // permission adds another, and the last slash is removed. For example, CAMERA plus
        // WRITE_EXTERNAL_STORAGE gives the camera label, a slash, then the storage label.
        StringBuilder stringBuilder = new StringBuilder();
        if (permissions != null && (!permissions.isEmpty())) {
            for (PermissionInfo permissionGroupInfo : permissions) {
                if (permissionGroupInfo.name.equals(Manifest.permission.CAMERA)) {
                    stringBuilder.append("相机的权限").append("/");
                }
                if (permissionGroupInfo.name.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissionGroupInfo.name.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    stringBuilder.append("存储卡的读写权限").append("/");
                }
            }
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf("/"));
            // The positive button opens this app's details page in system settings. The negative
            // one only shows a toast with the settings path.
            PermissionHelper.showSettingsDialog(context, "我们需要一些权限", "获取" + stringBuilder.toString() + "将使我们能够更好的提供图片服务。\n" +
                    "操作路径：设置->应用->" + getString(R.string.app_name) + "->权限", "去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    startActivity(intent);
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ToastUtils.showText("请在手机的：设置->应用->" + getString(R.string.app_name) + "->权限，选项中允许" +
                            getString(R.string.app_name) + "访问您的相机和存储空间");
                }
            });
        }
        else {
            // With no permission list, the dialog uses a generic message but keeps the same two
            // buttons.
            PermissionHelper.showSettingsDialog(context, "我们需要一些权限", "我们需要一些权限, 否则无法提供图片服务。\n" +
                    "操作路径：设置->应用->" + getString(R.string.app_name) + "->权限", "去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    startActivity(intent);
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ToastUtils.showText("请在手机的：设置->应用->" + getString(R.string.app_name) + "->权限，选项中允许" +
                            getString(R.string.app_name) + "访问您的相机和存储空间");
                }
            });
        }
    }
}
