/*
 * Static helpers that reduce a URL string either to its scheme and host or to its registrable
 * domain. java.net.URI does the parsing, and Guava's InternetDomainName applies the public suffix
 * rules. Each method returns a fallback value instead of throwing.
 */
package com.samsung.android.samsungpass.common.util.images;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.common.net.InternetDomainName;

import java.net.URI;

public class UrlParser {
    private static final String TAG = "UrlParser";

    private UrlParser() throws IllegalAccessException {
        throw new IllegalAccessException("Do not instantiate this directly");
    }

    public static String getBaseDomain(final String mainDomain) {
        String host = mainDomain;
        try {
            host = new URI(mainDomain).getHost();
            return InternetDomainName.from(host).topPrivateDomain().toString();
        } catch (IllegalStateException | IllegalArgumentException illegalEx) {
            // falls back to the host when no base domain can be derived from it
            return host;
        } catch (Exception ex) {
            // Any other failure, such as a string that URI cannot parse, yields an empty string.
            return "";
        }
    }

    public static String getHostUrl(final String mainDomain) {
        try {
            if (TextUtils.isEmpty(mainDomain)) {
                return null;
            }

            String protocol;
            if (getProtocol(mainDomain).isEmpty()) {
                protocol = "https://";
            } else {
                protocol = getProtocol(mainDomain);
            }
            URI uri = new URI(mainDomain);
            String host = uri.getHost();
            // A scheme-less string such as "example.com" parses as a relative path with no host,
            // so it returns null.
            if (host == null) {
                return null;
            }

            return protocol + host + "/";
        } catch (Exception ex) {
            return null;
        }
    }

    public static String getProtocol(@NonNull final String url) {
        int index = url.indexOf("://");
        String protocol = "";
        if (index > 0) {
            index += 3;
            protocol = url.substring(0, index);
        }
        return protocol;
    }
}
