package com.cylaren.live.tablet.utils;

import java.io.File;

/**
 * Folders for camera pictures and video snapshots, under the app's cache root.
 */
public class StorageUtils {

    public static File getCameraDir() {
        File dir = new File(CacheUtils.getAppCache(), "camera");
        // mkdirs returns false when the folder already exists. Its result is not checked.
        dir.mkdirs();
        return dir;
    }

    public static File getSnapshotDir() {
        return CacheUtils.getVideoScreenshotCache();
    }

    /**
     * Makes a saved picture show up in the gallery.
     */
    public static void addToGallery(File file) {
        CacheUtils.sendUpdateBroadcast(file);
    }
}
