/*
 * Names the short error codes and maps each one to its constant name, so a code can be checked for
 * membership or turned into a readable label.
 */
package com.samsung.android.authfw.client.common.message;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class ErrorCode
{
    public static final short NO_ERROR = 0;
    public static final short WAIT_USER_ACTION = 1;
    public static final short INSECURE_TRANSPORT = 2;
    public static final short USER_CANCELLED = 3;
    public static final short UNSUPPORTED_VERSION = 4;
    public static final short NO_SUITABLE_AUTHENTICATOR = 5;
    public static final short PROTOCOL_ERROR = 6;
    public static final short UNTRUSTED_FACET_ID = 7;
    public static final short USER_LOCKOUT = 16;
    public static final short UNKNOWN = (short) 255;

    private static Map<Short, String> sErrorCode = new HashMap<>();
    static
    {
        sErrorCode.put(NO_ERROR, "NO_ERROR");
        sErrorCode.put(WAIT_USER_ACTION, "WAIT_USER_ACTION");
        sErrorCode.put(INSECURE_TRANSPORT, "INSECURE_TRANSPORT");
        sErrorCode.put(USER_CANCELLED, "USER_CANCELLED");
        sErrorCode.put(UNSUPPORTED_VERSION, "UNSUPPORTED_VERSION");
        sErrorCode.put(NO_SUITABLE_AUTHENTICATOR, "NO_SUITABLE_AUTHENTICATOR");
        sErrorCode.put(PROTOCOL_ERROR, "PROTOCOL_ERROR");
        sErrorCode.put(UNTRUSTED_FACET_ID, "UNTRUSTED_FACET_ID");
        sErrorCode.put(USER_LOCKOUT, "USER_LOCKOUT");
        sErrorCode.put(UNKNOWN, "UNKNOWN");
    }

    private ErrorCode()
    {
        // Throwing here blocks instantiation even through reflection, so the class is used only
        // through its static members.
        throw new AssertionError();
    }

    public static boolean contains(Short code)
    {
        boolean contain = false;
        // A null code returns false, as does any value not put into the map in the static block,
        // such as 8.
        if (code != null && sErrorCode.containsKey(code))
        {
            contain = true;
        }

        return contain;
    }

    public static String stringValueOf(Short code)
    {
        // An unknown or null code gives an empty string rather than null; for example, 16 gives
        // "USER_LOCKOUT" and 9 gives "".
        String message = "";
        if (code != null && contains(code))
        {
            message = sErrorCode.get(code);
        }

        return message;
    }
}
