package com.samsung.android.samsungpass.partner;

import android.net.Uri;

/**
 * Reads a partner's authentication deep link.
 */
public final class DeepLinkHelper {
    private DeepLinkHelper() {
    }

    /**
     * A request that carries a transaction id ("tid") is a TID authentication; any other goes to
     * the CI (connection information) flow.
     */
    public static boolean isTidRequest(Uri uri) {
        return uri.isHierarchical() && uri.getQueryParameter("tid") != null;
    }
}
