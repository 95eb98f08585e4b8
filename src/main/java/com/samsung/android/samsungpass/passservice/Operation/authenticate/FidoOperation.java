/*
 * Base for FIDO UAF operations that share one single-thread executor, one application listener and
 * one request code. start queues this object on the executor. Subclasses drive the exchange
 * through sendUafRequest, whose callback checks the returned UAF request and queues
 * completePrepareOperation; through FidoClientCallback, which queues doFidoVerifyOperation once
 * the FIDO client succeeds; and through sendUafResponse, whose callback queues
 * completeFidoOperation. Failures go through sendErrorCode into sendResult, which reports to the
 * listener and shuts the executor down. Subclasses supply the opcode, tag, arguments, calling uid
 * and these hooks.
 */
package com.samsung.android.samsungpass.passservice.Operation.authenticate;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.authfw.client.common.message.ErrorCode;
import com.samsung.android.authfw.client.sdk.ReturnUafRequest;
import com.samsung.android.authfw.client.sdk.ServerResponse;
import com.samsung.android.authfw.client.sdk.UafClient;
import com.samsung.android.authfw.client.sdk.operation.ResponseCallback;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.samsungpass.base.common.platform.SystemProperties;
import com.samsung.android.samsungpass.passservice.authenticator.PassAuthenticatorManager;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.NetworkOperations;
import com.samsung.android.samsungpass.passservice.common.net.SvcNetworkOperationArgs;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountUtils;
import com.samsung.android.samsungpass.passservice.common.tools.SettingHelper;
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;
import com.sec.android.fido.uaf.message.transport.UafStatusCode;
import com.sec.android.fido.uaf.message.transport.context.RpContext;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

abstract class FidoOperation implements Runnable, Operation {
    private static final String HTTP_ACCEPT_MEDIA_TYPE = "application/fido+uaf";
    private static final String HTTP_USER_AGENT_VALUE = "O2RPC/1.0";
    @NonNull
    private final Context mContext;
    /**
     * One thread per operation keeps its steps in order: each step queued by a callback runs only
     * after the task before it returns.
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    private final int mRequestCode;
    @NonNull
    private final IOperationAuthListener mAppListener;

    public FidoOperation(@NonNull Context context, int requestCode,
                         @NonNull IOperationAuthListener authListener) {
        mContext = context;
        mRequestCode = requestCode;
        mAppListener = authListener;
    }

    /**
     * Static bridge so the inner listeners can map a status with an explicit outer instance; it
     * just calls checkFidoResponse on that instance.
     */
    public static int checkResponseStatus(FidoOperation fidoOperation, int statusCode) {
        return fidoOperation.checkFidoResponse(statusCode);
    }

    /**
     * check user FIDO response result code.
     */
    private int checkFidoResponse(int statusCode) {
        // Codes unknown to UafStatusCode fail here before any mapping. Both listener callers catch
        // the failure and send 255.
        Preconditions.check(UafStatusCode.contains(statusCode), "statusCode is invalid");

        // Maps a UAF status to this service's result code. 1200 and 1202 give 0, which callers
        // treat as go on; 1404 gives 33; 1497 gives 32 or 34; anything else gives 255.
        switch (statusCode) {
            case 1404:
                PSLog.e(getTag(), UafStatusCode.stringValueOf(statusCode));

                return 33;
            case 1497:
                PSLog.e(getTag(), UafStatusCode.stringValueOf(statusCode));
                // Before reporting, the authenticator for this operation's verification type is
                // deregistered. Example: status 1497 in an operation whose getOpCode is 19
                // deregisters it and returns 32; with any other opcode it returns 34.
                PassAuthenticatorManager.getInstance()
                        .deregister(getOperationArgs().getVerificationType());

                if (getOpCode() == 19) {
                    return 32;
                } else {
                    return 34;
                }
            case 1200:
            case 1202:
                return 0;
            default:
                PSLog.e(getTag(), UafStatusCode.stringValueOf(statusCode));

                return 255;
        }
    }


    @NonNull
    private String getRpContext() {
        // A fresh default RpContext, serialized to JSON, is attached to every UAF request and
        // response.
        return RpContext.newBuilder().build().toJson();
    }

