/*
 * Reads device and carrier details and compares version strings. getMCC and getMNC first check the
 * SIM state through isSimCardNotAvailable, then split the SIM operator string: its first three
 * characters are the country code and the rest are the network code. Package version codes come
 * from the PackageManager, and nothing is cached between calls.
 */
package com.samsung.android.samsungpass.base.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SemSystemProperties;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.SPassException;
import com.samsung.android.samsungpass.base.common.logging.CommonLog;

import androidx.annotation.NonNull;

public final class UpdateUtils {
    private static final String MCC_OF_CHINA = "460";
    private static final String NO_OPERATOR_EXCEPTION = "No Operator";
    private static final String NO_SIM_EXCEPTION = "No Simcard";
    /**
     * Single space that getMCC returns when no SIM is ready.
     */
    public static final String NO_SIM_MCC = " ";
    public static final String NO_SIM_MNC = " ";
    private static final String SPASSAPP_PACKAGE_NAME = "com.samsung.android.samsungpass";
    private static final String SPASSAUTOFILL_PACKAGE_NAME = "com.samsung.android.samsungpassautofill";
    private static final String TAG = UpdateUtils.class.getSimpleName();

    /**
     * Throwing here blocks instantiation, even through reflection.
     */
    private UpdateUtils() throws IllegalAccessException {
        throw new IllegalAccessException("Do not instantiate this");
    }

    public static String getDeviceModelName() {
        return Build.MODEL;
    }

    public static String getCscSalesCode() {
        return SemSystemProperties.getSalesCode();
    }

    /**
     * An empty operator string throws SPassException. An operator string of three or fewer
     * characters gives an empty string, so "460" gives "" while "310260" gives "310".
     */
    @NonNull
    public static String getMCC(Context context) throws SPassException {
        if (isSimCardNotAvailable(context)) {
            return NO_SIM_MCC;
        }
        TelephonyManager telMngr = (TelephonyManager) context.getSystemService("phone");
        String mcc = "";
        if (telMngr != null) {
            String sim = telMngr.getSimOperator();
            if (!TextUtils.isEmpty(sim)) {
                return (sim == null || sim.length() <= 3) ? mcc : sim.substring(0, 3);
            }
            throw new SPassException(NO_OPERATOR_EXCEPTION);
        }
        return mcc;
    }

    /**
     * Unlike getMCC, a SIM that is not ready throws here. Characters from index 3 form the code:
     * "310260" gives "260", "31026" gives "26", and a four-character string gives an empty result.
     */
    @NonNull
    public static String getMNC(Context context) throws SPassException {
        String tmpMobileNetCode = "";
        TelephonyManager telMngr = (TelephonyManager) context.getSystemService("phone");
        String mobileNetCode = "";
        if (!isSimCardNotAvailable(context)) {
            if (telMngr != null) {
                String sim = telMngr.getSimOperator();
                if (TextUtils.isEmpty(sim)) {
                    throw new SPassException(NO_OPERATOR_EXCEPTION);
                } else if (sim != null) {
                    if (sim.length() > 5) {
                        tmpMobileNetCode = sim.substring(3, 6);
                    } else if (sim.length() > 4) {
                        tmpMobileNetCode = sim.substring(3, 5);
                    }
                    mobileNetCode = tmpMobileNetCode;
                }
            }
            return mobileNetCode;
        }
        throw new SPassException(NO_SIM_EXCEPTION);
    }

    private static boolean isSimCardNotAvailable(Context context) {
        TelephonyManager telMngr = (TelephonyManager) context.getSystemService("phone");
        // Any SIM state other than 5 counts as unavailable, and so does a missing telephony
        // service.
        return telMngr == null || telMngr.getSimState() != 5;
    }

    public static String getSPassVersionCode(Context context) {
        return String.valueOf(getApkVersionCode(context, "com.samsung.android.samsungpass"));
    }

    public static String getAutoFillVersionCode(Context context) {
        return String.valueOf(getApkVersionCode(context, "com.samsung.android.samsungpassautofill"));
    }

    private static int getApkVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            CommonLog.i(TAG, "Getting VersionCode: NameNotFoundException" + packageName);
            // A package that is not installed yields 0, so the public wrappers return "0" instead
            // of failing.
            return 0;
        }
    }

    /**
     * Splits both strings on dots and hyphens and compares the parts as integers from left to
     * right. It returns -1 if version1 is lower, 1 if higher and 0 if equal. Missing parts count
     * as 0, so "1.2" equals "1.2.0", and "1.10" beats "1.9". A non-numeric part makes parseInt
     * throw NumberFormatException.
     */
    public static int compareVersion(String version1, String version2) {
        String[] versionArr1 = version1.split("(\\.)|(-)");
        String[] versionArr2 = version2.split("(\\.)|(-)");
        int minIndex = Math.max(versionArr1.length, versionArr2.length);
        for (int i = 0; i < minIndex; i++) {
            int firstUnit = 0;
            // secondUnit holds the part from version1, and firstUnit holds the part from version2.
            int secondUnit = i < versionArr1.length ? Integer.parseInt(versionArr1[i]) : 0;
            if (i < versionArr2.length) {
                firstUnit = Integer.parseInt(versionArr2[i]);
            }
            if (secondUnit < firstUnit) {
                return -1;
            }
            if (secondUnit > firstUnit) {
                return 1;
            }
        }
        return 0;
    }

    public static String getSPassPackageName() {
        return SPASSAPP_PACKAGE_NAME;
    }

    public static String getAutoFillPackageName() {
        return SPASSAUTOFILL_PACKAGE_NAME;
    }

    /**
     * Uses the operator of the registered network, not the SIM's. The result is true only when
     * that string is longer than three characters and starts with "460".
     */
    public static boolean isChina(Context context) {
        String networkOperator = ((TelephonyManager) context.getSystemService("phone")).getNetworkOperator();
        return networkOperator != null && networkOperator.length() > 3 && "460".equals(networkOperator.substring(0, 3));
    }
}
