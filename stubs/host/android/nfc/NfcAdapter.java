// Host stand-in: the phone maker's additions to android.nfc.NfcAdapter, merged in at build time (build/host).
package android.nfc;

public final class NfcAdapter {
    public int semGetAdapterState() {
        return getAdapterState();
    }

    /** The maker's reader mode switch is not on this host. */
    public boolean semEnableReaderMode() {
        return false;
    }

    public boolean semDisableReaderMode() {
        return false;
    }

    public boolean semEnable() {
        return enable();
    }

    public boolean semDisable() {
        return disable();
    }

    public native int getAdapterState();

    public native boolean enable();

    public native boolean disable();
}
