// Stand-in for the phone maker's SDK base (not served by any registry): thrown when a device
// feature SDK cannot run on this device.
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
    public SsdkUnsupportedException(String message) {
        super(message);
    }
}
