/*
 * Performs the final authentication step of a MACI flow on top of SaasAuthenticate. run checks
 * that the verification type reported by the args is a known authenticator and is currently
 * enabled, then calls processFido. processOperation posts a JSON body built from the
 * MaciOperationArgs to the MCI_AUTH endpoint, and postProcessOperation parses the server's
 * WebAuthResponse and forwards its encrypted auth token. Each failure handled here is logged and
 * reported as error code 255.
 */
package com.samsung.android.samsungpass.passservice.Operation.authenticate;

import android.content.Context;

import com.samsung.android.authfw.client.sdk.ReturnUafRequest;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.samsungpass.passservice.authenticator.PassAuthenticatorManager;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.SvcNetworkOperationTypes;
import com.samsung.android.samsungpass.passservice.common.net.message.WebAuthRequest;
import com.samsung.android.samsungpass.passservice.common.net.message.WebAuthResponse;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;

class MaciAuthenticate extends SaasAuthenticate {
    private static final String TAG = MaciAuthenticate.class.getSimpleName();

    @NonNull
    private final MaciOperationArgs mArgs;

    public MaciAuthenticate(@NonNull Context context, int inCallingUid,
                            int inOpCode, @NonNull MaciOperationArgs inArgs,
                            @NonNull IOperationAuthListener inResultListener) {
        super(context, inCallingUid, inOpCode, inArgs, inResultListener);
        mArgs = inArgs;
    }

    @Override
    public int getOpCode() {
        return OP_CODE;
    }

    @NonNull
    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void run() {
        try {
            // getVerificationType returns the post-verification type once one is set, so this
            // checks whichever type the args currently report. A failed check throws
            // IllegalArgumentException, which is caught below.
            Preconditions.checkArgument(AuthenticatorType.contains(getOperationArgs().getVerificationType()), "authenticatorType is invalid : " + getOperationArgs().getVerificationType());
            Preconditions.checkArgument(PassAuthenticatorManager.getInstance().isEnabled(getOperationArgs().getVerificationType()), "[" + getOperationArgs().getVerificationType() + "] is not contains enabled authenticator list" + PassAuthenticatorManager.getInstance().getEnabledAuthenticatorList());

            processFido();

        } catch (Exception e) {
            PSLog.e(TAG, "Exception : " + e.getMessage());
            // Every exception from the checks or from processFido, checked or unchecked, gives the
            // same error code 255; only its message is logged.
            sendErrorCode(255);
        }
    }

    @Override
    public int getTransactionType() {
        final int transactionType = 142;

        return transactionType;
    }

    @Override
    public void processOperation() {
        sendServerRequest(SvcNetworkOperationTypes.MCI_AUTH, getBody());
    }

    @Override
    public void completePrepareOperation(ReturnUafRequest inReturnUafRequest) {
        // This operation has no prepare phase. Reaching this override throws AssertionError, which
        // is an Error and not an Exception, so it escapes ordinary catch blocks.
        throw new AssertionError("completePrepareOperation()");
    }

    @Override
    public void postProcessOperation(@NonNull String inResponse) {
        WebAuthResponse response;
        try {
            response = WebAuthResponse.fromJson(inResponse);
        } catch (IllegalArgumentException | IllegalStateException e) {
            // A reply that cannot be parsed is reported as 255, and the method returns before any
            // token is sent.
            PSLog.e(TAG, "MwciResponse.fromJson(inResponse=" + inResponse + ") occurred IllegalStateException.");
            sendErrorCode(255);
            return;
        }
        sendAuthTokenEnc(response.getAuthTokenEnc());
    }

    /**
     * Builds the WebAuthRequest JSON from the event id, the two fixed site values, the
     * verification type converted to its integer form, and partner audit support. If building
     * throws, the message is logged and null is returned.
     */
    private String getBody() {
        String body = null;

        try {
            body = WebAuthRequest.newBuilder(
                        mArgs.getSvcEventId(),
                        mArgs.getSiteId(),
                        mArgs.getSiteUrlHashEnc(),
                        AuthenticatorType.integerValueOf(mArgs.getVerificationType()),
                        getPartnerAuditSupport()
                    ).build().toJson();

        } catch (Exception e) {
            PSLog.e(TAG, e.getMessage());
        }
        return body;
    }

    private static final int OP_CODE = 4099;
}
