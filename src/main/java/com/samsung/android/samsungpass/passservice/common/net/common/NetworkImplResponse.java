package com.samsung.android.samsungpass.passservice.common.net.common;

import com.google.common.collect.ImmutableMap;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * The type Network impl response.
 */
public final class NetworkImplResponse {
    /**
     * Immutable holder of one HTTP result. Status code, decoded body and headers are all fixed at
     * construction.
     */
    private final Map<String, String> mHeaders;
    private final String mData;
    private final int mStatusCode;

    /**
     * Instantiates a new Network impl response.
     *
     * @param statusCode the status code
     * @param data       the data
     * @param headers    the headers
     */
    public NetworkImplResponse(int statusCode, @NonNull String data,
                               @NonNull Map<String, String> headers) {
        mStatusCode = statusCode;
        mData = data;
        mHeaders = headers;
    }

    /**
     * Gets data.
     *
     * @return the data
     */
    @NonNull
    public String getData() {
        return mData;
    }

    /**
     * Gets headers.
     *
     * @return the headers
     */
    @NonNull
    public Map<String, String> getHeaders() {
        return ImmutableMap.copyOf(mHeaders);
    }

    /**
     * Gets status code.
     *
     * @return the status code
     */
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public String toString() {
        // This includes the whole body and headers, so keep it out of logs where the body may
        // carry sensitive data.
        return "NetworkImplResponse{" +
                "StatusCode=" + mStatusCode +
                ", Data='" + mData + '\'' +
                ", Headers=" + mHeaders +
                '}';
    }
}
