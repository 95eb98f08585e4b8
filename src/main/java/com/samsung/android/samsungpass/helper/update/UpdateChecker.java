package com.samsung.android.samsungpass.helper.update;

import com.samsung.android.samsungpass.common.appupdate.StubUtil;
import com.samsung.android.samsungpass.common.appupdate.UpdateManager;
import com.samsung.android.samsungpass.common.util.DeviceUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's update state for the older screens, from the program's store check (StubUtil).
 */
public final class UpdateChecker {
    private static final List<UpdateListener> LISTENERS = new CopyOnWriteArrayList<>();

    private UpdateChecker() {
    }

    /** The store's last answer names a newer version of the app, its framework or its autofill app. */
    public static boolean isUpdateAvailable() {
        return StubUtil.isNormalUpdateValid();
    }

    /** Opens the store on the apps to update. */
    public static void startUpdate() {
        StubUtil.moveMultipleAppUpdatePage();
    }

    /** The store's last answer makes an update of the app necessary before it may be used. */
    public static boolean isUpdateRequired() {
        return StubUtil.isCriticalUpdateRequired();
    }

    /** The app's download service is fetching or installing an app now. */
    public static boolean isUpdating() {
        return StubUtil.underUpdating;
    }

    public static boolean isUpdateInProgress() {
        return isUpdating();
    }

    /** Told how the running update goes. */
    public static void addListener(UpdateListener listener) {
        LISTENERS.add(listener);
    }

    /** No longer told how the running update goes. */
    public static void removeListener(UpdateListener listener) {
        LISTENERS.remove(listener);
    }

    /** Asks the store for this app's download (the program's UpdateManager): available, latest installed, or failed. */
    public static void checkForUpdate(UpdateListener listener) {
        UpdateManager.checkForUpdate(new com.samsung.android.samsungpass.common.appupdate.UpdateListener() {
            @Override
            public void onChecking(com.samsung.android.samsungpass.common.appupdate.UpdateInfo info) {
            }

            @Override
            public void onNoUpdate(com.samsung.android.samsungpass.common.appupdate.UpdateInfo info) {
                listener.onLatestVersionInstalled(new UpdateInfo(DeviceUtils.getSPassPackageName()));
            }

            @Override
            public void onUpdateFound(com.samsung.android.samsungpass.common.appupdate.UpdateInfo info) {
            }

            @Override
            public void onDownloadPaused(com.samsung.android.samsungpass.common.appupdate.UpdateInfo info) {
            }

            @Override
            public void onFailed(com.samsung.android.samsungpass.common.appupdate.UpdateInfo info) {
                listener.onUpdateCheckFailed(new UpdateInfo(DeviceUtils.getSPassPackageName()));
            }

            @Override
            public void onDownloadStarted(com.samsung.android.samsungpass.common.appupdate.UpdateInfo info) {
                listener.onUpdateAvailable(new UpdateInfo(DeviceUtils.getSPassPackageName(),
                        info.getFileSize(), info.getDownloadUri(), info.getSignature()));
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onDownloaded(String apkfile) {
            }
        });
    }

    /** Downloads the file and checks its signature (the program's UpdateManager): completed with its path, or failed. */
    public static void downloadApk(String downloadUrl, String signature, UpdateListener listener) {
        UpdateManager.download(downloadUrl, signature, new com.samsung.android.samsungpass.common.appupdate.UpdateListener() {
            @Override
            public void onChecking(com.samsung.android.samsungpass.common.appupdate.UpdateInfo info) {
            }

            @Override
            public void onNoUpdate(com.samsung.android.samsungpass.common.appupdate.UpdateInfo info) {
            }

            @Override
            public void onUpdateFound(com.samsung.android.samsungpass.common.appupdate.UpdateInfo info) {
            }

            @Override
            public void onDownloadPaused(com.samsung.android.samsungpass.common.appupdate.UpdateInfo info) {
            }

            @Override
            public void onFailed(com.samsung.android.samsungpass.common.appupdate.UpdateInfo info) {
                listener.onDownloadFailed();
            }

            @Override
            public void onDownloadStarted(com.samsung.android.samsungpass.common.appupdate.UpdateInfo info) {
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onProgress(int progress) {
                listener.onDownloadProgress(progress);
            }

            @Override
            public void onDownloaded(String apkfile) {
                listener.onDownloadCompleted(apkfile);
            }
        });
    }

    /** Drops the check or download still running. */
    public static void reset() {
        UpdateManager.reset();
    }
}
