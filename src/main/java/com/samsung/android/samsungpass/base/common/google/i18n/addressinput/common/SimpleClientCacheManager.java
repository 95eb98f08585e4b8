package com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common;

/**
 * Names the server that serves the address metadata of the regions that the app does not ship. The
 * system property "addressinput.server.url" points it elsewhere (e.g. at this machine).
 */
public final class SimpleClientCacheManager {
    private static final String DEFAULT_SERVER_URL = "https://chromium-i18n.appspot.com/ssl-address";

    public String getAddressServerUrl() {
        return System.getProperty("addressinput.server.url", DEFAULT_SERVER_URL);
    }
}
