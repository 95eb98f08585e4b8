/*
 * Maps the four known result code strings to readable names. The map is filled once in the static
 * initialiser and only read after that.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp.Kica.Network;

import java.util.HashMap;
import java.util.Map;

public class KicaOcspResultCode {

    public static final String SUCCESS = "0200";
    public static final String REVOKED_CERTIFICATE = "0301";
    public static final String UNKNOWN_CERTIFICATE = "0302";
    public static final String INTERNAL_ERROR = "0500";

    private static Map<String, String> sServerResponseCode = new HashMap<>();

    static {
        sServerResponseCode.put(SUCCESS, "SUCCESS");
        sServerResponseCode.put(REVOKED_CERTIFICATE, "REVOKED_CERTIFICATE");
        sServerResponseCode.put(UNKNOWN_CERTIFICATE, "UNKNOWN_CERTIFICATE");
        sServerResponseCode.put(INTERNAL_ERROR, "INTERNAL_ERROR");
    }

    public static boolean contains(String resultCode) {
        return ((resultCode != null) && sServerResponseCode.containsKey(resultCode));
    }

    /**
     * Returns an empty string for null or unknown codes, so "0301" gives REVOKED_CERTIFICATE and
     * "0404" gives an empty string.
     */
    public static String stringValueOf(String resultCode) {
        if ((resultCode == null) || !contains(resultCode)) {
            return "";
        }
        return sServerResponseCode.get(resultCode);
    }
}
