/*
 * Sends HTTP requests through Volley and turns the replies into NetworkImplResponseListener
 * callbacks. sendRequest wraps the caller's listener in a VolleyResponse, builds a VolleyRequest
 * carrying the headers, body and content type, and adds it to the shared queue from VolleyQueues.
 * Volley then calls parseNetworkResponse to decode the body into a NetworkImplResponse, and on
 * success deliverResponse hands it to VolleyResponse.onResponse, which forwards it to the
 * listener. Failures come back through VolleyResponse.onErrorResponse, which maps them to
 * NO_RESPONSE_ERROR or RESPONSE_ERROR.
 */
package com.samsung.android.samsungpass.passservice.common.net.common;

import android.app.Application;
import android.content.Context;

import com.android.volley.toolbox.HttpHeaderParser;
import com.google.common.collect.ImmutableMap;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

final class VolleyImpl implements NetworkImpl  {
    private static final String TAG = "VolleyImpl";
    private final Context mContext;

    /**
     * Instantiates a new Volley impl.
     *
     * @param context the context
     */
    public VolleyImpl(@NonNull Context context) {
        // Only an Application context passes; any other Context fails with
        // IllegalArgumentException. The context is later handed to VolleyQueues.getInstance, which
        // builds the queue from it on its first call.
        Preconditions.checkArgument(context instanceof Application, "context is wrong");
        mContext = context;
    }

    /**
     * Gets tag.
     *
     * @return the tag
     */
    public static String getTag() {
        return TAG;
    }

    @Override
    public void sendRequest(int method, @NonNull String url, @NonNull Map<String, String> headers,
                            @NonNull Map<String, String> params, @NonNull byte[] body,
                            @NonNull String bodyContentType,
                            @NonNull NetworkImplResponseListener listener) {
        // The one VolleyResponse serves as both the success listener kept by VolleyRequest and the
        // error listener given to Volley, so both outcomes reach the same caller listener.
        VolleyResponse volleyResponse = new VolleyResponse(listener, null);
        Request volleyRequest = new VolleyRequest(method, url, volleyResponse, headers,
                params, body, bodyContentType, null);
        // With caching off, the reply is not stored in Volley's cache and the request is not
        // answered from it.
        volleyRequest.setShouldCache(false);
        VolleyQueues.getInstance(mContext).addRequest(volleyRequest);
    }

    public static class VolleyResponse implements Response.Listener<Object>, Response.ErrorListener {
        private final NetworkImplResponseListener mResponseImplListener;

        /**
         * The marker argument is not used; VolleyImpl passes null.
         */
        public VolleyResponse(NetworkImplResponseListener responseImplListener,
                              VolleyResponseMarker marker) {
            this(responseImplListener);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            NetworkResponse networkResponse =  error.networkResponse;
            // When Volley received no reply there is no status or body to report, so the listener
            // gets NO_RESPONSE_ERROR with a null response.
            if (networkResponse == null) {
                PSLog.v(getTag(), "networkResponse is null");
                mResponseImplListener.onErrorResponse(
                        NetworkImplResponseListener.NO_RESPONSE_ERROR, null);
                return;
            }
            // A decoding failure is only logged. data stays null and still goes through Strings.nullToEmpty, so
            // the status code is reported regardless.
            String data = null;
            try {
                data = new String(networkResponse.data,
                        HttpHeaderParser.parseCharset(networkResponse.headers));
            } catch (UnsupportedEncodingException | NullPointerException e) {
                PSLog.v(getTag(), "Parsing response failed");
            }
            // When networkResponse.headers is null, an empty HashMap is used instead.
            Map<String, String> headers =  networkResponse.headers == null ?
                    new HashMap<>() : ImmutableMap.copyOf(networkResponse.headers);

            // Example: a 404 whose body decodes to "not found" reaches the listener as
            // RESPONSE_ERROR with status 404 and data "not found"; if decoding failed, data is "".
            NetworkImplResponse response = new NetworkImplResponse(networkResponse.statusCode,
                    Strings.nullToEmpty(data), headers);
            mResponseImplListener.onErrorResponse(NetworkImplResponseListener.RESPONSE_ERROR,
                    response);
        }

