package com.samsung.android.samsungpass.simplelogin;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads a partner's simple-login deep link: which of its parameters may be left empty, and the
 * authenticator it asks for.
 */
final class DeepLinkHelper {
    // Parameters a partner may leave empty; every other parameter of the link needs a value.
    private static final Set<String> OPTIONAL = new HashSet<>(Arrays.asList(
            "useCI", "authnrType", "svcUserId", "siteIconUrl"));

    private DeepLinkHelper() {
    }

    static boolean isOptionalParameter(String key) {
        return OPTIONAL.contains(key);
    }

    /** The link's authnrType code as the framework names it: 2 fingerprint, 64 iris, else "None". */
    static String toAuthnrType(String code) {
        if ("2".equals(code)) {
            return "Fingerprint";
        }
        if ("64".equals(code)) {
            return "Iris";
        }
        return "None";
    }
}
