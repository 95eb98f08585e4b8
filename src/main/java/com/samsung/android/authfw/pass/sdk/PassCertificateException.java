package com.samsung.android.authfw.pass.sdk;

/**
 * Thrown when the pass service refuses to sign with a certificate: the user verified does not
 * match the certificate's (UVI), or the verification method differs. The codes are the service's.
 */
public class PassCertificateException extends Exception {

    public static final int UVI_MISMATCH = 71;
    public static final int VERIFICATION_METHOD_MISMATCH = 72;
    public static final int DEFAULT = 255;

    private final int errorCode;

    public PassCertificateException(int errorCode) {
        super("certificate error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
