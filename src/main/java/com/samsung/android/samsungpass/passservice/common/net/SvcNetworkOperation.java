/*
 * Describes one service HTTP request built from an SvcNetworkOperationArgs message, supplying the
 * parts that PassNetworkOperation assembles into a call. The constructor copies the six argument
 * values once, and each getter then derives its output from those fields. The method code and path
 * come from the operation type, and headers and query params extend the parent's common sets. The
 * body is passed through unchanged. getUri encodes whatever params map the caller hands it, so
 * seid only reaches the URL when the caller passes in the map from getParams.
 */
package com.samsung.android.samsungpass.passservice.common.net;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.samsungpass.base.common.utils.NetworkStringUtil;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

class SvcNetworkOperation extends PassNetworkOperation {
    private static final String TAG = SvcNetworkOperation.class.getSimpleName();

    private final SvcNetworkOperationTypes mOperationType;
    private final String mAppId;
    private final String mAppVer;
    private final String mAppCertHash;
    private final String mSeId;
    private final String mBody;

    public SvcNetworkOperation(@NonNull Context context, @NonNull NetworkOperationResponseListener networkOperationResponseListener, @NonNull Object args) {
        super(context, networkOperationResponseListener);
        try {
            // Any other type of args fails this cast and is rethrown as IllegalArgumentException,
            // so callers see one exception type for wrongly typed arguments.
            SvcNetworkOperationArgs operationArgs = (SvcNetworkOperationArgs) args;
            mOperationType = operationArgs.getOperationType();
            mAppId = operationArgs.getAppId();
            mAppVer = operationArgs.getAppVer();
            mAppCertHash = operationArgs.getAppCertHash();
            mSeId = operationArgs.getSeId();
            mBody = operationArgs.getBody();
        } catch (ClassCastException exception) {
            throw new IllegalArgumentException("Needs WhiteListNetworkOperationArgs", exception);
        }
    }

    @Override
    @NonNull
    public String getBody() {
        return mBody;
    }

    @Override
    @NonNull
    public Map<String, String> getHeaders() {
        // Copying into a HashMap lets the three app headers be added, replacing any common header
        // with the same key. ImmutableMap.copyOf then rejects null values, so these three fields
        // must be non-null, which validate on the args enforces.
        Map<String, String> headers = new HashMap<>(getCommonHeaders());
        headers.put("x-spass-appId", mAppId);
        headers.put("x-spass-appVer", mAppVer);
        headers.put("x-spass-appCertHash", mAppCertHash);

        return ImmutableMap.copyOf(headers);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public int getMethod() {
        // Each operation type carries a method code of 1 or 0, defined in
        // SvcNetworkOperationTypes.
        return mOperationType.getMethod();
    }

    @Override
    @NonNull
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>(getCommonParams());
        // seId is the one optional value, and this check keeps a null out of the map, which
        // ImmutableMap.copyOf would reject with NullPointerException.
        if (mSeId != null) {
            params.put("seid", mSeId);
        }

        return ImmutableMap.copyOf(params);
    }

    @Override
    @Nullable
    public String getTag() {
        return TAG;
    }

    @Override
    @NonNull
    public String getUri(Map<String, String> params) {
        // For BIND the result is the common base URI, then /p/v2/auth/svc/bind, then ? and the
        // encoded params with leading and trailing whitespace trimmed.
        return super.getCommonUri(getContext()) + mOperationType.getUrl() + "?" +
                NetworkStringUtil.encodeParameters(params, "UTF-8").trim();
    }
}
