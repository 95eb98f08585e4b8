/*
 * Shared base for pass server requests. Subclasses supply method, URI, params, headers and body.
 * sendRequest checks connectivity, builds these, logs a masked copy and hands everything to a
 * NetworkImpl. The reply comes back through PassNetworkOperationResponse, which turns an error
 * header or error body into a numeric code and passes either that code or the raw response data to
 * the listener. The request id is generated inside getCommonParams and stored on the operation, so
 * it is set only once params have been built.
 */
package com.samsung.android.samsungpass.passservice.common.net.samsungpass;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.platform.SystemProperties;
import com.samsung.android.samsungpass.base.common.utils.DropBoxUtil;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.common.GlobalNetworkConfig;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkImpl;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkImplResponse;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkImplResponseListener;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkImpls;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperation;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;
import com.samsung.android.samsungpass.passservice.common.net.message.ErrorResponse;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountUtils;
import com.samsung.android.samsungpass.passservice.common.tools.SettingHelper;
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Holds one listener and one NetworkImpl per instance; subclasses must build params through
 * getCommonParams for the request id to be set.
 */
abstract class SamsungPassNetworkOperation implements NetworkOperation {
    /**
     * Checked on every successful response; its presence turns the reply into an error even when
     * data came back.
     */
    private static final String ERROR_HEADER = "x-spass-ecode";

    /**
     * Server result codes matched in parseErrorCode, where each maps to one listener error code.
     */
    private static final String DEVICE_NOT_FOUND = "PSS2N6004";
    private static final String USER_NOT_FOUND = "PSS2N6002";
    private static final String NEED_UNLOCK = "PSS3N6012";
    private static final String AUTHENTICATOR_ALREADY_EXIST = "PSS2N6006";
    private static final String AUTHENTICATOR_NOT_FOUND = "PSS2N6007";
    private static final String INTERNAL_SERVER_ERROR = "PSS5N9001";
    /**
     * Unlike the PSS codes these two are plain digits; both lead to the access token being marked
     * expired.
     */
    private static final String ACCESS_TOKEN_TIME_OUT = "49502";
    private static final String ACCESS_TOKEN_INVALID = "19008";
    private static final String INTERRUPTED = "PSS5N9002";
    private static final String DB_OPERATION_FAILED = "PSS4N8001";
    private static final String OPERATION_FAILED = "PSS4N8002";
    private static final String TEMPORARILY_UNAVAILABLE = "PSS5N9003";
    private static final String RSA_DECRYPTION_FAILED = "PSS3N7201";
    private static final String APP_VERIFICATION_FAILED = "PSS3N4001";
    private static final String SVC_POLICY_VIOLATION = "PSS3N7001";
    private static final String BIND_NOT_SUPPORTED_AUTHNR_TYPE = "PSS3N7003";
    private static final String BIND_NOT_FOUND = "PSS3N7002";
    private static final String USER_CI_NOT_AVAILABLE = "PSS3N7210";
    private static final String TX_NOT_FOUND = "PSS3N6050";
    private static final String TX_TERMINATED = "PSS3N6051";
    private static final String TX_EXPIRED = "PSS3N6052";
    private static final String TX_INVALID_CONTEXT = "PSS3N6053";
    private static final String TX_CONTEXT_PREVIOUSLY_DONE = "PSS3N6054";
    private static final String ARCH_TID_EXPIRED_NEED_IDV = "PSS3N7411";

    private final NetworkOperationResponseListener mNetworkOperationResponseListener;
    private final NetworkImpl mNetworkImpl;

    /**
     * Set by each getCommonParams call and read only for logging in onResponse; null until the
     * first call.
     */
    private String mRequestId;

    public SamsungPassNetworkOperation(
            @NonNull NetworkOperationResponseListener networkOperationResponseListener) {
        mNetworkOperationResponseListener = networkOperationResponseListener;
        mNetworkImpl = NetworkImpls.createOperationImpl(
                SamsungPassApplicationContext.getApplicationContext(), 0);
    }

    /**
     * Bridges NetworkImpl callbacks back to one operation, reaching its private senders through
     * the static report helpers.
     */
    public static class PassNetworkOperationResponse implements NetworkImplResponseListener {
        private final SamsungPassNetworkOperation mOperation;

        public PassNetworkOperationResponse(SamsungPassNetworkOperation operation) {
            mOperation = operation;
        }

