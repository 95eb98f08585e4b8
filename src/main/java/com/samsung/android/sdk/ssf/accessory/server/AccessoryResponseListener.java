/*
 * Adapts the common ResponseListener callbacks to an SsfListener: progress passes straight
 * through, success wraps the status code in an SsfResult, and a VolleyError is classified by its
 * class in a fixed order. For any error class other than cancel, timeout, no connection and parse,
 * the server's error body is read, when present, to fill the server code and message. Failures
 * always reach the listener with a null response.
 */
package com.samsung.android.sdk.ssf.accessory.server;

import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.io.ErrorResponse;
import com.samsung.android.sdk.ssf.common.model.CancelError;
import com.samsung.android.sdk.ssf.common.model.ResponseListener;
import com.samsung.android.sdk.ssf.common.model.SocketError;

import java.io.UnsupportedEncodingException;

/**
 * Hands the accessory server's answers to the SsfListener: the parsed body with its HTTP status,
 * or, on failure, the result code of the failure (10006 cancelled, 11001 timeout, 11002 no
 * connection, 11003 unreadable, 11000 network, 12000 server) with the server's rcode and rmsg.
 */
public class AccessoryResponseListener<T> extends ResponseListener<T> {

    public AccessoryResponseListener(SsfListener listener) {
        super(listener);
    }

    @Override
    public void onProgress(int requestId, int progress, Object userData) {
        mSsfListener.onProgress(requestId, progress, userData);
    }

    @Override
    public void onResponse(int id, T response, int statusCode, Object userData) {
        SsfResult result = new SsfResult();
        result.httpStatusCode = statusCode;
        // Success always carries 10000 whatever the HTTP status, for example 200 or 204.
        result.resultCode = 10000;
        mSsfListener.onResponse(id, response, result, userData);
    }

    @Override
    public void onError(int id, VolleyError error, Object userData) {
        SsfResult result = new SsfResult();
        // The first matching class wins; Volley's NoConnectionError extends NetworkError, so it
        // gets 11002 here rather than 11000 below.
        if (error instanceof CancelError) {
            result.resultCode = 10006;
        } else if (error instanceof TimeoutError) {
            result.resultCode = 11001;
        } else if (error instanceof NoConnectionError || error instanceof SocketError) {
            result.resultCode = 11002;
        } else if (error instanceof ParseError) {
            result.resultCode = 11003;
        } else {
            // Only errors not matched above reach this branch: a NetworkError gives 11000,
            // anything else, such as ServerError or AuthFailureError, gives 12000.
            result.resultCode = error instanceof NetworkError ? 11000 : 12000;
            // A null error fails every instanceof check, so it lands here with 12000 and no HTTP
            // status.
            NetworkResponse response = error == null ? null : error.networkResponse;
            if (response != null) {
                result.httpStatusCode = response.statusCode;
                try {
                    // The body is decoded with the charset named in the response headers, which
                    // Volley defaults to ISO-8859-1.
                    String body = response.data == null ? null
                            : new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                    // An empty or absent body leaves serverErrorCode 0 and serverErrorMsg null.
                    ErrorResponse serverError = TextUtils.isEmpty(body) ? null
                            : new Gson().fromJson(body, ErrorResponse.class);
                    if (serverError != null) {
                        result.serverErrorCode = serverError.getRcode();
                        result.serverErrorMsg = serverError.getRmsg();
                    }
                } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                    // An unreadable body turns the result into 11003, while the HTTP status
                    // already set is kept.
                    result.resultCode = 11003;
                }
            } else if (error instanceof ServerError) {
                result.resultCode = 12000;
            }
        }
        // userData goes back unchanged, so the caller can match the answer to its request.
        mSsfListener.onResponse(id, null, result, userData);
    }
}
