/*
 * Prepares a SaaS bind request on the shared SaaS prepare flow. It sets only the log tag and the
 * SAAS_BIND transaction type, and every step, including the transaction, is inherited unchanged.
 */
package com.samsung.android.samsungpass.passservice.authentication.partner;

import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo;
import com.samsung.android.authfw.pass.sdk.v2.message.SaasPreInfo;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;

import androidx.annotation.NonNull;

public class PrepareForSaasBind extends PrepareForSaasOperation {
    private static final String TAG = "PrepareForSaasBind";

    public PrepareForSaasBind(int requestId, int uid, @NonNull RpInfo rpInfo, @NonNull SaasPreInfo saasPreInfo, @NonNull IAuthenticateListener authenticateListener) {
        super(requestId, uid, rpInfo, saasPreInfo, authenticateListener);
    }

    @Override
    @NonNull
    public String getTag() {
        return TAG;
    }

    @Override
    public SamsungPassNetworkOperations.TransactionType getTransactionType() {
        // Only this type separates the bind request from the authentication and unbind variants.
        return SamsungPassNetworkOperations.TransactionType.SAAS_BIND;
    }
}
