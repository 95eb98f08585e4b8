/*
 * A Volley request that sends an optional string body and returns the reply decoded as a String.
 * It is built either with a success/error listener pair or with a single SPassApiRespHandler. When
 * the handler is present it receives the raw network response, results, errors and the
 * sent-counter bump; otherwise the listeners get results and errors. Headers, body and charset are
 * set before queuing, and toString gives a log form with access_token and authToken removed from
 * the URL.
 */
package com.samsung.android.samsungpass.remote.server;

import com.android.volley.toolbox.HttpHeaderParser;
import com.samsung.android.samsungpass.common.framework.authfw.util.SPassErrorDialogHelper;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import com.google.common.base.Optional;

public class SPassRequest extends Request<String> {

    public static final String DEFAULT_MIME_TYPE = "application/json";

    public static final String DEFAULT_CHARSET = "utf-8";

    public static final String TAG = SPassRequest.class.getSimpleName();

    public static final String PROTOCOL_CONTENT_TYPE =
            String.format("application/json; charset=%s", DEFAULT_CHARSET);

    /**
     * Both constructors create this map. addHeaders merges into it, so a later call overwrites an
     * earlier value for the same key.
     */
    private Map<String, String> mHeaders = null;

    private Response.Listener<String> mListener;

    private Response.ErrorListener mErrListener;

    private String mRequestBody = null;

    private String mMimeType = DEFAULT_MIME_TYPE;

    /**
     * Encodes the outgoing body, and is the fallback for decoding the reply when its headers carry
     * no charset.
     */
    private String mCharSet = DEFAULT_CHARSET;

    private SPassApiRespHandler mResponseHandler;

    private static final String FILTERED_STRING = "access_token|authToken";

    /**
     * Listener-based form, used by SPassApiTextReq. mResponseHandler stays null, so
     * increaseSentCounter does nothing for these requests. Each construction resets
     * SPassErrorDialogHelper's error and passes it this URL; callers that set their own tag
     * replace the default one set here.
     */
    @SuppressWarnings("unchecked")
    public SPassRequest(int method, String url, Response.Listener<String> responseListener,
                        Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = responseListener;
        mErrListener = errorListener;
        mHeaders = new HashMap<String, String>();
        SPassErrorDialogHelper.resetError();
        SPassErrorDialogHelper.setRequestUrl(url);

        setTag(TAG);
    }

    /**
     * Handler-based form. The handler is also given to Volley as the error listener, and mListener
     * and mErrListener stay null, so both deliver methods take the handler branch.
     */
    public SPassRequest(int method, String url, SPassApiRespHandler errorHandler) {
        super(method, url, errorHandler);
        mResponseHandler = errorHandler;

        mHeaders = new HashMap<String, String>();
        SPassErrorDialogHelper.resetError();
        SPassErrorDialogHelper.setRequestUrl(url);

        setTag(TAG);
    }

    public void addBody(String item) {
        this.mRequestBody = item;
    }

    public void addHeaders(Map<String, String> headers) {
        mHeaders.putAll(headers);
    }

    @Override
    public void deliverError(VolleyError error) {
        printErrorResponse(error);
        if (mResponseHandler != null) {
            mResponseHandler.onErrorResponse(error);
        } else {
            mErrListener.onErrorResponse(error);
        }
    }

    @Override
    public void deliverResponse(String response) {
        printResponse(response);

        if (mResponseHandler != null) {
            mResponseHandler.onResponse(response);
        } else {
            mListener.onResponse(response);
        }
    }

    @Override
    public byte[] getBody() {
        byte[] bytes = null;

        try {
            AppLog.d(TAG, "get body is called");
            // A null body yields null bytes, which Volley sends as no body. An unknown charset
            // name is logged and also returns null.
            bytes = mRequestBody == null ? null : mRequestBody.getBytes(mCharSet);
        } catch (UnsupportedEncodingException e) {
            AppLog.e(TAG, "getBody", e);
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                    mRequestBody, mCharSet);
        }

