/*
 * Lists the status codes as public int constants and builds a lookup from value to constant name
 * once, when the class loads, by reflection over its public fields. contains answers membership
 * from that map, and stringValueOf returns the constant's name. ReturnUafRequest and
 * ServerResponse both use contains in validate.
 */
package com.sec.android.fido.uaf.message.transport;

import java.util.HashMap;
import java.util.Map;

/**
 * Status codes a UAF server returns over the transport (1200 OK and the 14xx/15xx errors).
 */
public final class UafStatusCode {
    public static final int OK = 1200;
    public static final int ACCEPTED = 1202;
    public static final int BAD_REQUEST = 1400;
    public static final int UNAUTHORIZED = 1401;
    public static final int FORBIDDEN = 1403;
    public static final int NOT_FOUND = 1404;
    public static final int REQUEST_TIMEOUT = 1408;
    public static final int UNKNOWN_AAID = 1480;
    public static final int UNKNOWN_KEYID = 1481;
    public static final int CHANNEL_BINDING_REFUSED = 1490;
    public static final int REQUEST_INVALID = 1491;
    public static final int UNACCEPTABLE_AUTHENTICATOR = 1492;
    public static final int REVOKED_AUTHENTICATOR = 1493;
    public static final int UNACCEPTABLE_KEY = 1494;
    public static final int UNACCEPTABLE_ALGORITHM = 1495;
    public static final int UNACCEPTABLE_ATTESTATION = 1496;
    public static final int UNACCEPTABLE_CLIENT_CAPABILITIES = 1497;
    public static final int UNACCEPTABLE_CONTENT = 1498;
    public static final int INTERNAL_SERVER_ERROR = 1500;

    /**
     * Private, so getFields does not return it and it never enters its own map.
     */
    private static final Map<Integer, String> sNames = new HashMap<>();

    static {
        try {
            // getFields lists public fields only, and getInt requires each one to be an int, so a
            // public field of another type would make class loading fail. Two constants with the
            // same value would keep the later name.
            for (java.lang.reflect.Field field : UafStatusCode.class.getFields()) {
                sNames.put(field.getInt(null), field.getName());
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private UafStatusCode() {
    }

    public static boolean contains(int code) {
        return sNames.containsKey(code);
    }

    /**
     * The name of the code, or "" for an unknown one.
     */
    public static String stringValueOf(int code) {
        String name = sNames.get(code);
        // For example, 1403 gives "FORBIDDEN" and 1999 gives "".
        return name == null ? "" : name;
    }
}
