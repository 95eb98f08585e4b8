/*
 * Lists the result codes the pass server returns and keeps a lookup from each code string to the
 * name of its constant. Codes arrive either in the x-spass-ecode response header or in the JSON
 * body of an error response. PassNetworkOperation switches on these constants to choose the int
 * code it reports. contains and stringValueOf read a static map that is filled once in the static
 * initializer and only read after class initialization.
 */
package com.samsung.android.samsungpass.passservice.common.net;

import java.util.HashMap;
import java.util.Map;

public class PassNetworkErrorCode {

    // *****************************************************
    // GENERIC RESULT CODE
    // *****************************************************
    public static final String MISSING_QUERY_PARAM = "PSS1N1001";
    /**
     * None of the six generic codes has its own case in PassNetworkOperation.parseErrorCode, so
     * each one is reported there through the default branch as 16.
     */
    public static final String INVALID_QUERY_PARAM = "PSS1N1002";
    public static final String MISSING_HEADER = "PSS1N2001";
    public static final String INVALID_HEADER = "PSS1N2002";
    public static final String MISSING_BODY_DATA = "PSS1N3001";
    public static final String INVALID_BODY_DATA = "PSS1N3002";

    // *****************************************************
    // SVC RESULT CODE
    // *****************************************************
    public static final String USER_NOT_FOUND = "PSS2N6002";
    public static final String DEVICE_NOT_FOUND = "PSS2N6004";
    public static final String AUTHENTICATOR_NOT_FOUND = "PSS2N6007";
    /**
     * parseErrorCode reports AUTHENTICATOR_NOT_FOUND as 33 but folds AUTHENTICATOR_ALREADY_EXIST
     * into the default 16.
     */
    public static final String AUTHENTICATOR_ALREADY_EXIST = "PSS2N6006";

    /**
     * Only NEED_UNLOCK in this group has its own case in parseErrorCode; the other four end up as
     * 16.
     */
    public static final String NOT_SUPPORTED_OPERATION = "PSS3N4004";
    public static final String NEED_CRITICAL_UPGRADE_FW = "PSS3N4003";
    public static final String APP_VERIFICATION_FAILED = "PSS3N4001";
    public static final String SITE_VERIFICATION_FAILED = "PSS3N4005";
    public static final String NEED_UNLOCK = "PSS3N6012";

    /**
     * In parseErrorCode the five transaction codes map one to one onto 256 through 260, in the
     * order listed here.
     */
    public static final String TX_NOT_FOUND = "PSS3N6050";
    public static final String TX_TERMINATED = "PSS3N6051";
    public static final String TX_EXPIRED = "PSS3N6052";
    public static final String TX_INVALID_CONTEXT = "PSS3N6053";
    public static final String TX_CONTEXT_PREVIOUSLY_DONE = "PSS3N6054";

    public static final String SVC_POLICY_VIOLATION = "PSS3N7001";
    public static final String BIND_NOT_FOUND = "PSS3N7002";
    public static final String BIND_NOT_SUPPORTED_AUTHNR_TYPE = "PSS3N7003";
    public static final String RSA_DECRYPTION_FAILED = "PSS3N7201";
    public static final String USER_CI_NOT_AVAILABLE = "PSS3N7210";
    public static final String ARCH_TID_EXPIRED_NEED_IDV = "PSS3N7411";

    /**
     * These two and the three server codes below all share the int code 17 in parseErrorCode.
     */
    public static final String DB_OPERATION_FAILED = "PSS4N8001";
    public static final String OPERATION_FAILED = "PSS4N8002";

    public static final String INTERNAL_SERVER_ERROR = "PSS5N9001";
    public static final String INTERRUPTED = "PSS5N9002";
    public static final String TEMPORARILY_UNAVAILABLE = "PSS5N9003";

    /**
     * Unlike the rest, these two are plain digit strings. Either one makes PassNetworkOperation
     * refresh the access token once and resend, and report 18 if a token code comes back again.
     */
    public static final String ACCESS_TOKEN_TIME_OUT = "49502";
    public static final String ACCESS_TOKEN_INVALID = "19008";

    /**
     * Keys are the code strings and values are the constant names. The map is non-final but is
     * only assigned in the static block below.
     */
    private static Map<String, String> sServerResponseCode;

