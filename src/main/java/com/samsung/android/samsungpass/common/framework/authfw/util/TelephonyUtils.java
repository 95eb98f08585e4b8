/*
 * Derives the network country code from the SIM's mobile country code (MCC). The last MCC and its
 * country code are cached in settings and preferences, so the mapping runs again only when the MCC
 * changes. Both public lookups first check that the SIM is ready and return a single space when it
 * is not.
 */
package com.samsung.android.samsungpass.common.framework.authfw.util;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.MobileCountryCode;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.passservice.common.tools.SettingHelper;

import androidx.annotation.NonNull;

public class TelephonyUtils {
    public static final String NO_OPERATOR_EXCEPTION = "No Operator";
    public static final String NO_SIM_MCC = " ";

    public static String getCountryCode() {
        if (isSimCardNotAvailable()) {
            return NO_SIM_MCC;
        }
        String oldMCC = SettingHelper.getMCC();
        String newMCC = getMCC();
        // The cached path is taken only when a stored MCC exists and equals the current one. For
        // example, stored "450" with current "450" reads the saved country code, while stored
        // "450" with current "310", or nothing stored, falls through to recompute.
        if (!(TextUtils.isEmpty(oldMCC) || !newMCC.equals(oldMCC))) {
            String countryCode = SPassPref.getString("KEY_NC", NO_SIM_MCC);
            // A missing or single-space preference value falls back to the copy that SettingHelper
            // keeps.
            if (TextUtils.isEmpty(countryCode) || NO_SIM_MCC.equals(countryCode)) {
                countryCode = SettingHelper.getCountryCode();
            }
            return countryCode;
        }
        // Both stores are written so that the next call with the same MCC takes the cached branch
        // above.
        String newCountryCode = new MobileCountryCode().getNCfromMCC(newMCC);
        SettingHelper.setMCC(newMCC);
        SettingHelper.setCountryCode(newCountryCode);
        SPassPref.set("KEY_MCC", newMCC);
        SPassPref.set("KEY_NC", newCountryCode);
        return newCountryCode;
    }

    @NonNull
    public static String getMCC() {
        if (isSimCardNotAvailable()) {
            return NO_SIM_MCC;
        }
        TelephonyManager telephonyManager = (TelephonyManager) SamsungPassApplicationContext.getApplicationContext().getSystemService("phone");
        if (telephonyManager != null) {
            String simOperator = telephonyManager.getSimOperator();
            if (TextUtils.isEmpty(simOperator)) {
                return NO_SIM_MCC;
            }
            // The MCC is the first three characters of the operator string.
            if (simOperator != null && simOperator.length() > 3) {
                return simOperator.substring(0, 3);
            }
        }
        // Reached when the telephony service is unavailable or the operator string is no longer
        // than three characters.
        return "";
    }

    public static boolean isSimCardNotAvailable() {
        TelephonyManager telephonyManager = (TelephonyManager) SamsungPassApplicationContext.getApplicationContext().getSystemService("phone");
        // 5 is TelephonyManager.SIM_STATE_READY, and a missing telephony service also counts as no
        // SIM.
        if (telephonyManager == null || telephonyManager.getSimState() != 5) {
            return true;
        }
        return false;
    }
}
