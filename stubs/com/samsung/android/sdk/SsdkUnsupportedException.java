// Stand-in for the phone maker's SDK base (not served by any registry): thrown when a device
// feature SDK cannot run on this device. Type 0: the device is not the maker's; other types name
// what else is missing.
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
    private final int type;

    public SsdkUnsupportedException(String message) {
        this(message, 0);
    }

    public SsdkUnsupportedException(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
