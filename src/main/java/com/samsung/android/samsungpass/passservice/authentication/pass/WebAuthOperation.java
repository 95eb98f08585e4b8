/*
 * Shared base for the web authenticate, bind, unbind and simple-login operations.
 * doFidoClientOperation reads the UAF request from the prepare token and sends a
 * ClientAuthenticate request without extensions. Each subclass's doPassOperation calls the Pass
 * server with a PassServerRequestListener. That listener parses the reply as a WebAuthResponse and
 * posts EVENT_PASS_SERVER_OPERATION with its auth token. doPostPassOperation wraps a result string
 * in an AuthenticationResult and posts it as EVENT_SUCCESS. Every failure handled here posts
 * EVENT_ERROR with code 255.
 */
package com.samsung.android.samsungpass.passservice.authentication.pass;

import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResult;
import com.samsung.android.samsungpass.passservice.authentication.AuthenticateOperation;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.authentication.fido.ClientAuthenticate;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.common.PartnerInfo;
import com.samsung.android.samsungpass.passservice.common.net.message.WebAuthResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class WebAuthOperation extends AuthOperation {
    /**
     * Optional wrapped payload, forwarded to ClientAuthenticate; may be null.
     */
    private final byte[] mWrappedData;
    /**
     * Partner details that subclasses send to the Pass server through getPartnerInfo.
     */
    private final PartnerInfo mPartnerInfo;

    public WebAuthOperation(int requestId, @NonNull PartnerInfo partnerInfo, int packageUid,
                            @NonNull String passToken, @Nullable byte[] wrappedData, @NonNull IAuthenticateListener authenticateListener) {
        super(requestId, packageUid, passToken, authenticateListener);
        mPartnerInfo = partnerInfo;
        mWrappedData = wrappedData;
    }

    @Override
    public String getFidoOperationType() {
        return "Auth";
    }

    @Override
    public void doFidoClientOperation() {
        String uafRequest;
        try {
            // If the UAF request can't be read, the operation stops with EVENT_ERROR 255 before
            // the FIDO client is called.
            uafRequest = getPrepareToken().getUafRequest();
        } catch (IllegalArgumentException e) {
            PSLog.e(getTag(), "IllegalArgumentException : " + e.getMessage());
            getEventHandler().obtainMessage(EVENT_ERROR, Integer.valueOf(255)).sendToTarget();
            return;
        }

        // The callback keeps a reference to this operation, so the FIDO client result returns to
        // it.
        AuthenticateOperation.FidoClientOperationCallback fidoRequest = new FidoClientOperationCallback(this);

        // no FIDO extensions for web operations
        ClientAuthenticate clientAuthenticate = new ClientAuthenticate(getAppId(), getAppVersion(), getAppCertHash(),
                getPrepareToken().getSamsungEventId(), getVerificationType(),
                uafRequest, mWrappedData, null, fidoRequest);
        clientAuthenticate.request();
    }

    /**
     * Builds an AuthenticationResult from the result string and gives it to the event handler as
     * the EVENT_SUCCESS payload.
     */
    @Override
    public void doPostPassOperation(@NonNull String result) {
        AuthenticationResult authenticationResult = AuthenticationResult
                .newBuilder(result)
                .build();
        getEventHandler().obtainMessage(EVENT_SUCCESS, authenticationResult).sendToTarget();
    }

    public PartnerInfo getPartnerInfo() {
        return mPartnerInfo;
    }

    /**
     * Static nested class, so it reaches the operation only through the owner handed to the base
     * listener.
     */
    public static final class PassServerRequestListener extends AuthenticateOperation.SamsungPassNetworkOperationListener {

        /**
         * Constructor for PassServerRequestListener
         *
         * @param owner authOperation that about to do
         */
        public PassServerRequestListener(WebAuthOperation owner) {
            // Every web operation in this package builds the listener with this owner and the same
            // fixed value 12.
            super(owner , 12);
        }

        @Override
        public void onResult(@NonNull String result) {

            WebAuthResponse webAuthResponse;
            // A reply that fromJson rejects with IllegalArgumentException or NullPointerException
            // becomes EVENT_ERROR 255 instead of a thrown exception.
            try {
                 webAuthResponse= WebAuthResponse.fromJson(result);
            } catch (IllegalArgumentException | NullPointerException e) {
                PSLog.e(getTag(), "WebAuthentication Result is invalid");
                getEventHandler().obtainMessage(EVENT_ERROR,
                        Integer.valueOf(255)).sendToTarget();
                return;
            }
            // Only the auth token from the parsed reply moves on, as the
            // EVENT_PASS_SERVER_OPERATION payload.
            getEventHandler().obtainMessage(EVENT_PASS_SERVER_OPERATION, webAuthResponse.getAuthTokenEnc()).sendToTarget();
        }
    }
}
