/*
 * Uploads the FMM ID to the server until one upload succeeds. uploadFMMIdToServer checks a stored
 * preference flag, reads the ID from getDeviceId2, and posts it through a DeviceNetworkDataSource
 * fetched from the Hilt singleton component. On success it sets the flag, so later calls return
 * early. The request runs asynchronously through RxUtils.asyncSingle, and both callbacks dispose
 * the subscription through a holder that stores it.
 */
package com.samsung.android.samsungpass.remote.state;

import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.util.RxUtils;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountUtils;
import com.samsung.android.samsungpass.remote.server.api.DeviceNetworkDataSource;
import com.samsung.android.samsungpass.remote.server.api.model.SPassDefaultResponse;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Optional;


import dagger.hilt.android.EntryPointAccessors;

import androidx.databinding.ObservableField;

import io.reactivex.rxjava3.core.Single;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Util class for registration of FMM ID.
 */
public class FMMUtils {
    private static final String TAG = FMMUtils.class.getSimpleName();

    /**
     * Lets this static utility get DeviceNetworkDataSource from the application-wide singleton
     * component without being injected itself.
     */
    @dagger.hilt.EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface FmmUtilsEntryPoint {
        DeviceNetworkDataSource getDeviceNetworkDataSource();
    }

    /**
     * Looks the entry point up on the application context on every call, so the application must
     * be set up as a Hilt application.
     */
    private static FmmUtilsEntryPoint getEntryPoint() {
        return EntryPointAccessors.fromApplication(SamsungPassApplicationContext.getApplicationContext(), FmmUtilsEntryPoint.class);
    }

    /**
     * Sets FMM ID registered flag.
     */
    public static void setFMMIdUploaded() {
        // uploadFMMIdToServer reads this key and skips the upload once it is true.
        SPassPref.set("key_fmm_id_registered", true);
    }

    /**
     * Uploads FMM ID.
     */
    public static void uploadFMMIdToServer() {
        // Defaults to false, so with no stored value the method goes on to upload.
        if (SPassPref.getBoolean("key_fmm_id_registered", false)) {
            AppLog.d(TAG, "FMM ID is already registered.");
            return;
        }

        AppLog.i(TAG, "Uploading FMM ID for backward compatibility");
        String fmmId = SamsungAccountUtils.getDeviceId2();
        // Holds the Disposable returned by subscribe, so the callbacks, which are built before
        // subscribe returns, can reach it and dispose it.
        ObservableField disposableHolder = new ObservableField();
        // A null or empty ID ends the call with no request and without setting the flag, so the
        // next call tries again.
        if (TextUtils.isEmpty(fmmId)) {
            return;
        }
        // Single.fromObservable expects exactly one emission from postChangeFmmDid. The response
        // body is ignored; only success or error matters.
        disposableHolder.set(Single.fromObservable(getEntryPoint().getDeviceNetworkDataSource().postChangeFmmDid(fmmId))
                .compose(RxUtils.asyncSingle())
                .subscribe(res -> {
                    AppLog.i(TAG, "FMM Upload done");
                    // Only the success branch sets the flag; after an error it stays unset and a
                    // later call retries.
                    setFMMIdUploaded();
                    Optional.of((Disposable) disposableHolder.get()).ifPresent(Disposable::dispose);
                }, e -> {
                    AppLog.e(TAG, "Error in request upload FMM ID" + e.toString());
                    Optional.of((Disposable) disposableHolder.get()).ifPresent(Disposable::dispose);
                }));
    }
}
