/*
 * Downloads a file named in the start intent into the download cache, shows its progress in a
 * notification, and on success opens the system package installer for it. onStartCommand reads the
 * URL and name. startDownload rejects names that resolve outside the cache, creates the target
 * file, and gives it and updateHandler to a DownFileThread run on a new thread. handlerMessage
 * reads msg.what: a percentage updates the notification, while the two negative codes stop the
 * service after starting the install or deleting the file.
 */
package com.cylaren.live.tablet.network.download;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.cylaren.core.utils.FileUtils;
import com.cylaren.core.utils.HandlerUtils;
import com.cylaren.live.tablet.R;
import com.cylaren.live.tablet.utils.CacheUtils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class DownLoadFileService extends Service implements HandlerUtils.OnReceiveMessageListener {

    public static final String INTENT_DOWNLOAD_URL = "service.intent.download_url";
    public static final String INTENT_SAVE_NAME = "service.intent.save_name";

    /**
     * Drawn once per process, so every download in that process posts to the same notification
     * slot and each update replaces the last.
     */
    private static final int NOTIFICATION_ID = UUID.randomUUID().hashCode();

    private String downLoadUrl;
    private String fileName;

    /**
     * Kept negative so they cannot collide with the non-negative percentages that also arrive in
     * msg.what; DownLoadNotification defines the same two values.
     */
    private static final int DOWNLOAD_FAIL = -1;
    private static final int DOWNLOAD_COMPLETE = -2;

    private DownFileThread downFileThread;
    private Handler updateHandler;
    private DownLoadNotification downLoadNotification;

    /**
     * Set only after the name passes isInsideDir; the install intent on N and above builds its
     * content URI from it.
     */
    File targetFile;

    @Override
    public void onCreate() {
        super.onCreate();
        updateHandler = new HandlerUtils.HandlerHolder(this);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Null when startDownload stopped early on a rejected name.
        if (downFileThread != null) {
            downFileThread.interuptThread();
        }
        stopSelf();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart by the system after the process was killed brings no intent: nothing to load.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        downLoadUrl = intent.getStringExtra(INTENT_DOWNLOAD_URL);
        fileName = intent.getStringExtra(INTENT_SAVE_NAME);
        // A missing or empty name falls back to the app label plus ".apk".
        if (TextUtils.isEmpty(fileName)) {
            fileName = getString(R.string.app_name) + ".apk";
        }
        startDownload();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload() {
        File downloadDir = new File(CacheUtils.getDownloadCache(), "");
        File candidate = new File(CacheUtils.getDownloadCache(), fileName);
        // A name such as "../x.apk" resolves above the cache, so the service stops before any
        // notification, file or thread exists.
        if (!isInsideDir(downloadDir, candidate)) {
            stopSelf();
            return;
        }
        downLoadNotification = new DownLoadNotification(this, NOTIFICATION_ID);
        downLoadNotification.showDefaultNotification(R.mipmap.notify_icon, R.mipmap.ic_launcher, getString(R.string.app_name), "正在下载");
        targetFile = candidate;
        FileUtils.createOrExistsFile(targetFile);
        downFileThread = new DownFileThread(updateHandler, downLoadUrl, targetFile);
        new Thread(downFileThread).start();
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The trailing separator
     * matches whole directory names: for a cache at /c/dl, /c/dl2/a.apk starts with "/c/dl" but
     * not "/c/dl/", so it fails. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {

            case DOWNLOAD_COMPLETE:

                Intent install_intent = new Intent(Intent.ACTION_VIEW);
                install_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    install_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", targetFile);
                    install_intent.setDataAndType(uri,
                            "application/vnd.android.package-archive");
                } else {
                    install_intent.setDataAndType(Uri.fromFile(downFileThread.getApkFile()),
                            "application/vnd.android.package-archive");
                    install_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startActivity(install_intent);

                // changeNotificationText rebuilds the notification first, so the later progress
                // call applies to the new builder; removeNotification then clears it.
                downLoadNotification.changeNotificationText("下载完成，请点击安装！");
                downLoadNotification.changeProgressStatus(DOWNLOAD_COMPLETE);
                downLoadNotification.removeNotification();
                stopSelf();
                break;
            case DOWNLOAD_FAIL:
                // Here the text call comes second and swaps in a plain builder, so the final
                // notification shows only the failure text, title and small icon.
                downLoadNotification.changeProgressStatus(DOWNLOAD_FAIL);
                downLoadNotification.changeNotificationText("文件下载失败！");
                FileUtils.deleteFile(new File(CacheUtils.getDownloadCache(), fileName));
                stopSelf();
                break;
            // Any other code is a percentage: 42 posts "42%", then "进度(42%) : " with the bar at 42
            // and the notification ongoing.
            default:
                Log.i("service", "default" + msg.what);
                downLoadNotification.changeNotificationText(msg.what + "%");
                downLoadNotification.changeProgressStatus(msg.what);
                break;
        }
    }
}
