// Stand-in for the phone maker's integrity-check (ICCC) system service, which exists only on the
// maker's devices. No such service runs here, so it gives no device status.
package com.samsung.android.knox.tima.iccc;

public class SemIntegrityControlCheckCenterServiceManager {

    /** The signed status for the component, or null when the service gives no response. */
    public String getDeviceStatus(int componentType, String nonce) {
        return null;
    }
}
