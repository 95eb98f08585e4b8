/*
 * Reads and writes KeyInfo rows through KeyInfoDBOperation, with no cache of its own. A row is
 * located by app group id, certificate hash, service user id and authenticator type. The
 * CertificationToken overloads take the first two from the whitelisted app that AppInfoStorage
 * finds for the token's app id, and the type from the token's verification type. All methods are
 * static and synchronized on this class.
 */
package com.samsung.android.samsungpass.passservice.common.storage;

import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.storage.db.KeyInfo;
import com.samsung.android.samsungpass.passservice.common.storage.db.KeyInfoDBOperation;
import com.samsung.android.samsungpass.passservice.common.storage.message.WhiteListAppInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class KeyInfoStorage {
    private static final String TAG = AppInfoStorage.class.getSimpleName();

    public static synchronized KeyInfo get(@NonNull String appGroupId, @NonNull String appCertHash,
                                           @NonNull String svcUserId, @NonNull String type) {
        return KeyInfoDBOperation.getInstance().search(new KeyInfo(appGroupId, appCertHash, svcUserId, type));
    }

    public static synchronized boolean update(@NonNull KeyInfo keyInfo) {
        return KeyInfoDBOperation.getInstance().update(keyInfo);
    }

    /**
     * Returns null when the token's app id has no whitelisted app record, before any key lookup.
     */
    public static synchronized KeyInfo get(@NonNull CertificationToken certToken) {
        PSLog.v(TAG, "get(" + certToken + ")");

        WhiteListAppInfo whiteListAppInfo = AppInfoStorage.get(certToken.getAppId());
        if (whiteListAppInfo == null) {
            PSLog.e(TAG, "package is not permitted");
            return null;
        }

        String type = AuthenticatorType.stringValueOf(certToken.getVerificationType());
        return KeyInfoDBOperation.getInstance().search(
                new KeyInfo(whiteListAppInfo.getAppGroupId(),
                        whiteListAppInfo.getAppCertHash(), certToken.getSvcUserId(), type));
    }

    /**
     * Builds a KeyInfo holding only the lookup fields plus the Base64 form of the issued token,
     * then passes it to the KeyInfo overload of update, which hands it to the database operation.
     * Returns false if the app id is not whitelisted.
     */
    public static synchronized boolean update(@NonNull CertificationToken certToken, @Nullable byte[] issuedAuthToken) {
        WhiteListAppInfo whiteListAppInfo = AppInfoStorage.get(certToken.getAppId());
        if (whiteListAppInfo == null) {
            PSLog.e(TAG, "package is not permitted");
            return false;
        }

        String type = AuthenticatorType.stringValueOf(certToken.getVerificationType());

        KeyInfo keyInfo = new KeyInfo(whiteListAppInfo.getAppGroupId(),
                whiteListAppInfo.getAppCertHash(), certToken.getSvcUserId(), type);
        keyInfo.setAuthToken(Encoding.Base64.encode(issuedAuthToken));
        return update(keyInfo);
    }

    public static synchronized boolean insert(@NonNull KeyInfo keyInfo) {
        return KeyInfoDBOperation.getInstance().add(keyInfo);
    }

    public static synchronized boolean remove(@NonNull KeyInfo keyInfo) {
        PSLog.v(TAG, "keyInfo : " + keyInfo.toString());
        return KeyInfoDBOperation.getInstance().delete(keyInfo);
    }

    public static synchronized boolean removeAll() {
        return KeyInfoDBOperation.getInstance().deleteAll();
    }
}
