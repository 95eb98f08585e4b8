// Stand-in for the app's decoder of its hidden strings (com.samsung.android.samsungpass.util.StringLookup), which is not rebuilt here:
// it decodes none of the app's hidden strings; lookup() hands its input back unchanged.
package com.samsung.android.samsungpass.util;

public final class StringLookup {
    private StringLookup() {
    }

    public static String lookup(String encoded) {
        return encoded;
    }
}
