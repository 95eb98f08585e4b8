/*
 * Drives the preparation phase of a MACI authentication as a chain of asynchronous callbacks. run
 * asks the server for CI status, and ExistCIResponse passes the returned certificates to the CI
 * agreement activity. When that activity succeeds, SamsungPassAgreementCIActivityCallback calls
 * sendTransaction, which posts the MCI_TRANSACTION request. doPrepareOperation parses a
 * transaction response, stores the Samsung event id, expiry and sent time, and starts FIDO
 * preparation. completePrepareOperation then registers the args with AuthenticateManager under the
 * calling uid and returns the expiry and sent time to the caller.
 */
package com.samsung.android.samsungpass.passservice.Operation.authenticate;

import android.content.Context;
import android.content.Intent;

import com.samsung.android.authfw.client.sdk.ReturnUafRequest;
import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.common.args.SimpleLoginTransactionResult;
import com.samsung.android.samsungpass.passservice.activity.PassActivityManager;
import com.samsung.android.samsungpass.passservice.activity.PassActivityResult;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.SvcNetworkOperationArgs;
import com.samsung.android.samsungpass.passservice.common.net.SvcNetworkOperationTypes;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;
import com.samsung.android.samsungpass.passservice.common.net.message.CIStatusResponse;
import com.samsung.android.samsungpass.passservice.common.net.message.MaciTransactionRequest;
import com.samsung.android.samsungpass.passservice.common.net.message.MaciTransactionResponse;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class MaciPreAuthenticate extends SaasPreAuthenticate {
    private static final String TAG = MaciPreAuthenticate.class.getSimpleName();

    @NonNull
    private final MaciOperationArgs mArgs;
    /**
     * The key under which completePrepareOperation stores mArgs in AuthenticateManager.
     */
    private final int mCallingUid;

    /**
     * mExpireSec and mSentTime keep their default 0 until doPrepareOperation copies them from the
     * transaction response; only sendPrepareResult reads them.
     */
    private int mExpireSec;
    private long mSentTime;

    public MaciPreAuthenticate(@NonNull Context context, int callingPid,
                               int callingUid, @NonNull MaciOperationArgs inArgs,
                               @NonNull IOperationAuthListener inResultListener) {
        super(context, callingPid, callingUid, inArgs, inResultListener);
        mArgs = inArgs;
        mCallingUid = callingUid;
    }

    @Override
    public void run() {
        // run does not send the transaction itself; it starts the CI status lookup, whose
        // callbacks lead to sendTransaction.
        getCiStatus();
    }

    @Override
    public void sendTransaction() {
        try {
            // The app id, version and certificate hash come from the shared args, and the body
            // comes from getTransactionBody. An exception from either is caught below and reported
            // as 255.
            SvcNetworkOperationArgs transactionArgs = SvcNetworkOperationArgs.newBuilder(SvcNetworkOperationTypes.MCI_TRANSACTION,
                    getOperationArgs().getAppId(),
                    getOperationArgs().getAppVer(),
                    getOperationArgs().getAppCertHash(),
                    getTransactionBody()).build();

            sendPassRequest(transactionArgs, new TransactionListener());

        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());
            sendErrorCode(255);
        }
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
    public int getTransactionType() {
        final int transactionType = 142;

        return transactionType;
    }

    @Override
    public void doPrepareOperation(@NonNull String inResponse) {
        MaciTransactionResponse response;
        try {
            response = MaciTransactionResponse.fromJson(inResponse);
        } catch (IllegalArgumentException | IllegalStateException e) {
            PSLog.w(getTag(), "MaciTransactionResponse.fromJson(asmResponse=" + inResponse + ") occurred IllegalStateException.");
            sendErrorCode(255);
            return;
        }
        PSLog.v(getTag(), "MaciTransactionResponse(" + response.toString() + ")");
        // The server-issued event id is written to the shared args before FIDO preparation starts,
        // so the args already carry it when they are registered later.
        getOperationArgs().setSamsungEventId(response.getSeId());
        mExpireSec = response.getExpireSec();
        mSentTime = response.getSenttime();

        prepareFidoAuthenticate();
    }

    @Override
    public void completePrepareOperation(ReturnUafRequest inReturnUafRequest) {
        getOperationArgs().setReturnUafRequest(inReturnUafRequest);
        // Registers the same args object, now holding the ReturnUafRequest and the Samsung event
        // id, under the caller's uid before the result is reported.
        AuthenticateManager.getInstance().setOperationArgs(mCallingUid, mArgs);
        sendPrepareResult();
    }

    @Override
    public void processOperation() {
        // Preparation ends at sendPrepareResult, so both processing overrides throw AssertionError
        // if they are ever reached.
        throw new AssertionError("processOperation()");
    }

    @Override
    public void postProcessOperation(@NonNull String inResponse) {
        throw new AssertionError("postProcessOperation()");
    }

    private void getCiStatus() {
          SamsungPassNetworkOperations.getCiStatus(getOperationArgs().getAppId(), getOperationArgs().getAppVer(), getOperationArgs().getAppCertHash(), new ExistCIResponse(getOperationArgs().getAppId()));
    }
    @NonNull
    private String getTransactionBody() {
        // The required fields go to newBuilder, and the attachment, which may be null, is set
        // separately through the builder.
        return MaciTransactionRequest.newBuilder(
                        getOperationArgs().getSvcEventId(),
                        getTransactionType(),
                        mArgs.getSessionKeyEnc(),
                        mArgs.getIsUseCi())
                .setAttachment(mArgs.getAttachment())
                .build()
                .toJson();
    }

    private void sendPrepareResult() {
        try {
            // Wraps the expiry seconds and the server sent time as JSON inside a ResultDataArgs
            // built with this op code and error code 0.
            SimpleLoginTransactionResult result = SimpleLoginTransactionResult.newBuilder(getExpireSec(), getSentTime()).build();
            String data = ResultDataArgs
                    .newBuilder(getOpCode(), 0)
                    .setAuthenticateResult(result.toJson())
                    .build().toJson();
            sendResult(data);

        } catch (Exception e) {
            PSLog.e(getTag(), e.getMessage());
            sendErrorCode(255);
        }
    }

    private int getExpireSec() {
        return mExpireSec;
    }
    private long getSentTime() {
        return mSentTime;
    }

    public class SamsungPassAgreementCIActivityCallback implements PassActivityResult {
        private SamsungPassAgreementCIActivityCallback() {}

        @Override
        public void onFinished(int inErrorCode, @Nullable Intent inIntent) {
            // Only code 0 from the agreement activity continues to the transaction. Any other code
            // is logged by name and replaced with 255.
            if (inErrorCode == 0) {
                sendTransaction();
            } else {
                PSLog.e(getTag(), "Error - " + ErrorCode.stringValueOf(inErrorCode));
                sendErrorCode(255);
            }
        }
    }

    /**
     * Handles the CI status reply: the server certificate and service root certificate it contains
     * are passed, with the app id captured at construction, to the CI agreement activity.
     */
    public class ExistCIResponse implements NetworkOperationResponseListener {
        private ExistCIResponse(String inAppId) {
            mAppId = inAppId;
        }

        @Override
        public void onResult(@NonNull String inResponse) {
            CIStatusResponse response;
            try {
                response = CIStatusResponse.fromJson(inResponse);
            } catch (IllegalArgumentException | IllegalStateException e) {
                PSLog.w(getTag(), "CIStatusResponse.fromJson(inResponse=" + inResponse + ") occurred IllegalStateException.");
                sendErrorCode(255);
                return;
            }
            PSLog.v(getTag(), "Response " + response.toString());
            try {
                getAgreementByPass(response.getServerCert(), response.getServiceRootCert());
            } catch (Exception e) {
                PSLog.e(getTag(), "Exception - " + e.getMessage());
                sendErrorCode(255);
            }
        }

        @Override
        public void onError(int inErrorCode) {
            PSLog.e(getTag(), "onError");
            // Network errors pass their own code through instead of being mapped to 255.
            sendErrorCode(inErrorCode);
        }

        private void getAgreementByPass(String inServerCert, String inServiceRootCert) {
            PassActivityManager.collectCI(mAppId, inServerCert, inServiceRootCert, new SamsungPassAgreementCIActivityCallback());
        }
        private final String mAppId;
    }
    private static final int OP_CODE = 4098;
}
