/*
 * Called when the user cancels a progress dialog, so the work behind it can be stopped.
 */
package com.cylaren.core.network.progress;

/**
 * 进度框取消回调
 */
public interface ProgressCancelListener {

    void onCancelProgress();
}
