package com.cylaren.live.tablet.listener;

/**
 * Choice made in DialogUtil.showSexDialog.
 */
public interface OnSexClickListener {
    /**
     * Called for the option the user taps in the sex dialog.
     */
    void onManClick();

    void onWonmanClick();
}
