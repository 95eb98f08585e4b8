package com.samsung.android.samsungpass.common.appupdate;

/**
 * Told how the older update service's own update goes: the store's answer, the download, the file.
 */
public interface UpdateListener {
    void onChecking(UpdateInfo info);

    void onNoUpdate(UpdateInfo info);

    void onUpdateFound(UpdateInfo info);

    void onDownloadPaused(UpdateInfo info);

    void onFailed(UpdateInfo info);

    void onDownloadStarted(UpdateInfo info);

    void onCancelled();

    void onProgress(int progress);

    void onDownloaded(String apkfile);
}