        /**
         * Logs the code and adds it to DropBox first, then maps it to exactly one listener error;
         * unknown codes fall to 16, e.g. PSS2N6006 and any unlisted code both give 16.
         */
        private void parseErrorCode(@NonNull String errorCode) {
            PSLog.e(mOperation.getTag(), "Pass Server Response error [" + errorCode + "]");
            DropBoxUtil.addText(SamsungPassApplicationContext.getApplicationContext(),
                    "Pass Server Response error [" + errorCode + "]");

            switch (errorCode) {
                case ACCESS_TOKEN_TIME_OUT:
                case ACCESS_TOKEN_INVALID:
                    // The expiry flag is set before the listener hears 18, so a handler reacting
                    // to 18 already sees the token marked expired.
                    SamsungAccountManager.getInstance().setAccessTokenExpired(true);
                    reportErrorCode(mOperation, 18);
                    break;
                // These five server-side and transient failures all report the same code, 17.
                case OPERATION_FAILED:
                case DB_OPERATION_FAILED:
                case INTERNAL_SERVER_ERROR:
                case INTERRUPTED:
                case TEMPORARILY_UNAVAILABLE:
                    reportErrorCode(mOperation, 17);
                    break;
                case NEED_UNLOCK:
                    // The flag is set before 22 is reported, as in the token case.
                    SettingHelper.setFlagDeviceIsLockedByFMM(true);
                    reportErrorCode(mOperation, 22);
                    break;
                case AUTHENTICATOR_NOT_FOUND:
                    reportErrorCode(mOperation, 33);
                    break;
                case USER_NOT_FOUND:
                    reportErrorCode(mOperation, 19);
                    break;
                case DEVICE_NOT_FOUND:
                    reportErrorCode(mOperation, 20);
                    break;
                case RSA_DECRYPTION_FAILED:
                    reportErrorCode(mOperation, 80);
                    break;
                case APP_VERIFICATION_FAILED:
                    reportErrorCode(mOperation, 16);
                    break;
                case SVC_POLICY_VIOLATION:
                    reportErrorCode(mOperation, 32);
                    break;
                case BIND_NOT_SUPPORTED_AUTHNR_TYPE:
                    reportErrorCode(mOperation, 49);
                    break;
                case BIND_NOT_FOUND:
                    reportErrorCode(mOperation, 48);
                    break;
                case AUTHENTICATOR_ALREADY_EXIST:
                    reportErrorCode(mOperation, 16);
                    break;
                case USER_CI_NOT_AVAILABLE:
                    reportErrorCode(mOperation, 81);
                    break;
                // Transaction codes map in declaration order onto the block 256 to 260.
                case TX_NOT_FOUND:
                    reportErrorCode(mOperation, 256);
                    break;
                case TX_TERMINATED:
                    reportErrorCode(mOperation, 257);
                    break;
                case TX_EXPIRED:
                    reportErrorCode(mOperation, 258);
                    break;
                case TX_INVALID_CONTEXT:
                    reportErrorCode(mOperation, 259);
                    break;
                case TX_CONTEXT_PREVIOUSLY_DONE:
                    reportErrorCode(mOperation, 260);
                    break;
                case ARCH_TID_EXPIRED_NEED_IDV:
                    reportErrorCode(mOperation, 117);
                    break;
                default:
                    reportErrorCode(mOperation, 16);
                    break;
            }
        }

        @Override
        public void onErrorResponse(int requestId, @Nullable NetworkImplResponse error) {
            // With no body there is nothing to parse, so code 16 is reported directly.
            if (error == null || TextUtils.isEmpty(error.getData())) {
                PSLog.w(mOperation.getTag(), "Server response is null [" + error + "]");
                reportErrorCode(mOperation, 16);
                return;
            }

            try {
                // A body that fails to parse as an ErrorResponse, signalled by either caught
                // exception, is reported as 16 below.
                ErrorResponse errorResponse = ErrorResponse.fromJson(error.getData());
                parseErrorCode(errorResponse.getResultCode());
            } catch (IllegalArgumentException | IllegalStateException ex) {
                PSLog.v(mOperation.getTag(), "Not expected response [" + error.getData() + "]");
                reportErrorCode(mOperation, 16);
            }
        }

        @Override
        public void onResponse(@NonNull NetworkImplResponse response) {
            PSLog.v(mOperation.getTag(), response.toString());
            PSLog.i(mOperation.getTag(), "onResponse Request Id : " + getRequestId(mOperation));

            // A code in this header wins over any body, so such a reply reaches the listener only
            // as an error code and never through onResult.
            String errorCode = response.getHeaders().get(ERROR_HEADER);

            if (errorCode != null) {
                parseErrorCode(errorCode);
            } else {
                reportResponse(mOperation, response.getData());
            }
        }
    }

    /**
     * Returns the id from the latest getCommonParams call, or null if none has run.
     */
    public static String getRequestId(SamsungPassNetworkOperation operation) {
        return operation.mRequestId;
    }

    public static void reportErrorCode(SamsungPassNetworkOperation operation, int errorCode) {
        operation.sendErrorCode(errorCode);
    }

    public static void reportResponse(SamsungPassNetworkOperation operation, String response) {
        operation.sendResponse(response);
    }