    static {
        // Each of the 33 constants above is registered, so contains is true for exactly those code
        // strings.
        sServerResponseCode = new HashMap<>();

        sServerResponseCode.put(MISSING_QUERY_PARAM, "MISSING_QUERY_PARAM");
        sServerResponseCode.put(INVALID_QUERY_PARAM, "INVALID_QUERY_PARAM");
        sServerResponseCode.put(MISSING_HEADER, "MISSING_HEADER");
        sServerResponseCode.put(INVALID_HEADER, "INVALID_HEADER");
        sServerResponseCode.put(MISSING_BODY_DATA, "MISSING_BODY_DATA");
        sServerResponseCode.put(INVALID_BODY_DATA, "INVALID_BODY_DATA");

        sServerResponseCode.put(USER_NOT_FOUND, "USER_NOT_FOUND");
        sServerResponseCode.put(DEVICE_NOT_FOUND, "DEVICE_NOT_FOUND");
        sServerResponseCode.put(AUTHENTICATOR_ALREADY_EXIST, "AUTHENTICATOR_ALREADY_EXIST");
        sServerResponseCode.put(AUTHENTICATOR_NOT_FOUND, "AUTHENTICATOR_NOT_FOUND");

        sServerResponseCode.put(APP_VERIFICATION_FAILED, "APP_VERIFICATION_FAILED");
        sServerResponseCode.put(NEED_CRITICAL_UPGRADE_FW, "NEED_CRITICAL_UPGRADE_FW");
        sServerResponseCode.put(NOT_SUPPORTED_OPERATION, "NOT_SUPPORTED_OPERATION");
        sServerResponseCode.put(SITE_VERIFICATION_FAILED, "SITE_VERIFICATION_FAILED");
        sServerResponseCode.put(NEED_UNLOCK, "NEED_UNLOCK");

        sServerResponseCode.put(TX_NOT_FOUND, "TX_NOT_FOUND");
        sServerResponseCode.put(TX_TERMINATED, "TX_TERMINATED");
        sServerResponseCode.put(TX_EXPIRED, "TX_EXPIRED");
        sServerResponseCode.put(TX_INVALID_CONTEXT, "TX_INVALID_CONTEXT");
        sServerResponseCode.put(TX_CONTEXT_PREVIOUSLY_DONE, "TX_CONTEXT_PREVIOUSLY_DONE");

        sServerResponseCode.put(SVC_POLICY_VIOLATION, "SVC_POLICY_VIOLATION");
        sServerResponseCode.put(BIND_NOT_FOUND, "BIND_NOT_FOUND");
        sServerResponseCode.put(BIND_NOT_SUPPORTED_AUTHNR_TYPE, "BIND_NOT_SUPPORTED_AUTHNR_TYPE");
        sServerResponseCode.put(RSA_DECRYPTION_FAILED, "RSA_DECRYPTION_FAILED");
        sServerResponseCode.put(USER_CI_NOT_AVAILABLE, "USER_CI_NOT_AVAILABLE");
        sServerResponseCode.put(ARCH_TID_EXPIRED_NEED_IDV, "ARCH_TID_EXPIRED_NEED_IDV");

        sServerResponseCode.put(DB_OPERATION_FAILED, "DB_OPERATION_FAILED");
        sServerResponseCode.put(OPERATION_FAILED, "OPERATION_FAILED");

        sServerResponseCode.put(INTERNAL_SERVER_ERROR, "INTERNAL_SERVER_ERROR");
        sServerResponseCode.put(INTERRUPTED, "INTERRUPTED");
        sServerResponseCode.put(TEMPORARILY_UNAVAILABLE, "TEMPORARILY_UNAVAILABLE");

        sServerResponseCode.put(ACCESS_TOKEN_TIME_OUT, "ACCESS_TOKEN_TIME_OUT");
        sServerResponseCode.put(ACCESS_TOKEN_INVALID, "ACCESS_TOKEN_INVALID");
    }

    /**
     * Returns false for null instead of passing it to containsKey. Otherwise it is true only for a
     * registered code, matched by exact, case-sensitive string equality.
     */
    public static boolean contains(String resultCode) {
        if (resultCode == null) {
            return false;
        }
        return sServerResponseCode.containsKey(resultCode);
    }

    /**
     * Gives the constant name for a known code and an empty string for null or unknown input,
     * never null. For example, "PSS3N6052" returns "TX_EXPIRED", while "PSS3N6052 " with a
     * trailing space returns "".
     */
    public static String stringValueOf(String resultCode) {
        if (resultCode == null || !contains(resultCode))
            return "";
        else
            return sServerResponseCode.get(resultCode);
    }
}
