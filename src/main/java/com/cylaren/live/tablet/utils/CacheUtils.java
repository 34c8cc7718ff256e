/*
 * Builds, and creates on demand, the directories the app writes to, and asks the media scanner to
 * index files. The root folder sits under external storage when SDCardUtils reports the card
 * usable, and otherwise under the app's private files directory. The avatar, screenshot, crash,
 * download and nim folders each call getAppCache again, so the root is decided anew on every call.
 * Each getter passes its path to FileUtils.createOrExistsDir before returning it.
 */
package com.cylaren.live.tablet.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.cylaren.core.utils.FileUtils;
import com.cylaren.core.utils.SDCardUtils;
import com.cylaren.live.tablet.application.App;

import java.io.File;

/**
 * <p>
 * 存储路径
 * /mnt/sdcard/com.cylaren.live.tablet
 */

public class CacheUtils {

    /**
     * 获取根缓存目录，如果SD卡不可用(移除)，则应用私有的files目录/com.cylaren.live.tablet/
     */
    public static File getAppCache() {
        // The root directory is chosen on every call, so it can switch between external storage
        // and the app's files directory when the card is mounted or removed.
        File file;
        if (SDCardUtils.isSDCardEnable()) {
            file = new File(Environment.getExternalStorageDirectory(), "com.cylaren.live.tablet");
        }else {
            file = new File(App.getInstance().getFilesDir(), "com.cylaren.live.tablet");
        }
        FileUtils.createOrExistsDir(file);
        return file;
    }

    /**
     * 图片缓存，位于应用外部缓存目录下
     */
    public static File getImageCache() {
        // Unlike the other folders, images bypass getAppCache and the SD-card check, sitting under
        // the platform's external cache directory instead.
        File file = new File(App.getInstance().getExternalCacheDir(), "image");
        FileUtils.createOrExistsDir(file);
        return file;
    }

    /**
     * 头像缓存
     */
    public static File getAvatarCache() {
        // Each subfolder getter follows the same pattern: resolve the root, append a fixed name,
        // and make sure the directory exists before handing it out.
        File file = new File(getAppCache(), "avatar");
        FileUtils.createOrExistsDir(file);
        return file;
    }

    /**
     * 视频截图缓存
     */
    public static File getVideoScreenshotCache() {
        File file = new File(getAppCache(), "screenshots");
        FileUtils.createOrExistsDir(file);
        return file;
    }

    /**
     * 记录异常的缓存文件
     */
    public static File getCrashCache() {
        File file = new File(getAppCache(), "crash");
        FileUtils.createOrExistsDir(file);
        return file;
    }


    /**
     * 下载文件缓存路径
     */
    public static File getDownloadCache() {
        File file = new File(getAppCache(), "download");
        FileUtils.createOrExistsDir(file);
        return file;
    }

    /**
     * 云信聊天  文件缓存路径
     */
    public static File getNimCache() {
        File file = new File(getAppCache(), "nim");
        FileUtils.createOrExistsDir(file);
        return file;
    }


    /**
     * 扫描文件
     */
    public static void sendUpdateBroadcast(File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        App.getInstance().sendBroadcast(intent);
    }

}
