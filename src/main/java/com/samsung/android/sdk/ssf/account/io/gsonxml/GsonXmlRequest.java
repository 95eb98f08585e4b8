/*
 * Volley request that parses XML response bodies into a given class through GsonXml and reports
 * the result to a ResponseListener with the HTTP status and request type. The status is saved in
 * parseNetworkResponse and read back in deliverResponse, which relies on Volley parsing before
 * delivering. Requests skip the cache, run at IMMEDIATE priority and by default make one 10-second
 * attempt. Bodies can be an object serialized to JSON, a string, or raw bytes; with none set,
 * getBody falls back to Volley's default.
 */
package com.samsung.android.sdk.ssf.account.io.gsonxml;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.sdk.ssf.common.model.CommonRequest;
import com.samsung.android.sdk.ssf.common.model.ResponseListener;
import com.samsung.android.sdk.ssf.common.util.CommonLog;

import java.io.UnsupportedEncodingException;

public class GsonXmlRequest<T> extends CommonRequest<T> {
    private static final String TAG = "GsonXmlRequest";

    /**
     * With 0 retries and a 0 backoff multiplier the default policy makes a single attempt of 10000
     * ms; setTimeout replaces it.
     */
    private static final int TIMEOUT_MS = 10000;
    private static final int MAX_RETRIES = 0;
    private static final float BACKOFF_MULT = 0.0F;

    private byte[] mBodyBytes;
    /**
     * Starts as text/xml; only the byte-array setBody changes it, to application/octet-stream.
     */
    private String mProtocolContentType = "text/xml";

    private final Class<?> mClass;
    private final GsonXml mGsonXml;

    public GsonXmlRequest(int method, String url, Class<T> clazz, int reqType, ResponseListener<T> responseListener) {
        super(method, url, reqType, responseListener);

        mClass = clazz;
        mGsonXml = GsonXmlParser.createGson(true);

        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULT));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            Response<T> returnVolleyResponse;

            // Stored before parsing so deliverResponse can pass the status even when parsing
            // fails.
            mHttpStatusCode = response.statusCode;

            // The charset comes from the Content-Type header, with Volley's default when the
            // header names none.
            String body = new String(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));
            if (!TextUtils.isEmpty(body)) {
                CommonLog.d("ELog", "Response = " + body, TAG);
                returnVolleyResponse = Response.success((T) mGsonXml.fromXml(body, mClass), com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
            } else {
                CommonLog.e("Response was null", TAG);
                // An empty body is still a success with a null result and no cache entry, which
                // TokenResponseListener reports as result code 10000.
                returnVolleyResponse = Response.success(null, null);
            }

            return returnVolleyResponse;
        } catch (UnsupportedEncodingException e) {
            // Errors returned here reach deliverError and so the listener's onError as a
            // ParseError.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // The status saved during parsing is delivered with the parsed object.
        mResponseListener.onResponse(mReqWhat, response, mHttpStatusCode, mUserData);
    }

    @Override
    public void deliverError(VolleyError error) {
        mResponseListener.onError(mReqWhat, error, mUserData);
    }

    @Override
    public String getBodyContentType() {
        return mProtocolContentType;
    }

    public GsonXmlRequest<T> addHeader(String key, String value) {
        mHeaders.put(key, value);
        return this;
    }

    public void setBody(Object bodyObject) {
        // HTML escaping is off, so characters such as <, > and & appear literally in the JSON.
        String jsonBody = new GsonBuilder().disableHtmlEscaping().create().toJson(bodyObject);

        CommonLog.d("ELog", "body = " + jsonBody, TAG);
        mBodyBytes = jsonBody.getBytes();
    }

    public void setBody(String bodyObj) {
        // Converted with the platform default charset, as in the object overload.
        mBodyBytes = bodyObj.getBytes();
        CommonLog.d("ELog", "body = " + bodyObj, TAG);
    }

    public void setBody(byte[] body, String mContentTypeUrl) {
        // Switches the content type for every later send of this request, not only for this body.
        mProtocolContentType = "application/octet-stream";
        mBodyBytes = body;
    }

    public void setTimeout(int timeoutMs, int maxRetries, float backoffMult) {
        setRetryPolicy(new DefaultRetryPolicy(timeoutMs, maxRetries, backoffMult));
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (mBodyBytes == null) {
            // Volley's default builds a form-encoded body from getParams, or none when there are
            // no params.
            return super.getBody();
        } else {
            return mBodyBytes;
        }
    }

    @Override
    public String toString() {
        // Prefixes the HTTP verb, e.g. "[POST]" before Volley's own description; an unmatched
        // method code gives "[]".
        return "[" + getMethodType() + "]" + super.toString();
    }

    @Override
    public Request.Priority getPriority() {
        // IMMEDIATE is Volley's highest priority, so this request is dispatched ahead of queued
        // ones with lower priority.
        return Request.Priority.IMMEDIATE;
    }

    private String getMethodType() {
        String method = "";

        // Volley request method codes
        switch (getMethod()) {
            case 0:
                method = "GET";
                break;
            case 1:
                method = "POST";
                break;
            case 2:
                method = "PUT";
                break;
            case 3:
                method = "DELETE";
                break;
            case 4:
                method = "HEAD";
                break;
            case 5:
                method = "OPTIONS";
                break;
            case 6:
                method = "TRACE";
                break;
            case 7:
                method = "PATCH";
                break;
        }

        return method;
    }
}
