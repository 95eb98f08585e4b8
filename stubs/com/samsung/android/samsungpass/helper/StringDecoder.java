// Stand-in for the app's decoder of its hidden strings (com.samsung.android.samsungpass.helper.StringDecoder), which is not rebuilt here:
// it decodes none of the app's hidden strings; decode() hands its input back unchanged.
package com.samsung.android.samsungpass.helper;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String encoded) {
        return encoded;
    }
}
