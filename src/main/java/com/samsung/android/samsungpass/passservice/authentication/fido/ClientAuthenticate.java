/*
 * Starts a FIDO UAF authentication by handing UafClient the server-supplied request along with
 * several other inputs: the headers and params built in ClientOperation, the authenticator type
 * named by the verification type, and the optional wrapped data and authenticator extensions. The
 * outcome arrives later at FidoClientCallback, which reports it through the
 * ClientOperationCallback. If the submit call itself returns false, error 255 is sent at once
 * instead. Construct the object, then call request() to send it.
 */
package com.samsung.android.samsungpass.passservice.authentication.fido;

import com.samsung.android.authfw.client.sdk.UafClient;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class ClientAuthenticate extends ClientOperation {
    private static final String TAG = ClientAuthenticate.class.getSimpleName();
    private final Map<String, String> mAuthnrExtensions;
    private final String mUafRequest;
    private final byte[] mWrappedData;

    public ClientAuthenticate(@NonNull String appId, @NonNull String appVersion, @NonNull String appHash, @NonNull String samsungEventId, int verificationType, @NonNull String uafRequest, @Nullable byte[] wrappedData, @Nullable Map<String, String> authnrExtensions, @NonNull ClientOperationCallback clientOperationCallback) {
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
        // getFidoParams runs on every call, so each request() sends a freshly generated reqId.
        // Null wrapped data or extensions are passed through unchanged.
        boolean b = UafClient.processAuthenticationRequestwithParameter(SamsungPassApplicationContext.getApplicationContext(), 19, this.mUafRequest, getFidoHeaders(), getFidoParams(), new FidoClientCallback(this), AuthenticatorType.stringValueOf(getVerificationType()), this.mWrappedData, this.mAuthnrExtensions);
        PSLog.v(getTag(), "DO_Authenticate result:" + b);
        if (!b) {
            PSLog.e(getTag(), "processAuthenticationRequest command failed");
            sendError(255);
        }
    }
}
