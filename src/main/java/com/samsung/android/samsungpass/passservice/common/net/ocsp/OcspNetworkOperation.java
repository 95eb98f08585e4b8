/*
 * Base class for one HTTP call to an OCSP endpoint. Subclasses supply the method, URI, body and
 * log tag. sendRequest gathers these together with the overridable headers, params and JSON
 * content type, encodes the body as UTF-8, and hands everything to a NetworkImpl. An inner adapter
 * turns the NetworkImpl callbacks into calls on the caller's listener: the response data on
 * success, or error 255 on any failure.
 */
package com.samsung.android.samsungpass.passservice.common.net.ocsp;

import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkImpl;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkImplResponse;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkImplResponseListener;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkImpls;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperation;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

abstract class OcspNetworkOperation implements NetworkOperation {
    /**
     * Set up during construction, before any subclass constructor body runs, from the
     * application-wide context.
     */
    private final NetworkImpl mNetworkImpl = NetworkImpls.createOperationImpl(SamsungPassApplicationContext.getApplicationContext(), 0);
    private final NetworkOperationResponseListener mNetworkOperationResponseListener;

    /**
     * An inner (non-static) class, so it can call the enclosing operation's getTag for logging.
     */
    public class NetworkOperationResponse implements NetworkImplResponseListener {
        private final NetworkOperationResponseListener mNetworkOperationResponseListener;

        private NetworkOperationResponse(NetworkOperationResponseListener networkOperationResponseListener) {
            this.mNetworkOperationResponseListener = networkOperationResponseListener;
        }

        @Override
        public void onErrorResponse(int errorCode, @Nullable NetworkImplResponse networkImplResponse) {
            // The incoming errorCode is not used: every failure is reported to the listener as
            // 255. The body is logged only when the failure carries one.
            if (networkImplResponse == null || TextUtils.isEmpty(networkImplResponse.getData())) {
                this.mNetworkOperationResponseListener.onError(255);
                return;
            }
            PSLog.e(OcspNetworkOperation.this.getTag(), "Network Error - " + networkImplResponse.getData());
            this.mNetworkOperationResponseListener.onError(255);
        }

        @Override
        public void onResponse(@NonNull NetworkImplResponse networkImplResponse) {
            // On success the raw data is passed through unparsed; parsing it is left to the
            // listener.
            PSLog.v(OcspNetworkOperation.this.getTag(), networkImplResponse.toString());
            this.mNetworkOperationResponseListener.onResult(networkImplResponse.getData());
        }
    }

    @NonNull
    public abstract String getBody();

    @NonNull
    public String getBodyContentsType() {
        return "application/json;charset=UTF-8";
    }

    /**
     * Returns a new empty map on each call; subclasses override this to add headers.
     */
    @NonNull
    public Map<String, String> getHeaders() {
        return new HashMap();
    }

    public abstract int getMethod();

    @NonNull
    public Map<String, String> getParams() {
        return new HashMap();
    }

    @Nullable
    public abstract String getTag();

    @NonNull
    public abstract String getUri();

    public OcspNetworkOperation(@NonNull NetworkOperationResponseListener networkOperationResponseListener) {
        this.mNetworkOperationResponseListener = networkOperationResponseListener;
    }

    @Override
    public void sendRequest() {
        // The getters are called on each send, and each send gets its own adapter. getBody must
        // not be null, because the body is turned into UTF-8 bytes here.
        this.mNetworkImpl.sendRequest(getMethod(), getUri(), getHeaders(), getParams(), getBody().getBytes(Charset.forName("UTF-8")), getBodyContentsType(), new NetworkOperationResponse(this.mNetworkOperationResponseListener));
    }
}
