/*
 * Derives the hashed device id (PDID2) from the IMEI kept in the stored Samsung account. When the
 * account is empty or has no IMEI, it falls back to the IMEI read from the device.
 */
package com.samsung.android.samsungpass.passservice.common.samsungaccount;

import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil;

public class SamsungAccountUtils {
    private static final String TAG = "SamsungAccountUtils";

    public static String getDeviceId2() {
        String deviceIMEI;
        SignedSamsungAccount storedSamsungAccount = SamsungAccountManager.getInstance().getStoredSamsungAccount();
        // Either an empty account or a blank IMEI falls back to DeviceUtil, so an id can still be
        // computed before sign-in.
        if (storedSamsungAccount.isEmpty() || TextUtils.isEmpty(storedSamsungAccount.getDeviceIMEI())) {
            PSLog.w(TAG, "getDeviceId2 - Samsung account is not exist [" + storedSamsungAccount.isEmpty() + ", " + storedSamsungAccount.getDeviceIMEI() + "]");
            deviceIMEI = DeviceUtil.getDeviceIMEI(SamsungPassApplicationContext.getApplicationContext());
        } else {
            deviceIMEI = storedSamsungAccount.getDeviceIMEI();
        }
        String hashedDeviceId = DeviceUtil.getHashedDeviceId(deviceIMEI);
        PSLog.d(TAG, "getDeviceId2 - PDID2 = " + hashedDeviceId);
        // Only logged; an empty result is still returned to the caller.
        if (TextUtils.isEmpty(hashedDeviceId)) {
            PSLog.w(TAG, "getDeviceId2 - PDID2 is empty");
        }
        return hashedDeviceId;
    }
}
