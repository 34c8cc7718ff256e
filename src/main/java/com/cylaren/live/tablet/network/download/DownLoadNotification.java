/*
 * Drives one notification slot that shows a download's progress bar and status text.
 * showDefaultNotification must be called first: it stores the title and icons and creates the
 * builder that changeProgressStatus edits in place. changeNotificationText replaces that builder
 * with a plainer one, which later progress calls then extend. Every method posts under the same
 * notificationID, so each call replaces what was shown.
 */
package com.cylaren.live.tablet.network.download;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

public class DownLoadNotification {

    private Context mContext;

    private NotificationManager manager;
    private NotificationCompat.Builder notifyBuilder;

    private String titleStr;
    private int smallIconID;
    private int largeIconID;
    private int notificationID;

    private static final int DOWNLOAD_FAIL = -1;
    private static final int DOWNLOAD_COMPLETE = -2;


    public DownLoadNotification(Context context, int notificationID) {
        mContext = context;
        this.notificationID = notificationID;
        manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Uses the small icon as the large icon too.
     */
    public void showDefaultNotification(int smallIconID, String titleStr, String contentText) {
        showDefaultNotification(smallIconID, smallIconID, titleStr, contentText);
    }

    public void showDefaultNotification(int smallIconID, int largeIconID, String titleStr, String contentText) {

        this.titleStr = titleStr;
        this.smallIconID = smallIconID;
        this.largeIconID = largeIconID;
        // Starts at 0 of 100 and is not ongoing, so it can be dismissed before the first progress
        // update.
        notifyBuilder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(smallIconID)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), largeIconID))
                .setTicker("智囊学堂HD 开始下载")
                .setContentTitle(titleStr)
                .setOngoing(false)
                .setProgress(100, 0, false)
                .setContentText(contentText);
        manager.notify(notificationID, notifyBuilder.build());
    }

    public void changeProgressStatus(int precent) {

        // The two negative codes end the download: the notification becomes dismissible and clears
        // when tapped. Any other value is a percentage and keeps it ongoing so it cannot be swiped
        // away mid-download.
        if (precent == DOWNLOAD_FAIL) {
            notifyBuilder.setContentText("下载失败！ " );
            notifyBuilder.setOngoing(false);
            notifyBuilder.setAutoCancel(true);
        } else if(precent == DOWNLOAD_COMPLETE){
            notifyBuilder.setContentText("下载完成，开始安装");
            notifyBuilder.setOngoing(false);
            notifyBuilder.setAutoCancel(true);
        } else {
            notifyBuilder.setContentText("进度(" + precent + "%) : ");
            notifyBuilder.setOngoing(true);
            notifyBuilder.setAutoCancel(false);
        }
        notifyBuilder.setProgress(100, precent, false);
        manager.notify(notificationID, notifyBuilder.build());
    }

    public void changeNotificationText(String content) {
        // Built from only the stored small icon and title plus the new text, so the large icon,
        // ticker and progress bar are gone until the next changeProgressStatus adds a bar back.
        notifyBuilder = new NotificationCompat.Builder(mContext)
                .setSmallIcon(smallIconID)
                .setContentTitle(titleStr)
                .setContentText(content);
        manager.notify(notificationID, notifyBuilder.build());
    }

    public void removeNotification() {
        manager.cancel(notificationID);
    }
}
