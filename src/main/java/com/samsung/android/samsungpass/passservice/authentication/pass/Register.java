/*
 * Registers an authenticator in two stages. doFidoClientOperation builds a FIDO extension from the
 * wallet TA name and challenge. It reads the UAF request from the prepare token and sends a
 * ClientRegister request, and the result comes back through a callback bound to this operation.
 * doPassOperation then registers the authenticator id derived from the verification type with
 * PassAuthenticatorManager. It reports the outcome to the event handler as EVENT_SUCCESS, or as
 * EVENT_ERROR with code 255.
 */
package com.samsung.android.samsungpass.passservice.authentication.pass;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.sdk.pass.fido.FidoCommandHelper;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.passservice.authentication.AuthenticateOperation;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.authentication.fido.ClientRegister;
import com.samsung.android.samsungpass.passservice.authenticator.PassAuthenticatorManager;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Register operation
 */
public class Register extends AuthOperation {
    private static final String TAG = Register.class.getSimpleName();
    /**
     * Optional wrapped payload, handed unchanged to ClientRegister; may be null.
     */
    private final byte[] mWrappedData;

    public Register(int requestId, int packageUid, @NonNull String passToken, @Nullable byte[] wrappedData, @NonNull IAuthenticateListener authenticateListener) {
        super(requestId, packageUid, passToken, authenticateListener);
        mWrappedData = wrappedData;
    }

    @Override
    @NonNull
    public String getTag() {
        return TAG;
    }

    @Override
    public String getFidoOperationType() {
        return "Reg";
    }

    @Override
    public void doFidoClientOperation() {
        FidoCommandHelper.FidoExtensionBuilder fidoExtensionBuilder = new FidoCommandHelper.FidoExtensionBuilder();

        // FIDO extension carrying the wallet TA name and challenge
        fidoExtensionBuilder.reqWrapObject(
                WalletUtil.getWalletTAName(),
                WalletUtil.getWalletChallenge());

        // The extension map is passed to ClientRegister as its extension argument; web operations
        // pass null there instead.
        ImmutableMap fidoExts = fidoExtensionBuilder.build();

        String uafRequest;
        // If the UAF request can't be read, the operation stops with EVENT_ERROR 255 before any
        // FIDO client call is made.
        try {
            uafRequest = getPrepareToken().getUafRequest();
        } catch (IllegalArgumentException e) {
            PSLog.e(TAG, "IllegalArgumentException : " + e.getMessage());
            getEventHandler().obtainMessage(EVENT_ERROR, Integer.valueOf(255)).sendToTarget();
            return;
        }

        // The callback keeps a reference to this operation, so the FIDO client result is routed
        // back to it.
        AuthenticateOperation.FidoClientOperationCallback fidoRequest = new FidoClientOperationCallback(this);

        // The event id is taken from the prepare token, and the verification type chooses which
        // authenticator the client uses.
        ClientRegister clientRegister = new ClientRegister(getAppId(), getAppVersion(), getAppCertHash(),
                getPrepareToken().getSamsungEventId(), getVerificationType(),
                uafRequest, mWrappedData, fidoExts, fidoRequest);
        clientRegister.request();
    }

    @Override
    public void doPassOperation(String regRsp) {
        // The regRsp argument is never read; success depends only on the local registration of
        // this authenticator id.
        String authenticatorId = AuthenticatorType.stringValueOf(getVerificationType());
        boolean isSuccess = PassAuthenticatorManager.getInstance().register(authenticatorId);
        // A failed registration is logged with the authenticator id and reported as EVENT_ERROR
        // 255.
        if (!isSuccess) {
            PSLog.e(TAG,"Fail to register ["+authenticatorId+"]");

            getEventHandler().obtainMessage(EVENT_ERROR, Integer.valueOf(255)).sendToTarget();
            return;
        }
        // EVENT_SUCCESS carries a null payload here, while web operations send an
        // AuthenticationResult.
        getEventHandler().obtainMessage(EVENT_SUCCESS, null).sendToTarget();
    }
}
