/*
 * Answers network and telephony questions: whether Wi-Fi or mobile data is connected, whether the
 * device has no mobile network type, and whether it can send SMS. System service handles are
 * fetched on first use and kept in static fields. The Wi-Fi-only and SMS answers are computed once
 * and then returned from static flags for the rest of the process.
 */
package com.samsung.android.sdk.enhancedfeatures.internal.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonFeature;

public class ConnectivityUtils {
    private static final String TAG = ConnectivityUtils.class.getSimpleName();

    /**
     * Filled from whichever context is passed first and reused for every later call.
     */
    private static ConnectivityManager sConMgr = null;
    private static TelephonyManager sTelMgr = null;

    private static boolean sIsWifiOnlyModelInited = false;
    private static boolean sIsWifiOnlyModel = false;

    private static boolean sIsSmsCapableInited = false;
    private static boolean sisSmsCapable = false;

    public static ConnectivityManager getConnectivityManager(Context context) {
        if (sConMgr == null) {
            sConMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return sConMgr;
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        if (sTelMgr == null) {
            sTelMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return sTelMgr;
    }

    /**
     * A null NetworkInfo for TYPE_WIFI counts as not connected.
     */
    public static boolean isWifiAvailable(Context context) {
        NetworkInfo info = getConnectivityManager(context).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info != null) {
            return info.isConnected();
        } else {
            return false;
        }
    }

    public static boolean isMobileNetworkConnected(Context context) {
        NetworkInfo info = getConnectivityManager(context).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (info != null && NetworkInfo.State.CONNECTED.equals(info.getState())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A device counts as Wi-Fi only when ConnectivityManager returns no NetworkInfo for
     * TYPE_MOBILE. The answer is cached after the first call.
     */
    public static boolean isWifiOnlyModel(Context context) {
        if (sIsWifiOnlyModelInited) {
            return sIsWifiOnlyModel;
        }
        sIsWifiOnlyModel = getConnectivityManager(context).getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE) == null;
        sIsWifiOnlyModelInited = true;
        return sIsWifiOnlyModel;
    }

    public static boolean isNetworkAvailable(Context context) {
        return isMobileNetworkConnected(context) || isWifiAvailable(context);
    }

    /**
     * When CommonFeature.isLduDevice is true, the answer is fixed to false. Otherwise API 21 and
     * later ask TelephonyManager.isSmsCapable(), and older versions treat the GSM and CDMA phone
     * types as SMS capable. Either answer is cached.
     */
    public static boolean isSmsCapable(Context context) {
        if (sIsSmsCapableInited) {
            return sisSmsCapable;
        } else {
            if (CommonFeature.isLduDevice(context)) {
                sIsSmsCapableInited = true;
                sisSmsCapable = false;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    sisSmsCapable = getTelephonyManager(context).isSmsCapable();
                } else {
                    int type = getTelephonyManager(context).getPhoneType();
                    if (type == TelephonyManager.PHONE_TYPE_GSM || type == TelephonyManager.PHONE_TYPE_CDMA) {
                        sisSmsCapable = true;
                    } else {
                        sisSmsCapable = false;
                    }
                }
                sIsSmsCapableInited = true;
                SDKLog.i("is SMS capable? : " + sisSmsCapable, TAG);
                return sisSmsCapable;
            }
        }
        // Reached only on the isLduDevice branch, whose cached value is also false.
        return false;
    }
}
