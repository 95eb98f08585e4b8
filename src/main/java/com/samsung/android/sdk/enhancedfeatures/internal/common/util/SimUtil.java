package com.samsung.android.sdk.enhancedfeatures.internal.common.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;

import java.util.ArrayList;

/**
 * The SIM's subscriber id (IMSI), country code (MCC) and number. The account of the SDK is kept per
 * IMSI. Without the phone state permission or a SIM the values are null.
 */
public class SimUtil {
    private static final String TAG = "SimUtil";

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getIMSI() {
        return getIMSI(CommonApplication.getContext());
    }

    private static String getIMSI(Context context) {
        try {
            return getTelephonyManager(context).getSubscriberId();
        } catch (SecurityException e) {
            SDKLog.e("getIMSI. " + e, TAG);
            return null;
        }
    }

    public static boolean isImsiAvailable(Context context) {
        return !TextUtils.isEmpty(getIMSI(context));
    }

    public static ArrayList<String> getImsiList(Context context) {
        ArrayList<String> list = new ArrayList<>();
        String imsi = getIMSI(context);
        if (!TextUtils.isEmpty(imsi)) {
            list.add(imsi);
        }
        return list;
    }

    /** The first three digits of the given IMSI, else of the SIM operator; null without either. */
    public static String getMCC(Context context, String imsi) {
        String source = TextUtils.isEmpty(imsi) ? getTelephonyManager(context).getSimOperator() : imsi;
        return source != null && source.length() >= 3 ? source.substring(0, 3) : null;
    }

    public static String getSimMSISDN(Context context, String imsi) {
        try {
            return getTelephonyManager(context).getLine1Number();
        } catch (SecurityException e) {
            SDKLog.e("getSimMSISDN. " + e, TAG);
            return null;
        }
    }
}
