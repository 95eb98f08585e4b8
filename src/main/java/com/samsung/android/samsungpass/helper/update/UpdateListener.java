package com.samsung.android.samsungpass.helper.update;

/**
 * Told how a running app update goes, from the check to the install. The update service
 * (AppUpdateService) hears the check and the download through the second group; every method
 * does nothing unless the listener overrides it.
 */
public interface UpdateListener {
    default void onUpdateFound(UpdateInfo updateInfo) {
    }

    default void onUpdateProgress(UpdateInfo updateInfo) {
    }

    default void onUpdateError(UpdateInfo updateInfo) {
    }

    default void onUpdateReady(UpdateInfo updateInfo) {
    }

    default void onUpdateCancelled(UpdateInfo updateInfo) {
    }

    default void onUpdateDone(UpdateInfo updateInfo) {
    }

    default void onCheckStarted() {
    }

    default void onCheckProgress(int percent) {
    }

    default void onCheckMessage(String message) {
    }

    default void onUpdateCheckFailed(UpdateInfo updateInfo) {
    }

    default void onAppNotFound(UpdateInfo updateInfo) {
    }

    default void onUpdateAvailable(UpdateInfo updateInfo) {
    }

    default void onLatestVersionInstalled(UpdateInfo updateInfo) {
    }

    default void onCheckCanceled(UpdateInfo updateInfo) {
    }

    default void onDownloadFailed() {
    }

    default void onDownloadProgress(int currentDownloadSize) {
    }

    default void onDownloadCompleted(String updatePath) {
    }

    default void onUpdateNotAllowed(UpdateInfo updateInfo) {
    }
}
