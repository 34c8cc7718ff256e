/*
 * Groups the int codes for a download's state, from 0 to 5; the annotation is kept only in source,
 * so nothing checks these values at run time.
 */
package com.cylaren.live.tablet.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DownloadState {
    /**
     * 未下载
     */
    public static final int UnDownLoad = 0;

    /**
     * 下载中
     */
    public static final int Downloading = 1;

    /**
     * 暂停中
     */
    public static final int Pause = 2;

    /**
     * 下载完成
     */
    public static final int Finish = 3;

    /**
     * 下载失败
     */
    public static final int Error = 4;

    /**
     * 下载取消
     */
    public static final int Cancel = 5;

}
