/*
 * Prepares a certificate-sign request on the shared SaaS prepare flow: it reports the CERT_SIGN
 * transaction type and replaces only the transaction step. That step posts a sign transaction
 * built from getTransactionArgument() and hands the response to the shared TransactionListener.
 */
package com.samsung.android.samsungpass.passservice.authentication.partner;

import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPreInfo;
import com.samsung.android.samsungpass.passservice.authentication.AuthenticateOperation;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;

import androidx.annotation.NonNull;

public class PrepareForCertificateSignAuthentication extends PrepareForSaasOperation {
    private static final String TAG = "PrepareForCertificateSignAuthentication";

    public PrepareForCertificateSignAuthentication(int requestId, int uid, @NonNull RpInfo rpInfo, @NonNull SaasPreInfo saasPreInfo, @NonNull IAuthenticateListener authenticateListener) {
        super(requestId, uid, rpInfo, saasPreInfo, authenticateListener);
    }

    @Override
    @NonNull
    public String getTag() {
        return TAG;
    }

    @Override
    public SamsungPassNetworkOperations.TransactionType getTransactionType() {
        return SamsungPassNetworkOperations.TransactionType.CERT_SIGN;
    }

    @Override
    public void doTransaction() {
        try {
            // The shared listener takes the response, so the steps after this one follow the
            // common SaaS path.
            SamsungPassNetworkOperations.postSignTransaction(getTransactionArgument(), new AuthenticateOperation.TransactionListener(this));
        } catch (IllegalArgumentException e) {
            // An invalid transaction argument is logged and ends the request as error 255 instead
            // of throwing out of the handler.
            PSLog.e(getTag(), "IllegalArgumentException : " + e.getMessage());
            getEventHandler().obtainMessage(EVENT_ERROR, 255).sendToTarget();
        }
    }
}
