/*
 * Base for requests to the pass server. It checks that the account access token is fresh, builds
 * default parameters and headers, hands the request to a NetworkImpl, and turns the reply into a
 * raw response string or an int error code for the listener. Subclasses supply method, URI and
 * tag, and may override getParams, getHeaders and getBody. The account listeners call doRequest
 * again after a successful refresh, and the response listener may start one refresh and resend
 * when the server rejects the token. mIsRetry is the state these callbacks share.
 */
package com.samsung.android.samsungpass.passservice.common.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.samsungpass.base.common.platform.SystemProperties;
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

abstract class PassNetworkOperation implements NetworkOperation {
    private final Context mContext;
    private final NetworkOperationResponseListener mNetworkOperationResponseListener;
    private final NetworkImpl mNetworkImpl;
    /**
     * Set once the server has rejected the token and a refresh has started, and never reset, so a
     * second rejection on the same operation is reported as 18 instead of looping. A refresh
     * started by sendRequest because the token had already expired does not set it.
     */
    private boolean mIsRetry = false;

    /**
     * The presence of this response header alone marks a reply as failed, whatever its HTTP
     * status.
     */
    private static final String ERROR_HEADER = "x-spass-ecode";

    public PassNetworkOperation(@NonNull Context context, @NonNull NetworkOperationResponseListener responseListener) {
        mContext = context;

        mNetworkOperationResponseListener = responseListener;
        // Created once per operation, so the same NetworkImpl serves every send, including resends
        // after a token refresh.
        mNetworkImpl = NetworkImpls.createOperationImpl(context, 0);
    }

    /**
     * Passed unchanged to NetworkImpl.sendRequest as the request method.
     */
    public abstract int getMethod();

    /**
     * Receives the map from getParams and is called twice per send, once for the log and once for
     * the request, with the same map both times.
     */
    @NonNull
    public abstract String getUri(Map<String, String> parameters);

    /**
     * Used as the tag of every PSLog call in this class and may be null.
     */
    @Nullable
    public abstract String getTag();

    /**
     * Checks expiry before building anything. If the stored token has already expired, it starts a
     * background refresh and returns, and SamsungAccountServiceListener.onSuccess sends later
     * through doRequest. Either way the outcome reaches the listener asynchronously, not as a
     * return value.
     */
    @Override
    public void sendRequest() {
        // access Token validation
        if (SamsungAccountManager.getInstance().isSamsungAccountAccessTokenExpired()) {
            refreshAccessTokenByService();
            return;
        }
        doRequest();
    }

    /**
     * Builds parameters and headers once and reuses them for the log and the send, so the logged
     * request id is the one actually sent.
     */
    private void doRequest() {
        Map<String, String> parameters = getParams();
        Map<String, String> headers = getHeaders();

        PSLog.i(getTag(), "RequestId : " + parameters.get(ParamNames.REQ_ID) + " / MODEL : " + headers.get(HeaderNames.X_SPASS_MODEL) + " / SACC2 : " + headers.get(HeaderNames.X_SPASS_SACC2));
        PSLog.d(getTag(), "Uri{" + getUri(parameters) + "}");
        // The access token is kept out of the log
        Map<String, String> loggedParameters = new HashMap<>(parameters);
        loggedParameters.remove(ParamNames.ACCESS_TOKEN);
        PSLog.d(getTag(), "Params" + loggedParameters);
        PSLog.d(getTag(), "Headers" + headers);
        PSLog.d(getTag(), "Body{" + getBody() + "}");

        // The body is encoded as UTF-8 to match the declared content type, and the default empty
        // body sends zero bytes. Each send attaches a new PassNetworkOperationResponse.
        mNetworkImpl.sendRequest(getMethod(), getUri(parameters), headers, parameters, getBody().getBytes(Charset.forName("UTF-8")), getBodyContentsType(), new PassNetworkOperationResponse(this));
    }

    /**
     * The default returns only the common parameters. The log line reads REQ_ID from this map, so
     * an override that drops it logs null.
     */
    @NonNull
    public Map<String, String> getParams() {
        return getCommonParams();
    }

