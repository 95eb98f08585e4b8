/*
 * Starts installing a package from a URI through the platform PackageManager, using the context
 * stored by the first getInstance call. installPackage builds an observer whose callback only logs
 * the package name and return code. It then hands the URI, flags and installer name to
 * PackageManager.installPackage.
 */
package com.samsung.android.sdk.enhancedfeatures.sdl;

import android.content.Context;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.RemoteException;

import com.samsung.android.sdk.enhancedfeatures.apiinterface.PackageManagerInterface;
import com.samsung.android.sdk.enhancedfeatures.common.SdlLog;

public class SdlPackageManagerRef implements PackageManagerInterface {
    private static final String TAG = SdlPackageManagerRef.class.getSimpleName();

    private static SdlPackageManagerRef mSdlPackageManagerRef = null;
    private static Context mContext = null;

    private SdlPackageManagerRef(Context context) {
        mContext = context;
    }

    public static SdlPackageManagerRef getInstance(Context context) {
        if (mSdlPackageManagerRef == null) {
            mSdlPackageManagerRef = new SdlPackageManagerRef(context);
        }
        return mSdlPackageManagerRef;
    }

    @Override
    public void installPackage(Uri packageUri, int flags, String installerPackageName) {
        // The method returns without waiting for this observer, so callers see the install outcome
        // only through the log line written in packageInstalled.
        IPackageInstallObserver.Stub observer = new IPackageInstallObserver.Stub() {
            @Override
            public void packageInstalled(String packageName, int returnCode) throws RemoteException {
                SdlLog.i("packageInstalled: " + packageName + " [returnCode]" + returnCode, TAG);
            }
        };

        PackageManager packageManager = mContext.getPackageManager();
        // If the context yields no PackageManager, nothing is installed and no error is reported.
        if (packageManager != null) {
            packageManager.installPackage(packageUri, observer, flags, installerPackageName);
        }
    }
}
