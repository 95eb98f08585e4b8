package com.samsung.android.samsungpass.passservice.common.net.common;

import com.android.volley.toolbox.HttpHeaderParser;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import java.io.UnsupportedEncodingException;

import com.android.volley.NetworkResponse;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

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
    public Optional getDataResponse(NetworkResponse networkResponse) {
        // An unsupported charset name or a null field on the response ends in the catch, which
        // logs and returns Optional.absent() instead of throwing.
        String data;
        try {
            data = new String(networkResponse.data,
                    HttpHeaderParser.parseCharset(networkResponse.headers));
        } catch (UnsupportedEncodingException | NullPointerException e) {
            PSLog.e(TAG, "parseNetworkResponse failed");
            return Optional.absent();
        }
        return Optional.of(new NetworkImplResponse(networkResponse.statusCode, Strings.nullToEmpty(data),
                networkResponse.headers));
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