    /**
     * The default body is empty. Whatever string an override returns is both logged in full and
     * sent.
     */
    @NonNull
    public String getBody() {
        return "";
    }

    /**
     * Returns an immutable map, so an override that wants more headers has to build a new map
     * rather than add to this one.
     */
    @NonNull
    public Map<String, String> getHeaders() {
        return ImmutableMap.copyOf(getCommonHeaders());
    }

    @NonNull
    public final Context getContext() {
        return mContext;
    }

    /**
     * Server base URI from GlobalNetworkConfig, for subclasses to build getUri on.
     */
    @NonNull
    public final String getCommonUri(@NonNull Context context) {
        return GlobalNetworkConfig.getServerUri(context);
    }

    @NonNull
    private String getBodyContentsType() {
        return "application/json;charset=UTF-8";
    }

    /**
     * Reads the stored account twice and makes a new request id on each call. ImmutableMap.copyOf
     * throws NullPointerException on a null value, so a missing token or user id fails here,
     * before anything is sent.
     */
    @NonNull
    public final Map<String , String> getCommonParams() {
        Map<String, String> params = new HashMap<>();

        params.put(ParamNames.ACCESS_TOKEN, SamsungAccountManager.getInstance().getStoredSamsungAccount().getAccessToken());
        params.put(ParamNames.UID, SamsungAccountManager.getInstance().getStoredSamsungAccount().getUserId());
        params.put(ParamNames.REQ_ID, String.valueOf(UUID.randomUUID().toString()));

        return ImmutableMap.copyOf(params);
    }

    /**
     * Each call reads settings, device data and the stored account afresh. ImmutableMap.copyOf
     * rejects null values, so any source returning null throws NullPointerException inside
     * doRequest.
     */
    @NonNull
    public final Map<String, String> getCommonHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put(HeaderNames.X_SPASS_FWVER, "15.3.00.9");
        headers.put(HeaderNames.X_SPASS_CC2, SettingHelper.getCountryCode());
        headers.put(HeaderNames.X_SPASS_MODEL, DeviceUtil.getModelName());
        headers.put(HeaderNames.X_SPASS_USRID, SettingHelper.getSamsungPassUserId());
        headers.put(HeaderNames.X_SPASS_DVCID, SettingHelper.getSamsungPassDeviceId());
        headers.put(HeaderNames.X_SC_APPID, "YOUR_SC_APP_ID");
        headers.put(HeaderNames.X_SPASS_CSC, SystemProperties.getSalesCode());
        headers.put(HeaderNames.X_SPASS_SACC2, SamsungAccountManager.getInstance().getStoredSamsungAccount().getSacc2());
        headers.put(HeaderNames.X_SPASS_PDID, DeviceUtil.getDeviceId());
        headers.put(HeaderNames.X_SPASS_PDID2, SamsungAccountUtils.getDeviceId2());
        headers.put(HeaderNames.X_SPASS_LDID, DeviceUtil.getSamsungPassLogicalId());
        headers.put(HeaderNames.X_SPASS_DT, DeviceUtil.getDeviceType());

