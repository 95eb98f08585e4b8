/*
 * Reads Samsung Pass state from a content provider and turns the raw string values into booleans,
 * ints, strings or filtered authenticator lists. Every provider-backed getter funnels through
 * getState, which queries the states table by attribute name and returns the value of the last
 * matching row, or null. The typed helpers map a null or empty value to false, 0 or an empty
 * string, so callers get a default instead of null. Authenticator lists are filtered against
 * SamsungPassUtil.BiometricTypeChecker, while device support is answered by package checks instead
 * of the provider.
 */
package com.samsung.android.samsungpass.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class SamsungPassState {
    /**
     * Log tag, assigned once in the static initializer at the bottom of the class.
     */
    private static final String TAG;
    /**
     * Context whose content resolver runs every provider query made by this object.
     */
    private final Context mContext;

    private static final String AUTHORITY = "com.samsung.android.samsungpass.provider.SamsungPassProvider";
    private static final String TABLE = "states";
    /**
     * Rows are filtered on the attribute column and the result is read from the value column.
     */
    private static final String COLUMN_ATTRIBUTE = "attribute";
    private static final String COLUMN_VALUE = "value";

    private static final String SELECTION_UID = "uId";

    private static final String ATTRIBUTE_ENABLED_AUTHENTICATORS = "enabled_authenticators";
    private static final String ATTRIBUTE_ENROLLED_AUTHENTICATOR = "enrolled_authenticators";
    private static final String ATTRIBUTE_IS_FMM_LOCKED = "is_fmm_locked";
    private static final String ATTRIBUTE_IS_TAMPERED = "is_tampered";
    private static final String ATTRIBUTE_IS_SIGNED_IN = "is_signed_in";
    private static final String ATTRIBUTE_PREFERRED_AUTHENTICATOR = "preferred_authenticator";
    private static final String ATTRIBUTE_REGISTERED_AUTHENTICATORS = "registered_authenticators";
    private static final String ATTRIBUTE_SUPPORTED_AUTHENTICATORS = "supported_authenticators";
    private static final String ATTRIBUTE_USE_IN_SAMSUNG_ACCOUNT = "use_in_samsung_account";

    public SamsungPassState(Context context) {
        this.mContext = context;
    }

    /**
     * Splits a comma-separated provider value and keeps only the entries that BiometricTypeChecker
     * accepts, logging each rejected one. Pieces are not trimmed and matching is exact, so
     * "Fingerprint, Iris" yields only [Fingerprint] because " Iris" keeps its leading space.
     * Duplicates are kept, and split drops trailing empty pieces. An empty input returns a new
     * empty list rather than null.
     */
    private static ArrayList<String> authenticatorsToAuthenticatorList(@NonNull String authenticators) {
        ArrayList list = new ArrayList();
        if (TextUtils.isEmpty(authenticators)) {
            PSdkLog.w(TAG, "null authenticators");
            return list;
        } else {
            Collections.addAll(list, authenticators.split(","));
            ArrayList validList = new ArrayList();
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                String type = (String)iterator.next();
                if (SamsungPassUtil.BiometricTypeChecker.contains(type)) {
                    validList.add(type);
                } else {
                    PSdkLog.w(TAG, "Invalid auth type : " + type);
                }
            }

            return validList;
        }
    }

    /**
     * Always queries without a uid. Returns true only when the stored value is "true", ignoring
     * case. A missing or empty value, or any other text such as "1" or "yes", gives false.
     */
    private boolean getBooleanAttribute(@NonNull String attribute) {
        boolean result = false;
        PSdkLog.i(TAG, "getBooleanAttribute : " + attribute);
        String state = getState(this.mContext, attribute, 0);
        if (TextUtils.isEmpty(state)) {
            PSdkLog.w(TAG, "empty : " + attribute);
        } else {
            result = Boolean.parseBoolean(state);
        }
        return result;
    }

    /**
     * Parses the stored value as a decimal int and returns 0 when the value is missing or empty. A
     * non-numeric value makes Integer.parseInt throw NumberFormatException, and this method does
     * not catch it.
     */
    private int getIntAttribute(@NonNull String attribute) {
        PSdkLog.i(TAG, "getIntAttribute : " + attribute);
        String state = getState(this.mContext, attribute, 0);
        int result;
        if (TextUtils.isEmpty(state)) {
            PSdkLog.w(TAG, "empty : " + attribute);
            result = 0;
        } else {
            result = Integer.parseInt(state);
        }

        return result;
    }

    /**
     * Returns the value column of the last row whose attribute column equals the given name.
     * Returns null when the resolver hands back a null cursor or when no row matches.
     */
    @SuppressLint("Range")
    private static String getState(@NonNull Context context, @NonNull String attribute, int uid) {
        Uri uri = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
        // A non-zero uid is passed to the provider as an extra selection argument
        String[] s;
        if(uid == 0){
            s = new String[]{attribute};
        }
        else {
            s = new String[]{attribute, Integer.toString(uid)};
        }
        // With a null projection and a null sort order, all columns come back in the provider's
        // own order.
        Cursor cursor = context.getContentResolver().query(uri, null, COLUMN_ATTRIBUTE + " = ?", s, null);
        if (cursor == null) {
            Log.e(TAG, "status cursor is null");
            return null;
        } else {
            String value = null;

            // When several rows match, each pass overwrites value, so the last row wins.
            for(boolean hasRow = cursor.moveToFirst(); hasRow; hasRow = cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex(COLUMN_VALUE));
            }

            cursor.close();
            return value;
        }
    }

    /**
     * Shorthand for the query without a uid, used by every single-value getter except
     * getEnabledAuthenticators.
     */
    private String getStringAttribute(@NonNull String attribute) {
        return this.getStringAttribute(attribute, 0);
    }

    /**
     * Never returns null: a null or empty provider value becomes "", which
     * authenticatorsToAuthenticatorList then turns into an empty list.
     */
    private String getStringAttribute(@NonNull String attribute, int uid) {
        PSdkLog.i(TAG, "getStringAttribute : " + attribute);
        String state = getState(this.mContext, attribute, uid);
        if (TextUtils.isEmpty(state)) {
            PSdkLog.w(TAG, "empty : " + attribute);
            state = "";
        }
        return state;
    }

    /**
     * Same as getEnabledAuthenticators(0), which sends only the attribute name as a selection
     * argument.
     */
    public ArrayList<String> getEnabledAuthenticators() {
        return this.getEnabledAuthenticators(0);
    }

    /**
     * The only getter that takes a uid. A non-zero uid reaches getState unchanged.
     */
    public ArrayList<String> getEnabledAuthenticators(int uid) {
        PSdkLog.i(TAG, "getEnabledAuthenticators");
        String authenticators = this.getStringAttribute("enabled_authenticators", uid);
        PSdkLog.i(TAG, "Enabled Authenticators : " + authenticators);
        return authenticatorsToAuthenticatorList(authenticators);
    }

    /**
     * Reads enrolled_authenticators without a uid and keeps only the recognised type names.
     */
    public ArrayList<String> getEnrolledAuthenticators() {
        PSdkLog.i(TAG, "getEnrolledAuthenticators");
        String authenticators = this.getStringAttribute("enrolled_authenticators");
        PSdkLog.i(TAG, "Enrolled authenticators : " + authenticators);
        return authenticatorsToAuthenticatorList(authenticators);
    }

    /**
     * Returns the stored value only when it exactly matches a BiometricTypeChecker name, and ""
     * otherwise. Example: an absent value becomes "" in getStringAttribute, fails contains, logs
     * an invalid-type warning and returns "".
     */
    public String getPreferredAuthenticator() {
        PSdkLog.i(TAG, "getPreferredAuthenticator");
        String authenticator = this.getStringAttribute("preferred_authenticator");
        PSdkLog.i(TAG, "Preferred Authenticator : " + authenticator);
        String result;
        if (SamsungPassUtil.BiometricTypeChecker.contains(authenticator)) {
            result = authenticator;
        } else {
            result = "";
            PSdkLog.w(TAG, "Invalid auth type : " + authenticator);
        }
        return result;
    }

    /**
     * Reads registered_authenticators and filters it in the same way as the other list getters.
     */
    public ArrayList<String> getRegisteredAuthenticators() {
        PSdkLog.i(TAG, "getRegisteredAuthenticators");
        String authenticators = this.getStringAttribute("registered_authenticators");
        PSdkLog.i(TAG, "Registered Authenticators : " + authenticators);
        return authenticatorsToAuthenticatorList(authenticators);
    }

    /**
     * Reads supported_authenticators and filters it in the same way as the other list getters.
     */
    public ArrayList<String> getSupportedAuthenticators() {
        PSdkLog.i(TAG, "getSupportedAuthenticators");
        String authenticators = this.getStringAttribute("supported_authenticators");
        PSdkLog.i(TAG, "Supported Authenticators : " + authenticators);
        return authenticatorsToAuthenticatorList(authenticators);
    }

    /**
     * Answered from installed packages, not from the provider, so an empty provider result does
     * not affect it.
     */
    public boolean isDeviceSupported() {
        return SamsungPassUtil.DeviceChecker.isPassSupported(this.mContext);
    }

    /**
     * Reads is_fmm_locked. The warning is logged only when the value is true.
     */
    public boolean isLocked() {
        PSdkLog.i(TAG, "isLocked");
        boolean locked = this.getBooleanAttribute("is_fmm_locked");
        if (locked) {
            PSdkLog.w(TAG, "Fmm Locked");
        }
        return locked;
    }

    /**
     * An absent attribute reads as false, so a missing value also logs the signed-out warning.
     */
    public boolean isSignedIn() {
        PSdkLog.i(TAG, "isSignedIn");
        boolean signedIn = this.getBooleanAttribute("is_signed_in");
        if (!signedIn) {
            PSdkLog.w(TAG, "Signed Out");
        }
        return signedIn;
    }

    /**
     * Reads is_tampered. A missing value reads as false, so no warning is logged for it.
     */
    public boolean isTamperedDevice() {
        PSdkLog.i(TAG, "isTamperedDevice");
        boolean tampered = this.getBooleanAttribute("is_tampered");
        if (tampered) {
            PSdkLog.w(TAG, "TamperedDevice");
        }

        return tampered;
    }

    /**
     * Unlike the other flag getters, it logs the result after reading rather than before.
     */
    public boolean isUsedInSamsungAccount() {
        boolean used = this.getBooleanAttribute("use_in_samsung_account");
        PSdkLog.i(TAG, "isUsedInSamsungAccount : " + used);
        return used;
    }

    /**
     * Each call runs the package checks plus nine provider queries, one per getter, and writes all
     * their log lines.
     */
    @Override
    @NonNull
    public String toString() {
        return "isDeviceSupported[" + this.isDeviceSupported() + "], isSignedIn[" + this.isSignedIn() + "], isLocked[" + this.isLocked() + "], isTamperedDevice[" + this.isTamperedDevice() + "], isUsedInSamsungAccount[" + this.isUsedInSamsungAccount() + "], getSupportedAuthenticators[" + this.getSupportedAuthenticators() + "], getRegisteredAuthenticators[" + this.getRegisteredAuthenticators() + "], getEnabledAuthenticators[" + this.getEnabledAuthenticators() + "], getPreferredAuthenticator[" + this.getPreferredAuthenticator() + "], getEnrolledAuthenticators[" + this.getEnrolledAuthenticators() + "]";
    }

    static {
        // Runs once when the class is initialised, before any method can log with TAG.
        TAG = SamsungPassState.class.getSimpleName();
    }
}
