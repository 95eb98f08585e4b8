package com.samsung.android.samsungpass.common.appupdate;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.DeviceUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The older update service's update of this app through the store (StubServerManager): asks for
 * the download address of this package, downloads the file and checks its signature.
 */
public final class UpdateManager {
    private static final String TAG = "UpdateManager";
    private static final StubServerManager SERVER = new StubServerManager();
    private static final CompositeDisposable RUNNING = new CompositeDisposable();

    private UpdateManager() {
    }

    /** Started when the store has a download for this package; otherwise no update, or failed. */
    public static void checkForUpdate(UpdateListener listener) {
        RUNNING.add(SERVER.requestDownloadCheck(DeviceUtils.getSPassPackageName(), DeviceUtils.getSPassPackageVersionCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    UpdateInfo info = new UpdateInfo(data);
                    if (StubCodes.DOWNLOAD_URI_CREATE_SUCCESS.equals(data.getResultCode())) {
                        listener.onDownloadStarted(info);
                    } else {
                        AppLog.i(TAG, "no download : " + data.getResultCode());
                        listener.onNoUpdate(info);
                    }
                }, error -> {
                    AppLog.e(TAG, "checkForUpdate - " + error);
                    listener.onFailed(null);
                }));
    }

    /** The downloaded file's path once its signature matches; failed otherwise. */
    public static void download(String downloadUri, String signature, UpdateListener listener) {
        StubData data = new StubData();
        data.setResultCode(StubCodes.DOWNLOAD_URI_CREATE_SUCCESS);
        data.setDownloadURI(downloadUri);
        data.setSignature(signature);
        String dir = SamsungPassApplicationContext.getApplicationContext().getCacheDir().getAbsolutePath();
        RUNNING.add(SERVER.downloadApk(data, dir, "update.apk")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    if (StubDownloadService.isSignatureMatch(SamsungPassApplicationContext.getApplicationContext(), path, signature)) {
                        listener.onDownloaded(path);
                    } else {
                        AppLog.e(TAG, "signature not match");
                        listener.onFailed(null);
                    }
                }, error -> {
                    AppLog.e(TAG, "download - " + error);
                    listener.onFailed(null);
                }));
    }

    /** Drops the check or download still running. */
    public static void reset() {
        RUNNING.clear();
    }
}