        return bytes;
    }

    @Override
    public String getBodyContentType() {
        AppLog.i(TAG, "getBodyContentType ==> " + mMimeType + ";  charset=" + mCharSet);
        // The value has two spaces after the semicolon; with the defaults it is "application/json;
        // charset=utf-8".
        return mMimeType + ";  charset=" + mCharSet;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return (mHeaders == null) ? super.getHeaders() : mHeaders;
    }

    public void increaseSentCounter() {
        // Only handler-built requests with an attached SPassApiBase count sends.
        if (mResponseHandler != null && mResponseHandler.getSPassApi() != null) {
            mResponseHandler.getSPassApi().increaseRetryCount();
        }
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        if (mResponseHandler != null) {
            // The handler receives the raw NetworkResponse (status, headers, bytes) before the
            // body is parsed.
            mResponseHandler.setNetworkResponse(response);
        }

        try {
            // A charset named in the response headers wins, and mCharSet is used only when none is
            // given. Cache headers are parsed, but SPassRequestQueue turns caching off for every
            // request it queues.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, mCharSet));
            return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    public void setCharSet(String newCharSet) {
        mCharSet = newCharSet;
    }

    // Removes access_token / authToken parameters from the URL before it is logged.
    private String getUrlForRelease() {
        // The URL is split on the regex access_token|authToken. Each later piece starts with that
        // parameter's value, so its text up to and including the first '&' is dropped. Example:
        // "h?a=1&access_token=x&b=2" splits into "h?a=1&" and "=x&b=2", which gives "h?a=1&b=2".
        StringBuilder ret = new StringBuilder();
        // A null URL is treated as empty, so the result is an empty string.
        String[] filterIt = Optional.fromNullable(getUrl()).or("").split(FILTERED_STRING);
        int length = filterIt.length;

        String prefix;

        if (length > 1) {
            prefix = filterIt[0];
            for (int i = 1; i < length; i++) {
                int index = filterIt[i].indexOf('&') + 1;
                if (index != 0) {
                    prefix += filterIt[i].substring(index);
                } else {
                    // When there is no '&', the parameter was last, so only the trailing '&' or
                    // '?' is cut from the prefix. "h?a=1&authToken=x" gives "h?a=1".
                    prefix = prefix.substring(0, prefix.length() - 1);
                }
            }
        } else {
            prefix = filterIt[0];
        }

        ret.append(prefix);

        return ret.toString();
    }

    private void printErrorResponse(VolleyError error) {
        AppLog.d(TAG, "--------- Response is NOT OK ---------");

        AppLog.d(TAG, error.toString());

        AppLog.d(TAG, "--------- Response end   -------------");
    }

    private void printResponse(String response) {
        AppLog.d(TAG, "--------- Response is OK -------------");

        AppLog.d(TAG, response);

        AppLog.d(TAG, "--------- Response end   -------------");
    }

    /**
     * Debug form that lists the unfiltered URL, the body and every header.
     */
    private String toFullString() {
        StringBuilder ret = new StringBuilder();

        ret.append("------------- SPass Request(");
        ret.append(TAG);
        ret.append(")--------");
        ret.append("\n");

        ret.append("-   HASHCODE: ");
        ret.append(hashCode());
        ret.append("\n");

        ret.append("-   URL/API:  ");
        ret.append(getUrl());
        ret.append("\n");

        ret.append("-   METHOD :  ");
        ret.append(getMethod());
        ret.append("\n");

        ret.append("-   TYPE   :  ");
        ret.append(getBodyContentType());
        ret.append("\n");

        if (mRequestBody != null) {
            ret.append("-   BODY:  ");
            ret.append(mRequestBody);
            ret.append("\n");
        } else {
            ret.append("-   BODY:  NONE ");
            ret.append("\n");
        }

        ret.append("-   Headers   :");
        ret.append("\n");

        for (Map.Entry<String, String> curEntry : mHeaders.entrySet()) {
            ret.append("-   ");
            ret.append(curEntry.getKey());
            ret.append(" = ");
            ret.append(curEntry.getValue());
            ret.append("\n");
        }

        ret.append("-----------------------------------------------");
        ret.append("\n");

        return ret.toString();
    }

    /**
     * Log form used by toString. The URL passes through getUrlForRelease, the body is left out,
     * and only the x-spass-sacc2 and x-spass-model headers are shown, printed as "null" when
     * absent.
     */
    private String toSimpleString() {
        StringBuilder ret = new StringBuilder();

        ret.append("------------- SPass Request(");
        ret.append(TAG);
        ret.append(")--------");
        ret.append("\n");

        ret.append("-   HASHCODE: ");
        ret.append(hashCode());
        ret.append("\n");

        ret.append("-   URL/API:  ");
        ret.append(getUrlForRelease());
        ret.append("\n");

        ret.append("-   METHOD :  ");
        ret.append(getMethod());
        ret.append("\n");

        ret.append("-   TYPE   :  ");
        ret.append(getBodyContentType());
        ret.append("\n");

        ret.append("-   SACC2  :  ");
        ret.append(mHeaders.get("x-spass-sacc2"));
        ret.append("\n");

        ret.append("-   MODEL  :  ");
        ret.append(mHeaders.get("x-spass-model"));
        ret.append("\n");

        ret.append("-----------------------------------------------");
        ret.append("\n");

        return ret.toString();
    }

    @Override
    public String toString() {
        return toSimpleString();
    }

}
