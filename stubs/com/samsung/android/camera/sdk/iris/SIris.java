// Stand-in for the phone maker's iris SDK (not served by any registry). This host has no iris
// camera service, so initialize refuses and no feature is enabled.
package com.samsung.android.camera.sdk.iris;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class SIris {
    public void initialize(Context context) throws SsdkUnsupportedException {
        throw new SsdkUnsupportedException("iris SDK is not available on this device");
    }

    public boolean isFeatureEnabled(int type) {
        return false;
    }
}
