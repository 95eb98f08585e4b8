/*
 * Defines policy constants and checks whether a value is a registered policy.
 */
package com.samsung.android.authfw.trustzone.tlv;

import java.util.HashMap;
import java.util.Map;

public final class UviPolicy {
    public static final int NONE = 0;
    public static final int MULTI_MATCH = 1;

    private static Map<Integer, String> sUviPolicy = new HashMap<>();

    static {
        sUviPolicy.put(MULTI_MATCH, "MULTI_MATCH");
    }

    private UviPolicy() {
        throw new AssertionError();
    }

    public static boolean contains(final int uvipolicy) {
        // Only MULTI_MATCH is registered, so contains(1) is true while contains(NONE), i.e. 0, is
        // false.
        return sUviPolicy.containsKey(uvipolicy);
    }
}
