/*
 * Sends a FIDO UAF message to the pass server, choosing the request or response resource by
 * operation type. The UAF message is passed through as the raw body with a UAF content type. App
 * identity goes into headers, and an optional event id and authenticator type go into the query.
 * The base class assembles and sends these and reports the reply to the listener.
 */
package com.samsung.android.samsungpass.passservice.common.net.samsungpass;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.samsungpass.base.common.utils.NetworkStringUtil;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

class PostUafServiceOperation extends SamsungPassNetworkOperation {
    private final String TAG = PostUafServiceOperation.class.getSimpleName();

    private final String mAppId;
    private final String mAppVersion;
    private final String mAppCertHash;
    private final String mUafOperation;
    private final String mSamsungEventId;
    private final Integer mAuthType;
    private final UafOperationType mOperationType;

    /**
     * Each constant carries the path appended to the common server URI, e.g. REQUEST gives the
     * server URI plus /p/v2/auth/uaf/request and then the query.
     */
    public enum UafOperationType {
        REQUEST("/p/v2/auth/uaf/request"),
        RESPONSE("/p/v2/auth/uaf/response");

        private final String uri;

        UafOperationType(String uri) {
            this.uri = uri;
        }

        public String getUri() {
            return uri;
        }
    }

    public PostUafServiceOperation(@NonNull UafOperationType operationType,
                                   @NonNull String appId,
                                   @NonNull String appVersion,
                                   @NonNull String certHash,
                                   @NonNull String uafOperation,
                                   @Nullable String seId,
                                   @Nullable Integer authnrType,
                                   @NonNull NetworkOperationResponseListener networkOperationResponseListener) {
        super(networkOperationResponseListener);

        mOperationType = operationType;
        mAppId = appId;
        mAppVersion = appVersion;
        mAppCertHash = certHash;
        // Kept nullable; getParams adds seid only when this is set.
        mSamsungEventId = seId;
        mUafOperation = uafOperation;
        mAuthType = authnrType;
    }

    @NonNull
    @Override
    public String getBody() {
        // The UAF message string is sent as is, with no JSON wrapping or checking.
        return mUafOperation;
    }

    @NonNull
    @Override
    public String getBodyContentsType() {
        return "application/fido+uaf; charset=UTF-8";
    }

    @NonNull
    @Override
    public Map<String, String> getHeaders() {
        // Every value, including the constructor-supplied app id, version and hash, must be
        // non-null, because ImmutableMap.copyOf rejects nulls.
        Map<String, String> headers = new HashMap<>(getCommonHeaders());
        headers.put("x-spass-appId", mAppId);
        headers.put("x-spass-appVer", mAppVersion);
        headers.put("x-spass-appCertHash", mAppCertHash);
        headers.put("Accept", "application/fido+uaf");
        headers.put("User-Agent", "O2RPC/1.0");

        return ImmutableMap.copyOf(headers);
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @NonNull
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>(getCommonParams());
        // Optional params are left out entirely when null, so the server sees no seid or
        // authnrType key rather than an empty one.
        if (mSamsungEventId != null) {
            params.put("seid", mSamsungEventId);
        }
        if (mAuthType != null) {
            // The integer is sent in decimal, e.g. 2 becomes authnrType=2.
            params.put("authnrType", String.valueOf(mAuthType));
        }
        return ImmutableMap.copyOf(params);
    }

    @NonNull
    @Override
    public String getTag() {
        return TAG;
    }

    @NonNull
    @Override
    public String getUri(Map<String, String> params) {
        // The path comes from the operation type; the query is encoded from the passed map, which
        // may be the masked copy used for logging.
        return getCommonUri() + mOperationType.getUri() + "?" +
                NetworkStringUtil.encodeParameters(params, "UTF-8").trim();
    }
}
