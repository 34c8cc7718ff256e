/*
 * Copies an HTTP resource into a target file on whatever thread runs it, and tells a Handler how
 * far it got with empty messages whose what field is the code. Percent codes are always above
 * zero, so they never clash with the two negative codes. interuptThread, called from another
 * thread, ends the copy at the next chunk, after which no message is sent.
 */
package com.cylaren.live.tablet.network.download;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载安装包：进度以百分比作为 msg.what 发给 handler，失败发 -1，完成发 -2
 */
public class DownFileThread implements Runnable {

    private static final int DOWNLOAD_FAIL = -1;
    private static final int DOWNLOAD_COMPLETE = -2;

    private final Handler handler;
    private final String url;
    private final File apkFile;
    /**
     * volatile, so a flag set on the UI thread is seen by the copying thread.
     */
    private volatile boolean interrupted;

    public DownFileThread(Handler handler, String url, File targetFile) {
        this.handler = handler;
        this.url = url;
        this.apkFile = targetFile;
    }

    public File getApkFile() {
        return apkFile;
    }

    public void interuptThread() {
        interrupted = true;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 counts as a failure, for example 404 or 206.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                handler.sendEmptyMessage(DOWNLOAD_FAIL);
                return;
            }
            // This is -1 when the server sends no length; percent then stays 0, so only completion
            // is reported.
            long total = connection.getContentLength();
            long read = 0;
            int lastPercent = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apkFile);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // Returning here leaves the partly written file in place; the finally blocks
                    // still close both streams and disconnect.
                    if (interrupted) {
                        return;
                    }
                    out.write(buffer, 0, len);
                    read += len;
                    // For example, a total of 5,000,000 with 150,000 read gives 3. The long
                    // product avoids int overflow on large files.
                    int percent = total > 0 ? (int) (read * 100 / total) : 0;
                    // 每增加一个百分点才通知一次
                    if (percent > lastPercent) {
                        lastPercent = percent;
                        handler.sendEmptyMessage(percent);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            handler.sendEmptyMessage(DOWNLOAD_COMPLETE);
        } catch (Exception e) {
            e.printStackTrace();
            // Errors raised after a stop request are not reported.
            if (!interrupted) {
                handler.sendEmptyMessage(DOWNLOAD_FAIL);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
