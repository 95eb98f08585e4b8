// Stand-in for the phone maker's SDK base (not served by any registry): tells whether this device is
// one of the maker's, by the manufacturer the platform reports.
package com.samsung.android.sdk;

import android.os.Build;

public final class SsdkVendorCheck {
    private SsdkVendorCheck() {
    }

    public static boolean isSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
