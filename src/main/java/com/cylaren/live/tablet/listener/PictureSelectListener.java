package com.cylaren.live.tablet.listener;

/**
 * Picture source chosen in PictureDialogHelper.showPictureDialog.
 */
public interface PictureSelectListener {
    void onAlbum();

    void onCamera();
}
