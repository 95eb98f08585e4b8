package com.samsung.android.sdk.enhancedfeatures.contact.internal.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.sdk.enhancedfeatures.contact.apis.PrivacyConstants;

/**
 * Settings of the contact client: the sync state (first upload, server time stamp, stacked push),
 * the contact token for searches, the profile's privacy level, status message and the profile
 * items that are shared.
 */
public class CPref {
    private static final String PREF_NAME = "enhanced_contact_pref";
    private static SharedPreferences sPref;

    public static synchronized void init(Context context) {
        sPref = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void clearAllPreference() {
        sPref.edit().clear().apply();
    }

    public static boolean isFirstUpload() {
        return sPref.getBoolean("first_upload", true);
    }

    public static void setFirstUpload(boolean firstUpload) {
        sPref.edit().putBoolean("first_upload", firstUpload).apply();
    }

    public static void setTimeStamp(long timeStamp) {
        sPref.edit().putLong("time_stamp", timeStamp).apply();
    }

    public static void setStackedPush(boolean stacked) {
        sPref.edit().putBoolean("stacked_push", stacked).apply();
    }

    /** The saved contact token while it has not expired at the given time, else null. */
    public static String getContactToken(Long currentTimeStamp) {
        if (sPref.getLong("contact_token_expire", 0) > currentTimeStamp) {
            return sPref.getString("contact_token", null);
        }
        return null;
    }

    public static void setContactToken(long expireTime, String token) {
        sPref.edit().putLong("contact_token_expire", expireTime).putString("contact_token", token).apply();
    }

    /** Profile items are shared unless they were set off (a value other than 1). */
    public static boolean isIndividualItemsEnabled(String key) {
        return sPref.getInt(key, 1) == 1;
    }

    public static void setContactAgentIndividualItemsEnabled(String key, int value) {
        sPref.edit().putInt(key, value).apply();
    }

    public static void setContactAgentPrivacySettings(String privacyLevel) {
        sPref.edit().putString("agent_privacy", privacyLevel).apply();
    }

    public static void setPrivacy(PrivacyConstants privacy) {
        sPref.edit().putInt("privacy", privacy.getValue()).apply();
    }

    public static void setStatusMessage(String status) {
        sPref.edit().putString("status_message", status).apply();
    }
}
