/*
 * Exposes one app ID string, restored once at class load by SecurityUtil.restoreString.
 */
package com.samsung.android.samsungpass.base.common.utils;

public enum AppIdUtil {
    INSTANCE;

    private static final String SAMSUNGPASS_APP_ID = SecurityUtil.restoreString("");

    public static String getSamsungPassAppId() {
        return SAMSUNGPASS_APP_ID;
    }
}
