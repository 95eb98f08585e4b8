// Stand-in for the signature capture engine's output holder (a vendor SDK that is not available here).
package com.valnevel.capture.core;

public class CaptureOutput {
    private SignatureData signature;

    public SignatureData getSignature() {
        return signature;
    }
}
