/*
 * Prepares a SaaS authentication request on the shared SaaS prepare flow. It sets only the log tag
 * and the SAAS_AUTH transaction type, and keeps the inherited doTransaction and every other step.
 */
package com.samsung.android.samsungpass.passservice.authentication.partner;

import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPreInfo;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;

import androidx.annotation.NonNull;

public class PrepareForSaasAuthentication extends PrepareForSaasOperation {
    private static final String TAG = "PrepareForSaasAuthentication";

    public PrepareForSaasAuthentication(int requestId, int uid, @NonNull RpInfo rpInfo, @NonNull SaasPreInfo saasPreInfo, @NonNull IAuthenticateListener authenticateListener) {
        super(requestId, uid, rpInfo, saasPreInfo, authenticateListener);
    }

    @Override
    @NonNull
    public String getTag() {
        return TAG;
    }

    @Override
    public SamsungPassNetworkOperations.TransactionType getTransactionType() {
        // Only the transaction type sets this request apart from the bind and unbind variants.
        return SamsungPassNetworkOperations.TransactionType.SAAS_AUTH;
    }
}