    @Override
    public void cancel() {
    }

    public abstract void completeFidoOperation(@NonNull ServerResponse response);

    public abstract void completePrepareOperation(ReturnUafRequest returnUafRequest);

    public abstract void doFidoVerifyOperation(@NonNull Intent intent);

    public abstract int getCallingUid();

    @NonNull
    public Context getContext() {
        return mContext;
    }

    public ExecutorService getExecutorService() {
        return mExecutorService;
    }

    @NonNull
    public Map<String, String> getFidoHeaders(@NonNull OperationArgs operationArgs) {
        // Mixes per-operation values (app id, version, cert hash) with device and account values
        // read at call time.
        Map<String, String> headers = new HashMap<>();
        headers.put("x-spass-appId", operationArgs.getAppId());
        headers.put("x-spass-appVer", operationArgs.getAppVer());
        headers.put("x-spass-appCertHash",
                operationArgs.getAppCertHash());
        headers.put("x-spass-fwVer", "15.3.00.9");
        headers.put("x-spass-cc2", SettingHelper.getCountryCode());
        headers.put("x-spass-model", DeviceUtil.getModelName());
        headers.put("x-spass-usrId", SettingHelper.getSamsungPassUserId());
        headers.put("x-spass-dvcId",
                SettingHelper.getSamsungPassDeviceId());
        headers.put("x-sc-appId", "YOUR_SAMSUNG_ACCOUNT_APP_ID");
        headers.put("x-spass-csc", SystemProperties.getSalesCode());
        // Requires a stored Samsung account; a null account throws NullPointerException here.
        headers.put("x-spass-sacc2",
                SamsungAccountManager.getInstance().getStoredSamsungAccount().getSacc2());
        headers.put("x-spass-pDid", DeviceUtil.getDeviceId());
        headers.put("x-spass-pDid2", SamsungAccountUtils.getDeviceId2());
        headers.put("x-spass-lDid", DeviceUtil.getSamsungPassLogicalId());
        headers.put("x-spass-dt", DeviceUtil.getDeviceType());
        headers.put("Accept", HTTP_ACCEPT_MEDIA_TYPE);
        headers.put("User-Agent", HTTP_USER_AGENT_VALUE);

        // Guava's ImmutableMap.copyOf rejects null values, so if any source above returns null
        // this throws instead of returning a partial header set. The returned map cannot be
        // modified by callers.
        return ImmutableMap.copyOf(headers);
    }

