/*
 * Lists user verification methods as single-bit flags and answers whether a value is exactly one
 * of them.
 */
package com.samsung.android.authfw.trustzone.tlv;

import java.util.HashMap;
import java.util.Map;

public final class UserVerifyMethod {
    /**
     * Values are powers of two: 2, 64, 16, 4096 and 8192, all within short range.
     */
    public static final short FINGERPRINT = 1 << 1;
    public static final short IRIS = 1 << 6;
    public static final short FACEPRINT = 1 << 4;
    public static final short ONLINE = 1 << 12;
    public static final short PIN = 1 << 13;

    private static Map<Short, String> sUserVerifyMethod = new HashMap<>();

    static {
        sUserVerifyMethod.put(FINGERPRINT, "FINGERPRINT");
        sUserVerifyMethod.put(IRIS, "IRIS");
        sUserVerifyMethod.put(FACEPRINT, "FACEPRINT");
        sUserVerifyMethod.put(ONLINE, "ONLINE");
        sUserVerifyMethod.put(PIN, "PIN");
    }

    private UserVerifyMethod() {
        throw new AssertionError();
    }

    public static boolean contains(final Short userVerifyMethod) {
        // Matches only single registered values, so a combination such as 2 | 16 = 18 returns
        // false, as does null.
        return userVerifyMethod != null && sUserVerifyMethod.containsKey(userVerifyMethod);
    }
}
