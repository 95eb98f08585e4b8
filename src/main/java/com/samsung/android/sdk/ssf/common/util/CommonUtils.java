package com.samsung.android.sdk.ssf.common.util;

/**
 * Helpers the ssf request builders share.
 */
public class CommonUtils {

    /**
     * The API id a request names its caller by: the two-digit service type followed by the device
     * id, e.g. "04" + device id for the profile service.
     */
    public static String getTdkApiId(int serviceType, String deviceId) {
        return String.format(java.util.Locale.US, "%02d", serviceType) + (deviceId == null ? "" : deviceId);
    }
}
