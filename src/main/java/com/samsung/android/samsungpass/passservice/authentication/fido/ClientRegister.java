/*
 * Starts a FIDO UAF registration the same way authentication does, through a different UafClient
 * entry point. Headers, params, the authenticator type, optional wrapped data and extensions go
 * with the request, and the extensions are held as a raw ImmutableMap. FidoClientCallback reports
 * the outcome later, while a rejected submit is reported at once as 255.
 */
package com.samsung.android.samsungpass.passservice.authentication.fido;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.authfw.client.sdk.UafClient;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ClientRegister extends ClientOperation {
    private static final String TAG = ClientRegister.class.getSimpleName();
    private final ImmutableMap mAuthnrExtensions;
    private final String mUafRequest;
    private final byte[] mWrappedData;

    public ClientRegister(@NonNull String appId, @NonNull String appVersion, @NonNull String appHash, @NonNull String samsungEventId, int verificationType, @NonNull String uafRequest, @Nullable byte[] wrappedData, @Nullable ImmutableMap authnrExtensions, @NonNull ClientOperationCallback clientOperationCallback) {
        super(appId, appVersion, appHash, samsungEventId, verificationType, clientOperationCallback);
        this.mUafRequest = uafRequest;
        this.mWrappedData = wrappedData;
        this.mAuthnrExtensions = authnrExtensions;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    public void request() {
        // Headers and params are built at this call, giving a new reqId each time. A false return
        // is the only case handled here; every other outcome comes through FidoClientCallback.
        if (!UafClient.processRegistrationRequestwithParameter(SamsungPassApplicationContext.getApplicationContext(), 17, this.mUafRequest, getFidoHeaders(), getFidoParams(), new FidoClientCallback(this), AuthenticatorType.stringValueOf(getVerificationType()), this.mWrappedData, this.mAuthnrExtensions)) {
            PSLog.e(getTag(), "processRegistrationRequest command failed");
            sendError(255);
        }
    }
}
