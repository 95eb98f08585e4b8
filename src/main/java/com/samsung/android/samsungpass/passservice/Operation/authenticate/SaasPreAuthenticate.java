/*
 * Handles the prepare phase of authentication. run starts the transaction, and
 * completePrepareOperation stores the returned UAF request in the args, registers the args under
 * the calling uid with AuthenticateManager and reports code 0. No server request is made, so
 * processOperation and postProcessOperation throw AssertionError.
 */
package com.samsung.android.samsungpass.passservice.Operation.authenticate;

import android.content.Context;

import com.samsung.android.authfw.client.sdk.ReturnUafRequest;

import androidx.annotation.NonNull;

/**
 * Fixed op code 34, with the same transaction type 12 as the authenticate step.
 */
class SaasPreAuthenticate extends SaasOperation {
    private static final String TAG = SaasPreAuthenticate.class.getSimpleName();
    private static final int OP_CODE = 34;
    private static final int TX_CODE = 12;
    private final OperationArgs mArgs;
    private final int mCallingUid;

    public SaasPreAuthenticate(@NonNull final Context context,
                               final int opCode, int callingUid,
                               @NonNull final OperationArgs args,
                               @NonNull final IOperationAuthListener callback) {
        super(context, opCode, callback);
        mArgs = args;
        mCallingUid = callingUid;
    }

    @Override
    public void completePrepareOperation(ReturnUafRequest returnUafRequest) {
        // The UAF request is put into the args before they are registered, so anything that reads
        // them from AuthenticateManager already sees it.
        getOperationArgs().setReturnUafRequest(returnUafRequest);
        AuthenticateManager.getInstance().setOperationArgs(mCallingUid, mArgs);
        sendErrorCode(0);
    }

    @Override
    public int getCallingUid() {
        return mCallingUid;
    }

    @Override
    public int getOpCode() {
        return OP_CODE;
    }

    @Override
    public int getTransactionType() {
        return TX_CODE;
    }

    @NonNull
    @Override
    public OperationArgs getOperationArgs() {
        return mArgs;
    }

    @Override
    @NonNull
    public String getTag() {
        return TAG;
    }

    @Override
    public void postProcessOperation(@NonNull String inResponse) { throw new AssertionError("postProcessOperation()"); }

    @Override
    public void processOperation() {
        throw new AssertionError("processOperation()");
    }

    @Override
    public void run() {
        sendTransaction();
    }
}
