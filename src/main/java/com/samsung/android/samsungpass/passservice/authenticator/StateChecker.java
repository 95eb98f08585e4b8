/*
 * Builds a bit mask of service conditions for a caller's ssoMode, where a zero result means no
 * tracked condition was hit. A guest user short-circuits to a fixed negative value before any
 * check runs. The other checks cover package presence, device key, trust-zone file path, sign-up,
 * local authenticators, tampering, account token and sign-in, FMM lock and Android ID. The version
 * argument is only logged.
 */
package com.samsung.android.samsungpass.passservice.authenticator;

import android.text.TextUtils;

import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.authfw.trustzone.TzApp;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.platform.reflection.RefUserManager;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.permission.PermissionHelper;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage;
import com.samsung.android.samsungpass.passservice.common.tools.SettingHelper;
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;

import java.util.List;

public class StateChecker {
    private static final String TAG = "StateChecker";

    /**
     * ORs the flag in only when the condition is true; for example state 2, true, flag 4 gives 6.
     */
    private static long addFlag(long state, boolean condition, long flag) {
        if (condition) {
            return state | flag;
        }
        return state;
    }

    // Returns a bit mask of the conditions that currently block the service.
    public static long getState(int ssoMode, int version) {
        if (RefUserManager.getInstance(SamsungPassApplicationContext.getApplicationContext()).isGuest()) {
            PSLog.w(TAG, "This is guest user");
            return -2147483648L;
        }
        long state = 0;
        // Fetched outside the try, so an exception from this call is not caught by the handler
        // below.
        List<String> registeredAuthes = PassAuthenticatorManager.getInstance().getEnabledLocalAuthenticatorList();
        // If a check throws, every condition checked here is treated as blocking, but for the
        // tampered (128) and FMM lock (1280) states, which a failed lookup does not show.
        try {
            state = addFlag(0, !PackageVerifier.isSamsungPassInstalled(), 1);
            state = addFlag(state, TextUtils.isEmpty(KeyStorage.getDeviceKeyHandle()), 2);
            state = addFlag(state, TextUtils.isEmpty(TzApp.getInstance().getFilePath()), 32);
            state = addFlag(state, !PermissionHelper.getFlagUserSignUpComplete(), 256);
            state = addFlag(state, registeredAuthes.size() <= 0, 4);
            state = addFlag(state, PassOperation.getInstance().isTamperedDevice(), 128);
            state = addFlag(state, SamsungAccountManager.getInstance().isSamsungAccountTokenExpired(ssoMode), 512);
            state = addFlag(state, !SamsungAccountManager.getInstance().isSamsungAccountSignedIn(), 16);
            state = addFlag(state, SettingHelper.getFlagDeviceIsLockedByFMM(), 1280);
            state = addFlag(state, TextUtils.isEmpty(DeviceUtil.getAndroidId(SamsungPassApplicationContext.getApplicationContext())), 64);
            state = addFlag(state, !PermissionHelper.getFlagUserSignUpComplete(), 8);
        } catch (Exception e) {
            PSLog.e(TAG, "Exception : " + e.getMessage());
            // Bits set before the failing check stay set; for example, 128 already added by the
            // tamper check survives the OR.
            state = state | 1 | 2 | 32 | 256 | 4 | 512 | 16 | 64 | 8;
        }
        if (PackageVerifier.is3PNotSupportedSamsungInternet(ssoMode)) {
            String TARGET = "ppp";
            // For this ssoMode, a local list holding only "ppp" counts as having no usable
            // authenticator: ["ppp"] sets 4, while ["ppp","Fingerprint"] does not.
            state = addFlag(state, registeredAuthes.size() == 1 && registeredAuthes.contains(TARGET), 4);
        }
        PSLog.i(TAG, "[" + ssoMode + "][" + version + "][" + Long.toBinaryString(state) + "]" + registeredAuthes);
        return state;
    }
}
