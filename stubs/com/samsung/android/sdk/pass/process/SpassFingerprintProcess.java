// Stand-in for the phone maker's fingerprint SDK command channel (not served by any registry). It
// passes a command to the fingerprint trusted app; this host has none, so no answer comes back.
package com.samsung.android.sdk.pass.process;

import android.content.Context;

public class SpassFingerprintProcess {

    public SpassFingerprintProcess(Context context) {
    }

    /**
     * Sends data to the named trusted app and returns its answer, or null when none answers.
     */
    public byte[] process(byte[] data, String target) {
        return null;
    }
}
