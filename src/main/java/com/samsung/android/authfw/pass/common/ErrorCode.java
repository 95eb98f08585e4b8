/*
 * Defines the pass service's integer result codes as public constants. At class load, a reflective
 * pass over the public fields builds a reverse map from each value to its constant's name, and
 * stringValueOf reads that map. A new constant is therefore named automatically, provided it stays
 * a public static int.
 */
package com.samsung.android.authfw.pass.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Result codes of the pass service. Codes 0 to 7 are those of the UAF client; the others are the
 * service's own.
 */
public final class ErrorCode {
    public static final int NO_ERROR = 0;
    public static final int WAIT_USER_ACTION = 1;
    public static final int INSECURE_TRANSPORT = 2;
    public static final int USER_CANCELLED = 3;
    public static final int UNSUPPORTED_VERSION = 4;
    public static final int NO_SUITABLE_AUTHENTICATOR = 5;
    public static final int PROTOCOL_ERROR = 6;
    public static final int UNTRUSTED_FACET_ID = 7;
    public static final int ACCESS_DENIED = 16;
    public static final int NOT_MATCHED_USER_BIOMETRICS = 17;
    public static final int NOT_FOUND_USER_BIOMETRICS = 18;
    public static final int ALREADY_EXIST_AUTHENTICATOR = 19;
    public static final int NOT_REGISTERED_AUTHENTICATOR = 20;
    public static final int INTERNAL_SERVER_ERROR = 21;
    public static final int NEED_PREPARE_COMMAND = 22;
    public static final int INVALID_PARAMETER = 23;
    public static final int SVC_POLICY_VIOLATION = 32;
    public static final int USER_NOT_FOUND = 33;
    public static final int DEVICE_NOT_FOUND = 34;
    public static final int APP_VERIFICATION_FAILED = 35;
    public static final int NEED_CRITICAL_UPGRADE_FW = 36;
    public static final int BIND_NOT_FOUND = 37;
    public static final int NEED_INITIALIZED = 48;
    public static final int CONNECTION_FAILED = 49;
    public static final int CMP_OPERATION_ERROR = 64;
    public static final int CERTIFICATE_ERROR = 65;
    public static final int VERIFY_FAIL = 66;
    public static final int REVOKED_CERTIFICATE = 67;
    public static final int UNKNOWN_CERTIFICATE = 68;
    public static final int NOT_SUPPORTED_CA = 69;
    public static final int NOT_SUPPORTED_OPERATION = 70;
    public static final int SA_ACCOUNT_EXPIRED = 80;
    public static final int SA_TOKEN_EXPIRED = 81;
    public static final int UNKNOWN_ERROR = 255;

    /**
     * Filled once in the static block and only read after that. If two constants shared a value,
     * only one name would survive, and which one depends on the reflection order.
     */
    private static final Map<Integer, String> sNames = new HashMap<>();

    static {
        try {
            // getFields returns only public fields, so this private map is skipped. Every public
            // field must be static and of type int, or getInt(null) fails and class initialisation
            // fails with it.
            for (java.lang.reflect.Field field : ErrorCode.class.getFields()) {
                sNames.put(field.getInt(null), field.getName());
            }
        } catch (IllegalAccessException e) {
            // The fields are public members of this very class, so access cannot be refused.
            // Should it happen, class loading fails outright rather than leaving the map half
            // filled.
            throw new AssertionError(e);
        }
    }

    private ErrorCode() {
    }

    /**
     * The name of the code, or "" for an unknown one.
     */
    public static String stringValueOf(int code) {
        // The code is boxed to an Integer key. For example, 21 gives "INTERNAL_SERVER_ERROR",
        // while 8 is not defined, so the lookup yields null and the method returns "".
        String name = sNames.get(code);
        return name == null ? "" : name;
    }
}
