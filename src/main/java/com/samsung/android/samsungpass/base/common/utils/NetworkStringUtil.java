/*
 * Joins a map of parameters into a URL-encoded key=value string separated by '&', following the
 * map's iteration order.
 */
package com.samsung.android.samsungpass.base.common.utils;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public final class NetworkStringUtil {

    public static final String DEFAULT_PARAM_ENCODING = "UTF-8";

    private NetworkStringUtil() { throw new AssertionError(); }

    @NonNull
    public static String encodeParameters(@NonNull Map<String, String> params, @NonNull String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();

        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }

            // Each pair is followed by '&' and the regex strips the trailing run; for {a: "1", b:
            // "x y"} the result is "a=1&b=x+y", and an empty map gives "".
            return encodedParams.toString().replaceAll("&+$", "").trim();
        } catch (UnsupportedEncodingException e) {
            // An unsupported encoding name becomes an unchecked exception, so callers do not have
            // to declare it.
            throw new RuntimeException("Encoding is not supported : " + paramsEncoding, e);
        }
    }

}
