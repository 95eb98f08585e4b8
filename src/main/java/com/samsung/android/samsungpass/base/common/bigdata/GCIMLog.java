/*
 * Reports app usage and status records by broadcasting them to one fixed provider package, but
 * only when a floating-feature survey flag is on. insertEventLog and insertVerificationMethod both
 * go through insertLog and differ only in the intent action they pass. The event action carries
 * feature codes that callers pick from the public constants, and the status action carries the
 * verification-method record. The flag is read once when the class loads, so a later change is not
 * seen until the process restarts.
 */
package com.samsung.android.samsungpass.base.common.bigdata;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.samsung.android.samsungpass.base.common.logging.CommonLog;
import com.samsung.android.samsungpass.base.common.platform.FloatingFeature;

public class GCIMLog {
    private static final String BIOMETRIC = "Fingerprints and Irises";

    public static final String FINGERPRINTS = "Fingerprints";
    /**
     * Set in the static initializer. When false, every insert call below returns without building
     * or sending anything.
     */
    private static final boolean FLAG_IS_ENABLE_SURVEY_MODE = isSurveyModeEnabled();
    public static final String IRISES = "Irises";
    private static final String NONE = "None";
    private static final String PACKAGE_NAME = "com.samsung.android.samsungpass";

    public static final String SURVEY_DELETE_DATA = "DEDA";
    public static final String SURVEY_DELETE_WEB_SIGN_IN_INFO = "DTWS";
    public static final String SURVEY_EDIT_WEB_SIGN_IN_INFO = "EDWS";
    public static final String SURVEY_ENTER_BIOMETRICS = "ENBM";
    public static final String SURVEY_ENTER_CONTACT_US = "ENCO";
    public static final String SURVEY_ENTER_NOTICE = "ENNO";
    public static final String SURVEY_ENTER_REGISTER = "ENRG";
    public static final String SURVEY_ENTER_SUPPORTED_APP = "PTNS";
    public static final String SURVEY_ENTER_WEB_SIGN_IN = "WLGN";
    public static final String SURVEY_INSTALL_PARTNERS = "INPA";

    public static final String SURVEY_LAUNCH = "LNCH";
    public static final String SURVEY_RUNNING_TIME = "USTM";

    private static final String SURVEY_STATUS_VERIFICATION_METHOD = "VNMD";
    public static final String SURVEY_TOGGLE_FINGERPRINT = "ENFP";
    public static final String SURVEY_TOGGLE_IRIS = "ENIR";
    public static final String SURVEY_WEB_SIGN_IN_INFO_COUNT = "WSCT";
    public static final String SURVEY_WEB_SIGN_IN_INFO_SHOW_PASSWORD = "SHPW";
    private static final String TAG = "GCIMLog";

    /**
     * Throwing here means the class can't be created, even through reflection, and all of its
     * members are static.
     */
    private GCIMLog() throws IllegalAccessException {
        throw new IllegalAccessException("Do not instantiate this");
    }

    private static boolean isSurveyModeEnabled() {
        return FloatingFeature.getBoolean("SEC_FLOATING_FEATURE_CONTEXTSERVICE_ENABLE_SURVEY_MODE");
    }

    /**
     * Pass a null extra or a negative value to leave that key out of the record.
     */
    public static void insertEventLog(Context context, String feature, String extra, long value) {
        insertLog(context, feature, extra, value, "com.samsung.android.providers.context.log.action.USE_APP_FEATURE_SURVEY");
    }

    /**
     * Builds a ContentValues holding app_id and feature, adds extra and value only when they are
     * present, and sends it as the "data" extra of an intent. For example, insertEventLog(ctx,
     * SURVEY_LAUNCH, null, -1) sends only app_id and feature, while a value of 0 is still sent.
     */
    private static void insertLog(Context context, String feature, String extra, long value, String action) {
        if (FLAG_IS_ENABLE_SURVEY_MODE) {
            CommonLog.d(TAG, "insertLog feature : " + feature + " extra : " + extra + " value : " + value);
            ContentValues contentValues = new ContentValues();
            contentValues.put("app_id", PACKAGE_NAME);
            contentValues.put("feature", feature);
            if (extra != null) {
                contentValues.put("extra", extra);
            }
            // Negative values mean "no value"
            if (value >= 0) {
                contentValues.put("value", Long.valueOf(value));
            }
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("data", contentValues);
            // Setting the package makes the broadcast explicit, so only receivers in that package
            // get it.
            intent.setPackage("com.samsung.android.providers.context");
            context.sendBroadcast(intent);
        }
    }

    private static void insertStatusLog(Context context, String feature, String extra, long value) {
        insertLog(context, feature, extra, value, "com.samsung.android.providers.context.log.action.REPORT_APP_STATUS_SURVEY");
    }

    /**
     * Turns the two flags into one label: both true gives BIOMETRIC, fingerprint only gives
     * FINGERPRINTS, iris only gives IRISES, and neither gives NONE. The iris flag comes first in
     * the parameters. Passing -1 keeps the value key out, so only the label is sent.
     */
    public static void insertVerificationMethod(Context context, boolean isIrisUsed, boolean isFingerprintUsed) {
        if (isFingerprintUsed && isIrisUsed) {
            insertStatusLog(context, SURVEY_STATUS_VERIFICATION_METHOD, BIOMETRIC, -1);
        } else if (isFingerprintUsed) {
            insertStatusLog(context, SURVEY_STATUS_VERIFICATION_METHOD, FINGERPRINTS, -1);
        } else if (isIrisUsed) {
            insertStatusLog(context, SURVEY_STATUS_VERIFICATION_METHOD, IRISES, -1);
        } else {
            insertStatusLog(context, SURVEY_STATUS_VERIFICATION_METHOD, NONE, -1);
        }
    }
}