    @NonNull
    public Map<String, String> getFidoParams(@NonNull OperationArgs operationArgs) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token",
                SamsungAccountManager.getInstance().getStoredSamsungAccount().getAccessToken());
        params.put("uid",
                SamsungAccountManager.getInstance().getStoredSamsungAccount().getUserId());
        // A new random UUID is drawn on every call, so each parameter set gets its own request id.
        params.put("reqId", String.valueOf(UUID.randomUUID().toString()));
        params.put("seid", operationArgs.getSamsungEventId());

        // getVerificationType must be non-null. When it is empty, authnrType is left out entirely.
        if (!operationArgs.getVerificationType().isEmpty()) {
            params.put("authnrType",
                    String.valueOf(AuthenticatorType.integerValueOf(
                            operationArgs.getVerificationType())));
        }

        return ImmutableMap.copyOf(params);
    }

    public abstract int getOpCode();

    @NonNull
    public abstract OperationArgs getOperationArgs();

    @NonNull
    public abstract String getTag();

    public boolean isNeedCertificates() {
        // True when either stored certificate is null or empty, so the answer is false only when
        // both are present.
        return TextUtils.isEmpty(SettingStorage.getServerCert())
                || TextUtils.isEmpty(SettingStorage.getServiceRootCert());
    }

    public abstract void processFido();

    public void sendErrorCode(int statusCode) {
        // Example: getOpCode 19 with statusCode 33 builds a ResultDataArgs JSON holding both
        // numbers. sendResult then reports it and shuts the executor down.
        String operationResult =
                ResultDataArgs.newBuilder(getOpCode(), statusCode).build().toJson();

        sendResult(operationResult);
    }

    public void sendPassRequest(@NonNull SvcNetworkOperationArgs svcNetworkOperationArgs,
                                @NonNull NetworkOperationResponseListener networkOperationResponseListener) {
        // Creates a network operation with type argument 3 and the given args and sends it at
        // once; the reply goes to the given listener.
        NetworkOperations.createOperation(getContext(), 3,
                networkOperationResponseListener, svcNetworkOperationArgs).sendRequest();
    }

    /**
     * send result to the application listener.
     */
    public void sendResult(String operationResult) {
        // The listener gets status 0 whatever the outcome; the real status is inside
        // operationResult. After shutdown, already queued steps still run but new ones are
        // rejected. If the listener throws, the exception is only logged and the executor is still
        // shut down.
        PSLog.i(getTag(), "[1]");
        try {
            mAppListener.onFinished(mRequestCode, 0, operationResult);
        } catch (Exception e) {
            PSLog.e(getTag(), "failed send error code");
        } finally {
            getExecutorService().shutdown();
        }
    }

    public void sendUafRequest(@NonNull String uafRequest) {
        try {
            // UafClient wraps the server's UAF request together with the RP context. A null result
            // fails the check and, like any exception in this block, ends in error 255.
            String uafRequestInput =
                    UafClient.getUafRequestJson(uafRequest, getRpContext());

            Preconditions.check(uafRequestInput != null, "uafRequest is null");

            PSLog.d(getTag(), "uafRequest : " + uafRequestInput);

            // The reply arrives in UafRequestCallbackListener; the verification type string is
            // converted to its integer authenticator type for the post.
            SamsungPassNetworkOperations.postUafRequest(getOperationArgs().getAppId(),
                    getOperationArgs().getAppVer(),
                    getOperationArgs().getAppCertHash(),
                    uafRequestInput,
                    getOperationArgs().getSamsungEventId(),
                    AuthenticatorType.integerValueOf(getOperationArgs().getVerificationType()),
                    new UafRequestCallbackListener());
        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());

            sendErrorCode(255);
        }
    }

    public void sendUafResponse(@NonNull String uafClientOperation, @NonNull Intent serverMessage) {
        try {
            // Same pattern as sendUafRequest, but built from the client operation and the FIDO
            // client's result intent.
            String uafResponseInput =
                    UafClient.getUafResponseJson(uafClientOperation,
                            serverMessage,
                            getRpContext());

            Preconditions.check(uafResponseInput != null, "uafResponse is null");

            PSLog.d(getTag(), "uafResponse : " + uafResponseInput);

            SamsungPassNetworkOperations.postUafResponse(getOperationArgs().getAppId(),
                    getOperationArgs().getAppVer(),
                    getOperationArgs().getAppCertHash(),
                    uafResponseInput,
                    getOperationArgs().getSamsungEventId(),
                    AuthenticatorType.integerValueOf(getOperationArgs().getVerificationType()),
                    new UafResponseCallbackListener(serverMessage, uafClientOperation));
        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());

            sendErrorCode(255);
        }
    }

    @Override
    public void start() {
        PSLog.i(getTag(), "[0]");

        // Runs this operation's run method on the executor. Once sendResult has shut the executor
        // down, a further call is rejected by the executor.
        getExecutorService().execute(this);
    }

    /**
     * Handles the reply to sendUafRequest; its constructor is private, so only this class creates
     * it.
     */
    public class UafRequestCallbackListener implements NetworkOperationResponseListener {
        private UafRequestCallbackListener() {
        }

        @Override
        public void onError(int statusCode) {
            PSLog.e(getTag(), "UafRequestCallbackListener - onError(" + statusCode + ")");

            // Network errors pass their status through unchanged, without the UAF mapping.
            sendErrorCode(statusCode);
        }

        @Override
        public void onResult(@NonNull String uafRequest) {
            try {
                // Converts the server reply into a FIDO client request for this operation's
                // verification type, then maps its status through checkFidoResponse.
                ReturnUafRequest returnUafRequest =
                        UafClient.getReturnUafRequestEx(uafRequest, getContext(),
                                getOperationArgs().getVerificationType());

                Preconditions.check(returnUafRequest != null, "returnUafRequest is invalid");

                PSLog.v(getTag(), returnUafRequest.toString());

                int statusCode = FidoOperation.checkResponseStatus(FidoOperation.this,
                        returnUafRequest.getStatusCode());

                // Only a mapped 0 goes on; the prepare step is queued on the executor instead of
                // running inside this callback.
                if (statusCode != 0) {
                    sendErrorCode(statusCode);
                } else {
                    getExecutorService().execute(new Runnable() {
                        @Override
                        public void run() {
                            completePrepareOperation(returnUafRequest);
                        }
                    });
                }
            } catch (Exception e) {
                PSLog.e(getTag(), "Exception : " + e.getMessage());

                sendErrorCode(255);
            }
        }
    }

    /**
     * Handles the reply to sendUafResponse, on the same pattern as UafRequestCallbackListener but
     * ending in completeFidoOperation.
     */
    public class UafResponseCallbackListener implements NetworkOperationResponseListener {
        private final String mUafClientOperation;

        @NonNull
        private final Intent mData;

        private UafResponseCallbackListener(@NonNull Intent data,
                                            @NonNull String uafClientOperation) {
            mData = data;
            mUafClientOperation = uafClientOperation;
        }

        @Override
        public void onError(int statusCode) {
            PSLog.e(getTag(), "UafResponseCallbackListener - onError(" + statusCode + ")");

            sendErrorCode(statusCode);
        }

        @Override
        public void onResult(@NonNull String uafResponse) {
            try {
                // Combines the saved client operation and intent with the server's reply into a
                // ServerResponse.
                ServerResponse serverResponse = UafClient.getServerResponse(mUafClientOperation,
                        mData, uafResponse, getContext());

                Preconditions.check(serverResponse != null, "serverResponse is invalid");

                PSLog.v(getTag(), serverResponse.toString());

                int statusCode = FidoOperation.checkResponseStatus(FidoOperation.this,
                        serverResponse.getStatusCode());

                if (statusCode != 0) {
                    sendErrorCode(statusCode);
                } else {
                    getExecutorService().execute(new Runnable() {
                        @Override
                        public void run() {
                            completeFidoOperation(serverResponse);
                        }
                    });
                }
            } catch (Exception e) {
                PSLog.e(getTag(), "Exception : " + e.getMessage());

                sendErrorCode(255);
            }
        }
    }

    /**
     * Receives the FIDO client's result intent; the error code read from it decides whether the
     * operation continues.
     */
    public class FidoClientCallback implements ResponseCallback {
        @Override
        public void onReceived(Intent data, int context) {
            PSLog.v(getTag(), "FidoClientCallback : onReceived(" + data.toString() + ")");

            int statusCode = UafClient.getErrorCode(data);
            switch (statusCode) {
                case 0:
                    // Checking for shutdown first means a result arriving after the listener was
                    // already told is dropped instead of being rejected by the executor.
                    if (!getExecutorService().isShutdown()) {
                        getExecutorService().execute(new Runnable() {
                            @Override
                            public void run() {
                                doFidoVerifyOperation(data);
                            }
                        });
                    }

                    break;
                // For code 5, the authenticator of this verification type is switched off if it is
                // still enabled, and either way the listener gets 33.
                case 5:
                    PSLog.e(getTag(), "FidoClientCallback : Error - "
                            + ErrorCode.stringValueOf((short) statusCode));

                    if (!PassAuthenticatorManager.getInstance()
                            .isEnabled(getOperationArgs().getVerificationType())) {
                        PSLog.e(getTag(), "Not enabled authenticator : "
                                + getOperationArgs().getVerificationType());
                    } else {
                        PassAuthenticatorManager.getInstance()
                                .enable(getOperationArgs().getVerificationType(), false);
                    }

                    sendErrorCode(33);

                    break;
                default:
                    PSLog.e(getTag(), "FidoClientCallback : Error - "
                            + ErrorCode.stringValueOf((short) statusCode));

                    // Every other client error reports 255.
                    sendErrorCode(255);

                    break;
            }
        }
    }
}
