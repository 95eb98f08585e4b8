// Stand-in for the phone maker's fingerprint SDK (not served by any registry). This host has no
// such SDK service, so initialize refuses and no feature is enabled.
package com.samsung.android.sdk.pass;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class Spass {
    public void initialize(Context context) throws SsdkUnsupportedException {
        throw new SsdkUnsupportedException("fingerprint SDK is not available on this device");
    }

    public boolean isFeatureEnabled(int type) {
        return false;
    }
}
