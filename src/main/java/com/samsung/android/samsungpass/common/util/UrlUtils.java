package com.samsung.android.samsungpass.common.util;

import android.net.Uri;

/**
 * Parts of a site's address.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** The host of an address ("https://www.example.com/login" gives "www.example.com"); null when it has none. */
    public static String getHost(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }
}