        return ImmutableMap.copyOf(headers);
    }

    /**
     * Background refresh. Its listener resends on success or falls back to the activity refresh
     * for some errors.
     */
    private void refreshAccessTokenByService() {
        SamsungAccountManager.getInstance().refreshAccessTokenByService(new SamsungAccountServiceListener(this));
    }

    /**
     * Activity refresh. Its listener resends on success or reports an error, with no further
     * fallback.
     */
    private void refreshAccessTokenByActivity() {
        SamsungAccountManager.getInstance().refreshAccessTokenByActivity(new SamsungAccountActivityListener(this));
    }

    /**
     * Success path: hands the raw response data to the listener without parsing it.
     */
    private void sendResponse(String response) {
        mNetworkOperationResponseListener.onResult(response);
    }

    /**
     * Every failure path, including failed account refreshes, reports through here with an int
     * code.
     */
    private void sendErrorCode(int errorCode) {
        mNetworkOperationResponseListener.onError(errorCode);
    }

    /**
     * Bridges NetworkImpl callbacks back to one operation, holding it so the listener can resend
     * or report.
     */
    public static class PassNetworkOperationResponse implements NetworkImplResponseListener {
        private final PassNetworkOperation mOperation;

        private PassNetworkOperationResponse(PassNetworkOperation operation) {
            mOperation = operation;
        }

        @Override // com.samsung.android.samsungpass.passservice.common.net.common.NetworkImplResponseListener
        public void onResponse(@NonNull NetworkImplResponse response) {
            PSLog.v(mOperation.getTag(), response.toString());

            String errorCode = null;

            Map<String, String> headers = response.getHeaders();

            // Example: a header value of PSS3N6052 goes through parseErrorCode and is reported as
            // 258, while a reply without the header passes its data on unchanged.
            if ((errorCode = headers.get(ERROR_HEADER)) != null) {
                this.parseErrorCode(errorCode);
            } else {
                // Success
                mOperation.sendResponse(response.getData());
            }
        }

        /**
         * Parse error response code & see if NetworkOperationResponseListener invocation is needed.
         */
        private void parseErrorCode(@NonNull String errorCode) {
            // Strings with no case of their own fall to the default branch and are reported as 16.
            // This includes the generic request codes and several known server codes.
            PSLog.e(mOperation.getTag(), "errorCode = " + errorCode);

            switch (errorCode) {
                case PassNetworkErrorCode.USER_NOT_FOUND:
                    mOperation.sendErrorCode(19);
                    break;
                case PassNetworkErrorCode.DEVICE_NOT_FOUND:
                    mOperation.sendErrorCode(20);
                    break;
                case PassNetworkErrorCode.ACCESS_TOKEN_TIME_OUT:
                case PassNetworkErrorCode.ACCESS_TOKEN_INVALID:
                    // On a first rejection, the service refresh's onSuccess calls doRequest again,
                    // which rebuilds parameters with the new token and a new request id.
                    if (!mOperation.mIsRetry) {
                        // Only one refresh and resend per operation
                        mOperation.mIsRetry = true;
                        mOperation.refreshAccessTokenByService();
                    } else {
                        mOperation.sendErrorCode(18);
                    }
                    break;
                case PassNetworkErrorCode.NEED_UNLOCK:
                    // The locked flag is set before the listener hears of error 22, so code
                    // reacting to that error can already read it.
                    SettingHelper.setFlagDeviceIsLockedByFMM(true);
                    mOperation.sendErrorCode(22);
                    break;
                case PassNetworkErrorCode.BIND_NOT_FOUND:
                    mOperation.sendErrorCode(48);
                    break;
                case PassNetworkErrorCode.BIND_NOT_SUPPORTED_AUTHNR_TYPE:
                    mOperation.sendErrorCode(49);
                    break;
                case PassNetworkErrorCode.TX_NOT_FOUND:
                    mOperation.sendErrorCode(256);
                    break;
                case PassNetworkErrorCode.TX_TERMINATED:
                    mOperation.sendErrorCode(257);
                    break;
                case PassNetworkErrorCode.TX_EXPIRED:
                    mOperation.sendErrorCode(258);
                    break;
                case PassNetworkErrorCode.TX_INVALID_CONTEXT:
                    mOperation.sendErrorCode(259);
                    break;
                case PassNetworkErrorCode.TX_CONTEXT_PREVIOUSLY_DONE:
                    mOperation.sendErrorCode(260);
                    break;
                case PassNetworkErrorCode.RSA_DECRYPTION_FAILED:
                    mOperation.sendErrorCode(80);
                    break;
                case PassNetworkErrorCode.USER_CI_NOT_AVAILABLE:
                    mOperation.sendErrorCode(81);
                    break;
                case PassNetworkErrorCode.ARCH_TID_EXPIRED_NEED_IDV:
                    mOperation.sendErrorCode(117);
                    break;
                case PassNetworkErrorCode.SVC_POLICY_VIOLATION:
                    mOperation.sendErrorCode(32);
                    break;
                case PassNetworkErrorCode.AUTHENTICATOR_NOT_FOUND:
                    mOperation.sendErrorCode(33);
                    break;
                // Five server-side failure codes share 17.
                case PassNetworkErrorCode.DB_OPERATION_FAILED:
                case PassNetworkErrorCode.OPERATION_FAILED:
                case PassNetworkErrorCode.INTERNAL_SERVER_ERROR:
                case PassNetworkErrorCode.INTERRUPTED:
                case PassNetworkErrorCode.TEMPORARILY_UNAVAILABLE:
                    mOperation.sendErrorCode(17);
                    break;
                case PassNetworkErrorCode.APP_VERIFICATION_FAILED:
                case PassNetworkErrorCode.AUTHENTICATOR_ALREADY_EXIST:
                default:
                    // It is unexpected situation anyway
                    mOperation.sendErrorCode(16);
                    break;
            }
        }

        /**
         * A null or empty body gives 16 at once. Otherwise the result code from the JSON body goes
         * through the same parseErrorCode table as the header path, so a token code here also
         * triggers the single refresh and resend.
         */
        @Override
        public void onErrorResponse(int statusCode, @Nullable NetworkImplResponse response) {
            // Host does not response or any other errors.
            if (response == null || TextUtils.isEmpty(response.getData())) {
                mOperation.sendErrorCode(16);
                return;
            }

            // Only IllegalArgumentException and IllegalStateException from parsing become 16;
            // other exceptions propagate to whoever called onErrorResponse.
            try {
                ErrorResponse errorResponse = ErrorResponse.fromJson(response.getData());
                this.parseErrorCode(errorResponse.getResultCode());
            } catch (IllegalArgumentException | IllegalStateException e) {
                PSLog.v(mOperation.getTag(), "Not expected response");
                mOperation.sendErrorCode(16);
            }
        }
    }

    /**
     * Listener for the activity refresh, the last fallback. Success resends, and failure is
     * reported without another attempt.
     */
    public static class SamsungAccountActivityListener implements SamsungAccountManager.SamsungAccountListener {
        private final PassNetworkOperation mOperation;

        public SamsungAccountActivityListener(PassNetworkOperation operation) {
            mOperation = operation;
        }

        @Override // com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager.SamsungAccountListener
        public void onSuccess() {
            mOperation.doRequest();
        }

        @Override // com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager.SamsungAccountListener
        public void onError(String errorCode) {
            int bindResultCode;
            // Three account error strings become 18 and anything else becomes 255. For example,
            // "SAC_0102" gives 18.
            switch (errorCode) {
                case "SAC_0102":
                case "SAC_0402":
                case "PSA_0300":
                    bindResultCode = 18;
                    break;
                default:
                    bindResultCode = 255;
                    break;
            }
            mOperation.sendErrorCode(bindResultCode);
        }
    }

    /**
     * Listener for the background refresh, used both before a first send when the token has
     * expired and after a token rejection.
     */
    public static class SamsungAccountServiceListener implements SamsungAccountManager.SamsungAccountListener {
        private final PassNetworkOperation mOperation;

        public SamsungAccountServiceListener(PassNetworkOperation operation) {
            mOperation = operation;
        }

        @Override // com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager.SamsungAccountListener
        public void onSuccess() {
            mOperation.doRequest();
        }

        @Override // com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager.SamsungAccountListener
        public void onError(String errorCode) {
            // Three account error strings move on to the activity refresh instead of failing, and
            // any other string reports 255. For example, "SAC_0204" starts
            // refreshAccessTokenByActivity. "SAC_0402" appears here and also in the activity
            // listener, where it maps to 18.
            switch (errorCode) {
                case "SAC_0402":
                case "SAC_0204":
                case "SAC_0301":
                    mOperation.refreshAccessTokenByActivity();
                    break;
                default:
                    mOperation.sendErrorCode(255);
                    break;
            }
        }
    }
}
