/*
 * Clears a key's stored authorization token, found either through a certification token given as
 * JSON or through the key's app id, service user id, authenticator and alias. Both methods are
 * synchronized on the class, so clears do not interleave, and both return false on any failure.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp;

import android.text.TextUtils;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.storage.CertificationToken;
import com.samsung.android.samsungpass.passservice.common.storage.KeyInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.db.KeyInfo;

import androidx.annotation.NonNull;

public final class SignPermissionManager {
    private static final String TAG = "SignPermissionManager";

    private SignPermissionManager() {
        throw new AssertionError();
    }

    /**
     * Calls KeyInfoStorage.update with null in place of the avt that P7Sign stores through the
     * same call. Empty or unparsable JSON returns false without touching storage.
     */
    public static synchronized boolean discard(String certToken) {
        PSLog.i(TAG, "dsp");
        if (TextUtils.isEmpty(certToken)) {
            PSLog.e(TAG, "cert token is null");
            return false;
        }
        CertificationToken token = null;
        try {
            token = CertificationToken.fromJson(certToken);
        } catch (IllegalArgumentException e) {
            PSLog.e(TAG, "CertToken is invalid");
            return false;
        }
        if (!KeyInfoStorage.update(token, null)) {
            PSLog.w(TAG, "key is not existed");
            return false;
        }
        return true;
    }

    /**
     * Returns false without writing when no record matches or its auth token is already null.
     * Otherwise it nulls the token and reports whether the update was stored.
     */
    public static synchronized boolean discard(@NonNull String appId, @NonNull String svcUserId, @NonNull String authenticator, @NonNull String alias) {
        PSLog.i(TAG, "dsp-a");
        KeyInfo keyInfo = KeyInfoStorage.get(appId, svcUserId, authenticator, alias);
        if (keyInfo == null) {
            PSLog.e(TAG, "mkif is null");
            return false;
        } else if (keyInfo.getAuthToken() == null) {
            PSLog.e(TAG, "AuthToken is null");
            return false;
        } else {
            keyInfo.setAuthToken(null);
            if (!KeyInfoStorage.update(keyInfo)) {
                PSLog.w(TAG, "key is not existed");
                return false;
            }
            return true;
        }
    }
}