    /**
     * CONNECTING also counts as connected, so a request may start while the link is still coming
     * up; a missing ConnectivityManager or no active network gives false.
     */
    private boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) SamsungPassApplicationContext
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            PSLog.w(getTag(), "ConnectivityManager is null");
            return false;
        } else if (connectivityManager.getActiveNetworkInfo() == null) {
            PSLog.w(getTag(), "ActiveNetwork is null");
            return false;
        }

        NetworkInfo.State networkState = connectivityManager.getActiveNetworkInfo().getState();

        if (networkState != NetworkInfo.State.CONNECTED &&
                networkState != NetworkInfo.State.CONNECTING) {
            PSLog.w(getTag(), "Network state is not connected [" + networkState + "]");
            return false;
        }

        return true;
    }

    private void sendErrorCode(int errorCode) {
        mNetworkOperationResponseListener.onError(errorCode);
    }

    private void sendResponse(String response) {
        mNetworkOperationResponseListener.onResult(response);
    }

    /**
     * The default body is empty, which sendRequest encodes as zero bytes.
     */
    @NonNull
    public String getBody() {
        return "";
    }

    @NonNull
    public String getBodyContentsType() {
        // Subclasses with a non-JSON body override this, as the UAF operation does.
        return "application/json;charset=UTF-8";
    }

    /**
     * Final, so every request carries the same device and account identity; each getter is read on
     * every call, and a null from any of them makes ImmutableMap.copyOf throw.
     */
    @NonNull
    public final Map<String, String> getCommonHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("x-spass-fwVer", "15.3.00.9");
        headers.put("x-spass-cc2", SettingHelper.getCountryCode());
        headers.put("x-spass-model", DeviceUtil.getModelName());
        headers.put("x-spass-usrId", SettingHelper.getSamsungPassUserId());
        headers.put("x-spass-dvcId", SettingHelper.getSamsungPassDeviceId());
        headers.put("x-sc-appId", "YOUR_SAMSUNG_ACCOUNT_APP_ID");
        headers.put("x-spass-csc", SystemProperties.getSalesCode());
        headers.put("x-spass-sacc2",
                SamsungAccountManager.getInstance().getStoredSamsungAccount().getSacc2());
        headers.put("x-spass-pDid", DeviceUtil.getDeviceId());
        headers.put("x-spass-pDid2", SamsungAccountUtils.getDeviceId2());
        headers.put("x-spass-lDid", DeviceUtil.getSamsungPassLogicalId());
        headers.put("x-spass-dt", DeviceUtil.getDeviceType());

        return ImmutableMap.copyOf(headers);
    }

    @NonNull
    public final Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        // The access token and user id travel in the query string, which is why sendRequest masks
        // access_token before logging.
        params.put("access_token",
                SamsungAccountManager.getInstance().getStoredSamsungAccount().getAccessToken());
        params.put("uid",
                SamsungAccountManager.getInstance().getStoredSamsungAccount().getUserId());
        // A new UUID is made on every call, so a second getParams would replace the stored id;
        // sendRequest therefore builds params once and reuses that map for logging and sending.
        mRequestId = UUID.randomUUID().toString();
        params.put("reqId", mRequestId);

        return ImmutableMap.copyOf(params);
    }

    @NonNull
    public final String getCommonUri() {
        return GlobalNetworkConfig.getServerUri(SamsungPassApplicationContext.getApplicationContext());
    }

    @NonNull
    public Map<String, String> getHeaders() {
        return ImmutableMap.copyOf(getCommonHeaders());
    }

    public abstract int getMethod();

    @NonNull
    public Map<String, String> getParams() {
        return getCommonParams();
    }

    @NonNull
    public abstract String getTag();

    @NonNull
    public abstract String getUri(Map<String, String> params);

    @Override
    public void sendRequest() {
        // When offline, this fails fast with 16 before params are built, so no request id is
        // generated.
        if (!isConnected()) {
            sendErrorCode(16);
            return;
        }

        // Params are built once here; this call generates the request id that onResponse later
        // logs.
        Map<String, String> params = getParams();
        Map<String, String> headers = getHeaders();

        PSLog.i(getTag(), "RequestId : " + params.get("reqId")
                + " / MODEL : " + headers.get("x-spass-model")
                + " / SACC2 : " + headers.get("x-spass-sacc2"));

        // Keep the access token out of the logs
        Map<String, String> loggedParams = new HashMap<>(params);
        // The real params map is immutable, so masking works on a copy; only the logged URI and
        // params show the masked token.
        if (loggedParams.containsKey("access_token")) {
            loggedParams.put("access_token", "****");
        }

        // getUri runs once with the masked copy for logging and again with the real params for
        // sending, so it must give results that depend only on its argument.
        PSLog.d(getTag(), "Uri{" + getUri(loggedParams) + "}");
        PSLog.d(getTag(), "Params" + loggedParams);
        PSLog.d(getTag(), "Headers" + headers);
        PSLog.d(getTag(), "Body{" + getBody() + "}");

        // The body is encoded as UTF-8 to match the declared charset, and a fresh response
        // listener bound to this operation receives the outcome.
        mNetworkImpl.sendRequest(getMethod(), getUri(params), headers, params,
                getBody().getBytes(Charset.forName("UTF-8")), getBodyContentsType(),
                new PassNetworkOperationResponse(this));
    }
}
