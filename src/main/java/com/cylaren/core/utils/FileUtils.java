/*
 * File helpers for opening a file in an external app, measuring a directory, deleting contents,
 * and creating files or directories. Size and deletion walk the tree recursively, with deleteFile
 * and deleteFilesInDir calling each other for nested directories. createOrExistsFile and
 * prepareFile both build missing parent directories through createOrExistsDir.
 */
package com.cylaren.core.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * 文件相关工具类
 */
public class FileUtils {

    private FileUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 用系统中能处理该类型的应用打开文件。Android 7.0起通过 包名 + ".fileprovider" 的FileProvider共享。
     */
    public static void openFile(File file, Activity activity) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            mimeType = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, mimeType);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles the intent's data and type.
            ToastUtils.showShort(activity, "没有可以打开该文件的应用");
        }
    }

    /**
     * 获取目录大小（字节），dir为null或不是目录时返回-1
     */
    public static long getDirLength(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return -1;
        }
        long len = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Subdirectories add their recursive size. A subdirectory that cannot be listed
                // adds 0, since only the top-level check returns -1.
                len += file.isDirectory() ? getDirLength(file) : file.length();
            }
        }
        return len;
    }

    /**
     * 删除目录下的所有文件和子目录，保留目录本身
     *
     * @return 全部删除成功（或目录不存在）返回true
     */
    public static boolean deleteFilesInDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        boolean success = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // The non-short-circuit &= keeps deleting after a failure, so as much as possible
                // is removed while the result still reports that one failed.
                success &= deleteFile(file);
            }
        }
        return success;
    }

    /**
     * 删除文件或目录（连同内容）；file为null时返回false，不存在时返回true
     */
    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            // Contents go first because delete fails on a non-empty directory; any leftover makes
            // file.delete return false.
            deleteFilesInDir(file);
        }
        return file.delete();
    }

    /**
     * 判断目录是否存在，不存在则创建
     */
    public static boolean createOrExistsDir(File file) {
        // An existing path counts only if it is a directory; otherwise mkdirs creates it together
        // with any missing parents.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * 判断文件是否存在，不存在则连同父目录一起创建
     */
    public static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        // A bare relative name such as "a.txt" has a null parent, which createOrExistsDir rejects,
        // so creation stops here.
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 写入前准备文件：确保父目录存在，并删除同名旧文件
     */
    public static boolean prepareFile(File file) {
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        // True when the path is free for writing: either nothing was there or the existing entry
        // was deleted.
        return !file.exists() || file.delete();
    }
}
