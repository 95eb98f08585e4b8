/*
 * Decides whether a calling uid belongs to an allowed partner app. It does this by looking up each
 * package the uid owns in the whitelist (AppInfoStorage) and the channel list
 * (ChannelAppInfoStorage). A package counts only when its stored certificate hash equals the hash
 * PackageVerifier computes for the installed package. getListAndCheck answers through an
 * IPassListener: it replies 191 at once when the uid owns no packages. Otherwise it asks
 * WhiteListManager to refresh app info and lets ActivateAppInfoCallback check the packages and
 * report. Other methods are direct checks that return a result or throw SecurityException.
 */
package com.samsung.android.samsungpass.passservice.common.permission;

import android.os.RemoteException;

import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.pass.IPassListener;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.permission.whitelist.WhiteListManager;
import com.samsung.android.samsungpass.passservice.common.storage.AppInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.ChannelAppInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.message.ChannelAppInfo;
import com.samsung.android.samsungpass.passservice.common.storage.message.WhiteListAppInfo;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;

import androidx.annotation.NonNull;

import java.util.List;

public class PartnerManager {
    private static final String TAG = PartnerManager.class.getSimpleName();

    /**
     * Every outcome reaches the listener as ResultDataArgs JSON built from methodCode and a result
     * code.
     */
    public static void getListAndCheck(int uid, int methodCode, @NonNull IPassListener activationResultListener) {
        List<String> packageList = PackageVerifier.getPkgNameList(uid);
        if (packageList.isEmpty()) {
            PSLog.e(TAG, "Not support shared user id");
            try {
                activationResultListener.onResult(ResultDataArgs.newBuilder(methodCode, 191).build().toJson());
            } catch (RemoteException e) {
                PSLog.e(TAG, "RemoteException : " + e.getMessage());
            }
        } else {
            WhiteListManager.getAppInfo(new ActivateAppInfoCallback(methodCode, packageList, activationResultListener));
        }
    }

    /**
     * Holds the package list captured when the request was made. The constructor is private, so
     * only PartnerManager creates it.
     */
    public static final class ActivateAppInfoCallback implements WhiteListManager.WhiteListCallback {
        private final int mOperationCode;
        private final List<String> mPkgNameList;
        private final IPassListener mActivationResultListener;

        private ActivateAppInfoCallback(int operationCode, @NonNull List<String> pkgNameList, @NonNull IPassListener resultListener) {
            mOperationCode = operationCode;
            mPkgNameList = pkgNameList;
            mActivationResultListener = resultListener;
        }

        /**
         * Sends every result code, including the 176 that onSuccess reports for a match.
         */
        private void sendErrorCode(int errorCode) {
            try {
                mActivationResultListener.onResult(ResultDataArgs.newBuilder(mOperationCode, errorCode).build().toJson());
            } catch (RemoteException e) {
                PSLog.e(getTag(), "RemoteException : " + e.getMessage());
            }
        }

        @Override
        public void onError(int errorCode) {
            sendErrorCode(errorCode);
        }

        @Override
        public void onSuccess() {
            // After the refresh, the first package whose whitelist entry matches its certificate
            // hash ends the loop with 176. If none matches, the result is 191.
            for (String pkg : mPkgNameList) {
                WhiteListAppInfo whiteListAppInfo = AppInfoStorage.getByPkgName(pkg);
                if (whiteListAppInfo != null) {
                    if (whiteListAppInfo.getAppCertHash().equals(PackageVerifier.getAppCertificationHash(pkg))) {
                        sendErrorCode(176);
                        return;
                    }
                }
            }
            sendErrorCode(191);
        }
    }

    /**
     * Looks up the entry by uid string, then requires its package name and its certificate hash to
     * both match pkg. Returns null at the first mismatch and logs which check failed.
     */
    public static WhiteListAppInfo getMatchedAppInfo(@NonNull String pkg, @NonNull String uid) {
        WhiteListAppInfo info = AppInfoStorage.get(uid);
        if (info == null) {
            PSLog.w(TAG, "Calling Uid is not contains [" + pkg + "]");
            return null;
        }
        if (!info.getPackageName().equals(pkg)) {
            PSLog.w(TAG, "Package name is not matched [" + pkg + "]");
            return null;
        }
        if (!info.getAppCertHash().equals(PackageVerifier.getAppCertificationHash(pkg))) {
            PSLog.w(TAG, "Package certification is not matched [" + pkg + "]");
            return null;
        }
        return info;
    }

    /**
     * True only when requestPkg is one of the packages owned by uid.
     */
    public static boolean isValidPackage(int uid, @NonNull String requestPkg) {
        List<String> pkgList = PackageVerifier.getPkgNameList(uid);
        if (pkgList.contains(requestPkg)) {
            return true;
        }

        PSLog.w(TAG, "Caller not contains pkg[" + requestPkg + "]");
        return false;
    }

    /**
     * Privileged callers pass at once. For anyone else, each package is checked against the
     * whitelist first and then the channel list, and the first certificate-hash match returns
     * true.
     */
    public static boolean isValidPartner(int uid) {
        if (PackageVerifier.hasPrivilegedPermission(uid)) {
            return true;
        }

        List<String> pkgList = PackageVerifier.getPkgNameList(uid);
        for (String pkg : pkgList) {
            PSLog.v(TAG, "Check caller (" + uid + ") : " + pkg);
            WhiteListAppInfo whiteListAppInfo = AppInfoStorage.getByPkgName(pkg);
            if (whiteListAppInfo != null) {
                if (whiteListAppInfo.getAppCertHash().equals(PackageVerifier.getAppCertificationHash(pkg))) {
                    PSLog.v(TAG, pkg + " is in white list");
                    return true;
                }
            }
            ChannelAppInfo channelAppInfo = ChannelAppInfoStorage.get(pkg);
            if (channelAppInfo != null) {
                if (channelAppInfo.getAppCertHash().equals(PackageVerifier.getAppCertificationHash(pkg))) {
                    PSLog.v(TAG, pkg + " is in channel list");
                    return true;
                }
            }
        }

        PSLog.w(TAG, "Invalid partner uid : " + uid);
        return false;
    }

    /**
     * Throws an unchecked SecurityException, so callers need no return check and execution stops
     * for callers without the privileged permission.
     */
    public static void enforceCallingManagerPermission(int callingUid) {
        if (!PackageVerifier.hasPrivilegedPermission(callingUid)) {
            throw new SecurityException("Manager permission denied");
        }
    }

    /**
     * Returns null for packages not in the whitelist. No certificate hash is compared here.
     */
    public static String getAppIdByPkgName(String pkgName) {
        WhiteListAppInfo info = AppInfoStorage.getByPkgName(pkgName);
        if (info == null) {
            return null;
        }
        return info.getAppId();
    }

    public static String getTag() {
        return TAG;
    }
}
