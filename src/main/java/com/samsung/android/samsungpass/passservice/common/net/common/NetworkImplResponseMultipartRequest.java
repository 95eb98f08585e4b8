package com.samsung.android.samsungpass.passservice.common.net.common;

import com.android.volley.toolbox.HttpHeaderParser;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import java.io.UnsupportedEncodingException;

import n5.k_2;

import z9.j_2;
import z9.q_2;

/**
 * The type Network impl response multipart request.
 */
public class NetworkImplResponseMultipartRequest extends MultipartRequest<NetworkImplResponse> {
    private static final String TAG = "NetworkImplResponseMultipartRequest";

    /**
     * Instantiates a new Network impl response multipart request.
     *
     * @param builder the builder
     * @param marker  the marker
     */
    public NetworkImplResponseMultipartRequest(Builder builder, MultipartRequestMarker marker) {
        // The marker is ignored. It only makes this public constructor distinct from the private
        // one.
        this(builder);
    }

    private NetworkImplResponseMultipartRequest(Builder builder) {
        super(builder);
    }

    /**
     * Builder builder.
     *
     * @return the builder
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public j_2 getDataResponse(k_2 networkResponse) {
        // An unsupported charset name or a null field on the response ends in the catch, which
        // logs and returns j_2.a() instead of throwing.
        String data;
        try {
            data = new String(networkResponse.b,
                    HttpHeaderParser.parseCharset(networkResponse.c));
        } catch (UnsupportedEncodingException | NullPointerException e) {
            PSLog.e(TAG, "parseNetworkResponse failed");
            return j_2.a();
        }
        return j_2.e(new NetworkImplResponse(networkResponse.a, q_2.b(data),
                networkResponse.c));
    }

    /**
     * The type Builder.
     */
    public static final class Builder extends
            MultipartRequest.Builder<NetworkImplResponse, NetworkImplResponseMultipartRequest,
                    Builder> {
        @Override
        public Builder thisObject() {
            return this;
        }

        @Override
        public NetworkImplResponseMultipartRequest build() {
            // A null marker is passed only to reach the public constructor.
            return new NetworkImplResponseMultipartRequest(this, null);
        }
    }
}
