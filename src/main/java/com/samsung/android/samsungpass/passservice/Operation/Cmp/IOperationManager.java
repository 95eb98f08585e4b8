/*
 * Factory for the certificate operations: issue, reissue, update, revoke and OCSP verify. Each
 * method takes the caller's request code and a listener, and returns an Operation that reports
 * back through that listener's onFinished with the same request code. Tokens come as bytes with a
 * separate token type, and additionalData carries extra caller input as text.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp;

public interface IOperationManager
{
    Operation IssueCertificate(final int requestCode, final ICertificateListener listener, final String appGroupId, final String appHash, final String svcUserId, final String authType, final byte[] token, final int tokenType, final String additionalData);
    
    Operation OcspVerify(final int requestCode, final ICertificateListener listener, final byte[] certificate, final String appGroupId, final String additionalData);
    
    Operation ReissueCertificate(final int requestCode, final ICertificateListener listener, final String appGroupId, final String appHash, final String svcUserId, final String authType, final byte[] token, final int tokenType, final String additionalData);
    
    Operation RevokeCertificate(final int requestCode, final ICertificateListener listener, final byte[] certificate, final int certificateType, final String authType, final byte[] token, final int tokenType, final String additionalData);
    
    Operation UpdateCertificate(final int requestCode, final ICertificateListener listener, final String subjectDn, final byte[] certificate, final String authType, final byte[] token, final int tokenType, final String additionalData);
}
