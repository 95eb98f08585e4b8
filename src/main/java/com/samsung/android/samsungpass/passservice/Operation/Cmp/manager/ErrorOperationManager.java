/*
 * Fallback IOperationManager, used for CA codes the factory does not map. Each of its five methods
 * ignores its certificate arguments and returns a CmpErrorOperation built from only the request id
 * and the listener. Running that operation logs a line and passes the fixed code 69 to sendResult,
 * so a caller that executes it still gets a result through the listener.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp.manager;

import com.samsung.android.samsungpass.passservice.Operation.Cmp.ICertificateListener;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.IOperationManager;
import com.samsung.android.samsungpass.passservice.Operation.Cmp.Operation;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

public class ErrorOperationManager implements IOperationManager {
    @Override
    public Operation IssueCertificate(int requestId, ICertificateListener listener, String algorithm, String refNum, String authCode, String caAddress, byte[] magicCode, int operationId, String certificationToken) {
        // requestId is passed as the constructor's operationId parameter, and the method's own
        // operationId argument is dropped. The same holds for the other four methods.
        return new CmpErrorOperation(requestId, listener);
    }

    @Override
    public Operation RevokeCertificate(int requestId, ICertificateListener listener, byte[] certificate, int revokeReason, String caAddress, byte[] magicCode, int operationId, String certificationToken) {
        return new CmpErrorOperation(requestId, listener);
    }

    @Override
    public Operation UpdateCertificate(int requestId, ICertificateListener listener, String algorithm, byte[] certificate, String caAddress, byte[] magicCode, int operationId, String certificationToken) {
        return new CmpErrorOperation(requestId, listener);
    }

    @Override
    public Operation ReissueCertificate(int requestId, ICertificateListener listener, String algorithm, String refNum, String authCode, String caAddress, byte[] magicCode, int operationId, String certificationToken) {
        return new CmpErrorOperation(requestId, listener);
    }

    @Override
    public Operation OcspVerify(int requestId, ICertificateListener listener, byte[] p7SignedData, String ocspServerAddress, String additionalPropJson) {
        return new CmpErrorOperation(requestId, listener);
    }

    /**
     * Inner (non-static) class, so each instance keeps a reference to the ErrorOperationManager
     * that created it.
     */
    public class CmpErrorOperation extends Operation {
        private final String TAG = CmpErrorOperation.class.getSimpleName();

        public CmpErrorOperation(int operationId, ICertificateListener listener) {
            super(operationId, listener);
        }

        @Override
        public int getOpCode() {
            // Every error operation reports the same op code, whichever certificate action was
            // requested.
            return 0;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public void run() {
            // run does no certificate work. It only logs a short marker and sends the fixed
            // result, so it never touches the network or the arguments the manager was given.
            PSLog.i(TAG, "eo");
            sendResult(69);
        }
    }
}
