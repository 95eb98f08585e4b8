package com.samsung.android.samsungpass.partner;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads a partner's authentication deep link.
 */
public final class DeepLinkHelper {
    // Parameters a partner may leave empty; every other parameter of the link needs a value.
    private static final Set<String> OPTIONAL = new HashSet<>(Arrays.asList(
            "useCI", "authnrType", "svcUserId", "siteIconUrl"));

    private DeepLinkHelper() {
    }

    /** Every parameter of the link has a value, except those a partner may leave empty. */
    public static boolean isValid(Uri uri) {
        for (String key : uri.getQueryParameterNames()) {
            if (!OPTIONAL.contains(key) && TextUtils.isEmpty(uri.getQueryParameter(key))) {
                return false;
            }
        }
        return true;
    }

    /** The link's authnrType code as the framework names it: 2 fingerprint, 64 iris, else "None". */
    public static String parseAuthnrType(String code) {
        if ("2".equals(code)) {
            return "Fingerprint";
        }
        if ("64".equals(code)) {
            return "Iris";
        }
        return "None";
    }

    /**
     * A request that carries a transaction id ("tid") is a TID authentication; any other goes to
     * the CI (connection information) flow.
     */
    public static boolean isTidRequest(Uri uri) {
        return uri.isHierarchical() && uri.getQueryParameter("tid") != null;
    }
}