        @Override
        public void onResponse(Object response) {
            // NetworkImplResponse is final, so the exact class check passes for any non-null
            // NetworkImplResponse; anything else, including null, is reported as OPERATION_ERROR
            // with no response.
            if (response != null && response.getClass() ==  NetworkImplResponse.class) {
                mResponseImplListener.onResponse((NetworkImplResponse) response);
            } else {
                PSLog.e(getTag(), "response is invalid");
                mResponseImplListener.onErrorResponse(NetworkImplResponseListener.OPERATION_ERROR,
                        null);
            }
        }

        private VolleyResponse(NetworkImplResponseListener responseImplListener) {
            mResponseImplListener = responseImplListener;
        }
    }

    public static class VolleyRequest extends Request {
        private final Map<String, String> mHeaders;
        private final Map<String, String> mParams;
        private final byte[] mBody;
        private final Response.Listener<Object> mVolleyResponseListener;
        private final String mBodyContentType;

        /**
         * Instantiates a new Volley request.
         *
         * @param method               the method
         * @param url                  the url
         * @param volleyResponseListener the volley response listener
         * @param headers              the headers
         * @param params               the params
         * @param body                 the body
         * @param bodyContentType      the body content type
         * @param marker               the marker
         */
        public VolleyRequest(int method, String url, VolleyResponse volleyResponseListener,
                             Map headers, Map params, byte[] body, String bodyContentType,
                             VolleyRequestMarker marker) {
            this(method, url, volleyResponseListener, headers, params, body, bodyContentType);
        }

        @Override
        public void deliverResponse(Object response) {
            // parseNetworkResponse produces only NetworkImplResponse results, so the cast holds
            // for responses this request parsed.
            deliverResponse((NetworkImplResponse) response);
        }

        private VolleyRequest(int method, @NonNull String url,
                              @NonNull VolleyResponse volleyResponseListener,
                              @NonNull Map<String, String> headers,
                              @NonNull Map<String, String> params,
                              @NonNull byte[] body, @NonNull String bodyContentType) {
            // Passing VolleyResponse to super registers it as Volley's error listener; the same
            // object is kept in mVolleyResponseListener for successes.
            super(method, url, volleyResponseListener);
            mHeaders = headers;
            mParams = params;
            mBody = body;
            mVolleyResponseListener = volleyResponseListener;
            mBodyContentType = bodyContentType;

            // Retries and timeouts follow GlobalNetworkConfig's default policy instead of Volley's
            // own.
            setRetryPolicy(GlobalNetworkConfig.getDefaultRetryPolicy());
        }

        public void deliverResponse(NetworkImplResponse response) {
            mVolleyResponseListener.onResponse(response);
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            return mBody;
        }

        @Override
        public String getBodyContentType() {
            return mBodyContentType;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            return mHeaders;
        }

        /**
         * Decoding failures are caught and returned through Response.error instead of propagating.
         */
        @Override
        public Response<Object> parseNetworkResponse(NetworkResponse response) {
            // Runs before delivery; the bytes are decoded with the charset named in the
            // Content-Type header, or Volley's default when none is given.
            String data;
            try {
                data = new String(response.data,
                        HttpHeaderParser.parseCharset(response.headers));
                // Only the size is logged; the body may carry sensitive data
                PSLog.d(VolleyImpl.getTag(), "response length : " + data.length());
            } catch (UnsupportedEncodingException | NullPointerException e) {
                PSLog.e(VolleyImpl.getTag(), "parseNetworkResponse failed");
                return Response.error(new com.android.volley.ParseError(e));
            }
            // parseCacheHeaders attaches cache metadata, but because sendRequest turns caching
            // off, the entry is never stored.
            return Response.success(new NetworkImplResponse(response.statusCode, Strings.nullToEmpty(data),
                            response.headers),
                    HttpHeaderParser.parseCacheHeaders(response));
        }
    }
}
