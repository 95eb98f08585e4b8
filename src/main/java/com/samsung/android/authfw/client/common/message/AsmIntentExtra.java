/*
 * Keeps the single known intent extra key in a static set so callers can check whether an extra
 * name is recognised.
 */
package com.samsung.android.authfw.client.common.message;

import java.util.HashSet;
import java.util.Set;

/**
 * Known intent extra keys.
 */
public final class AsmIntentExtra {
    public static final String MESSAGE = "message";
    private static Set<String> sAsmIntentExtra = new HashSet<>();
    static {
        sAsmIntentExtra.add(MESSAGE);
    }

    /**
     * Check the extra is valid.
     */
    public static boolean contains(String extra) {
        return sAsmIntentExtra.contains(extra);
    }

    private AsmIntentExtra() {
        throw new AssertionError();
    }
}
