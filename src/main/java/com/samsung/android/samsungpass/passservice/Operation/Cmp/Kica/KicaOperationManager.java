/*
 * Factory that turns each IOperationManager request into the matching operation object, passing
 * every argument through unchanged. It only constructs operations; it does not run them or check
 * any argument.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp.Kica;

import com.samsung.android.samsungpass.passservice.Operation.Cmp.ICertificateListener;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.IOperationManager;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.Operation;

/**
 * Holds no state, and each call returns a new operation instance.
 */
public class KicaOperationManager implements IOperationManager {

    @Override
    public Operation IssueCertificate(int operationID, ICertificateListener listener, String algorithm,
            String refNumber, String authCode, String caAddress, byte[] magicCode, int uid, String certToken) {
        // Issue and reissue take the same argument list and differ only in the class that is
        // built, which decides whether the CA exchange calls doInitialize or doRecovery.
        return new IssueCertificate(operationID, listener, algorithm, refNumber, authCode, caAddress, magicCode, uid,
                certToken);
    }

    @Override
    public Operation ReissueCertificate(int operationID, ICertificateListener listener, String algorithm,
            String refNumber, String authCode, String caAddress, byte[] magicCode, int uid, String certToken) {
        return new ReissueCertificate(operationID, listener, algorithm, refNumber, authCode, caAddress, magicCode, uid,
                certToken);
    }

    @Override
    public Operation UpdateCertificate(int operationID, ICertificateListener listener, String caAddress, byte[] p7SignedData, String refNumber, byte[] magicCode, int uid, String certToken) {
        return new UpdateCertificate(operationID, listener, caAddress, p7SignedData, refNumber, magicCode, uid, certToken);
    }

    @Override
    public Operation OcspVerify(int operationID, ICertificateListener listener, byte[] p7SignedData, String ocspAddress,
            String ocspAdditionalData) {
        // OCSP verification is the only operation here that takes no uid, magic code or cert
        // token. Its additional data string is parsed by the OcspVerify constructor.
        return new OcspVerify(operationID, listener, p7SignedData, ocspAddress, ocspAdditionalData);
    }

    @Override
    public Operation RevokeCertificate(int operationID, ICertificateListener listener, byte[] p7SignedData, int reason, String caAddress, byte[] magicCode, int uid, String certToken) {
        return new RevokeCertificate(operationID, listener, p7SignedData, reason, caAddress, magicCode, uid, certToken);
    }
}
