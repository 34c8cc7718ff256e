package com.cylaren.live.tablet.utils;

import android.app.Activity;

import com.cylaren.live.tablet.listener.AlbumOrCameraListener;
import com.cylaren.live.tablet.listener.PictureSelectListener;

/**
 * Album-or-camera chooser; shows DialogUtil's dialog and forwards the choice.
 */
public class PictureDialogHelper {

    public static void showPictureDialog(Activity activity, final PictureSelectListener listener) {
        DialogUtil.showSelectImgDialog(activity, new AlbumOrCameraListener() {
            @Override
            public void selectAlbum() {
                listener.onAlbum();
            }

            @Override
            public void selectCamera() {
                listener.onCamera();
            }
        });
    }
}
