/*
 * Holds six process-wide slots, each for one helper Activity class, that are filled once and then
 * read from anywhere. Each setter writes its slot only while the slot is still null; otherwise it
 * logs an error and keeps the first value, so registration order decides which class stays. Each
 * getter logs and returns its slot, which stays null until its setter has run with a non-null
 * class, so registration must happen before any getter result is used.
 */
package com.samsung.android.samsungpass.passservice.common.utils;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

public class PSClassAccessHelper {
    private static final String TAG = PSClassAccessHelper.class.getSimpleName();

    /**
     * Static and unsynchronized, so every caller in the process shares these values for as long as
     * the class stays loaded.
     */
    private static Class AUTHENTICATION_HELPER_ACTIVITY_CLASS = null;
    private static Class FINGERPRINT_HELPER_ACTIVITY_CLASS = null;
    private static Class FACE_HELPER_ACTIVITY_CLASS = null;
    private static Class IRIS_HELPER_ACTIVITY_CLASS = null;
    private static Class FINGERPRINT_IRIS_HELPER_ACTIVITY_CLASS = null;
    private static Class INTELLIGENT_SCAN_HELPER_ACTIVITY_CLASS = null;

    /**
     * Returns null if setAuthenticationHelperActivityClass has not stored a class yet, and each
     * getter below behaves the same way with its own setter.
     */
    public static Class getAuthenticationHelperActivityClass() {
        PSLog.d(TAG, "getAuthenticationHelperActivityClass");
        return AUTHENTICATION_HELPER_ACTIVITY_CLASS;
    }

    public static Class getFaceHelperActivityClass() {
        PSLog.d(TAG, "getFaceHelperActivityClass");
        return FACE_HELPER_ACTIVITY_CLASS;
    }

    public static Class getFingerprintHelperActivityClass() {
        PSLog.d(TAG, "getFingerprintHelperActivityClass");
        return FINGERPRINT_HELPER_ACTIVITY_CLASS;
    }

    public static Class getFingerprintIrisHelperActivityClass() {
        PSLog.d(TAG, "getFingerprintIrisHelperActivityClass");
        return FINGERPRINT_IRIS_HELPER_ACTIVITY_CLASS;
    }

    public static Class getIntelligentScanHelperActivityClass() {
        PSLog.d(TAG, "getIntelligentScanHelperActivityClass");
        return INTELLIGENT_SCAN_HELPER_ACTIVITY_CLASS;
    }

    public static Class getIrisHelperActivityClass() {
        PSLog.d(TAG, "getIrisHelperActivityClass");
        return IRIS_HELPER_ACTIVITY_CLASS;
    }

    /**
     * Passing null leaves the slot empty, so a later call can still fill it. Once a non-null class
     * is stored, nothing in this class replaces or clears it.
     */
    public static void setAuthenticationHelperActivityClass(Class authenticationHelperActivityClass) {
        if (AUTHENTICATION_HELPER_ACTIVITY_CLASS == null) {
            AUTHENTICATION_HELPER_ACTIVITY_CLASS = authenticationHelperActivityClass;
        } else {
            PSLog.e(TAG, "setAuthenticationHelperActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setFaceHelperActivityClass(Class faceHelperActivity) {
        if (FACE_HELPER_ACTIVITY_CLASS == null) {
            FACE_HELPER_ACTIVITY_CLASS = faceHelperActivity;
        } else {
            PSLog.e(TAG, "setFaceHelperActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setFingerprintHelperActivityClass(Class fingerprintHelperActivity) {
        if (FINGERPRINT_HELPER_ACTIVITY_CLASS == null) {
            FINGERPRINT_HELPER_ACTIVITY_CLASS = fingerprintHelperActivity;
        } else {
            PSLog.e(TAG, "setAuthenticationHelperActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setFingerprintIrisHelperActivityClass(Class fingerprintIrisHelperActivity) {
        if (FINGERPRINT_IRIS_HELPER_ACTIVITY_CLASS == null) {
            FINGERPRINT_IRIS_HELPER_ACTIVITY_CLASS = fingerprintIrisHelperActivity;
        } else {
            PSLog.e(TAG, "setFingerprintIrisHelperActivityClass, twice access! only first trial is accepted");
        }
    }

    public static void setIntelligentScanHelperActivityClass(Class intelligentScanHelperActivityClass) {
        if (INTELLIGENT_SCAN_HELPER_ACTIVITY_CLASS == null) {
            INTELLIGENT_SCAN_HELPER_ACTIVITY_CLASS = intelligentScanHelperActivityClass;
        } else {
            PSLog.e(TAG, "setIntelligentScanHelperActivityClass, twice access! only first trial is accepted");
        }
    }

    /**
     * Example: setIrisHelperActivityClass(A) then setIrisHelperActivityClass(B) keeps A and logs
     * an error for B.
     */
    public static void setIrisHelperActivityClass(Class irisHelperActivity) {
        if (IRIS_HELPER_ACTIVITY_CLASS == null) {
            IRIS_HELPER_ACTIVITY_CLASS = irisHelperActivity;
        } else {
            PSLog.e(TAG, "setIrisHelperActivityClass, twice access! only first trial is accepted");
        }
    }
}
