/*
 * Receives the request code, the result code and the name from a certificate-name request.
 */
package com.samsung.android.samsungpass.sdk;

public interface CertificateNameListener {
    void onComplete(int requestCode, int resultCode, String certificateName);
}
