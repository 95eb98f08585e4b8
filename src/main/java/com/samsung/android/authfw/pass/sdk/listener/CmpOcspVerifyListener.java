package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Called when the online (OCSP) check of a certificate finishes.
 */
public interface CmpOcspVerifyListener {
    void onFinished(int resultCode);
}
