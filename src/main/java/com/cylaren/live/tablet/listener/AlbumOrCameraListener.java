package com.cylaren.live.tablet.listener;

/**
 * Picture source chosen in DialogUtil.showSelectImgDialog.
 */
public interface AlbumOrCameraListener {
    /**
     * Called when the user picks the album. selectCamera is the camera choice.
     */
    void selectAlbum();

    void selectCamera();
}
