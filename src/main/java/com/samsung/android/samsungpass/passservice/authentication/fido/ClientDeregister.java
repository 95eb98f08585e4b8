package com.samsung.android.samsungpass.passservice.authentication.fido;

import com.samsung.android.authfw.client.sdk.UafClient;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;

import androidx.annotation.NonNull;

/**
 * Submits a deregistration request built elsewhere. The result or error reaches the caller
 * through FidoClientCallback, unless the submit call itself fails.
 */
public class ClientDeregister extends ClientOperation {
    private static final String TAG = ClientDeregister.class.getSimpleName();
    private final String mUafRequest;

    public ClientDeregister(@NonNull String appId, @NonNull String appVersion, @NonNull String appHash, @NonNull String samsungEventId, int verificationType, @NonNull String uafRequest, @NonNull ClientOperationCallback clientOperationCallback) {
        super(appId, appVersion, appHash, samsungEventId, verificationType, clientOperationCallback);
        this.mUafRequest = uafRequest;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    public void request() {
        // A false return means no callback will come, so the caller is sent 255 here, as
        // registration and authentication do.
        if (!UafClient.processDeregistrationRequest(SamsungPassApplicationContext.getApplicationContext(), 20, this.mUafRequest, new FidoClientCallback(this))) {
            sendError(255);
        }
    }
}
