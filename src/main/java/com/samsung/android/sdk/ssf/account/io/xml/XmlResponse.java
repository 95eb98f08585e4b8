/*
 * Holds the outcome of one request: a result code, the parsed body or error object, the raw
 * NetworkResponse and any VolleyError. Each constructor sets the code its own way. A parsed body
 * gets NO_CONTENT for HTTP 204 and SUCCESS otherwise, and a bare response always gets SUCCESS. An
 * error gets NO_CONNECTION or ERROR, and when the server sent an error body it is read as JSON
 * into an ErrorResp.
 */
package com.samsung.android.sdk.ssf.account.io.xml;

import android.text.TextUtils;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.sdk.ssf.account.io.HttpResultCode;
import com.samsung.android.sdk.ssf.account.io.entry.ErrorResp;
import com.samsung.android.sdk.ssf.common.util.CommonLog;

import java.io.UnsupportedEncodingException;

public class XmlResponse {
    public static final String TAG = "XmlResponse";

    private HttpResultCode httpResultCode;
    private Object httpResultObject;
    private NetworkResponse networkResponse;
    private VolleyError error;
    public XmlResponse(Object object, NetworkResponse networkResponse) {
        this.httpResultObject = object;
        this.networkResponse = networkResponse;
        parseResponse();
    }

    public XmlResponse(VolleyError error) {
        this.error = error;
        // May be null when the request failed before any response arrived; then no body is parsed
        // and getHttpStatusCode returns -1.
        this.networkResponse = error.networkResponse;
        parseError();
    }

    public XmlResponse(NetworkResponse networkResponse) {
        this.networkResponse = networkResponse;
        setHttpResultCode(HttpResultCode.SUCCESS);
    }

    public HttpResultCode getHttpResultCode() {
        return this.httpResultCode;
    }

    public void setHttpResultCode(HttpResultCode httpResultCode) {
        this.httpResultCode = httpResultCode;
    }

    public Object getHttpResultObject() {
        return this.httpResultObject;
    }

    public void setHttpResultObject(Object httpResultObject) {
        this.httpResultObject = httpResultObject;
    }

    protected final void parseResponse() {
        // With a null response the code is left unset, so getHttpResultCode returns null.
        if (this.networkResponse != null) {
            if (this.networkResponse.statusCode == 204) {
                this.httpResultCode = HttpResultCode.NO_CONTENT;
            } else {
                this.httpResultCode = HttpResultCode.SUCCESS;
            }
        }
    }

    protected final void parseError() {
        CommonLog.e(error.toString(), TAG);

        if (error instanceof NoConnectionError) {
            setHttpResultCode(HttpResultCode.NO_CONNECTION);
        } else {
            setHttpResultCode(HttpResultCode.ERROR);

            // parsing body
            if (this.networkResponse != null) {
                try {
                    // The error body is decoded with Gson as JSON, unlike success bodies, which
                    // XmlRequest parses as XML.
                    String json = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
                    if (!TextUtils.isEmpty(json)) {
                        CommonLog.e(json, TAG);
                        Object object = (new Gson()).fromJson(json, ErrorResp.class);
                        setHttpResultObject(object);
                    }
                } catch (UnsupportedEncodingException e) {
                    // Replacing the error with a ParseError changes what getErrorMessage reports
                    // from the network failure to the decoding failure; the result code stays
                    // ERROR.
                    error = new ParseError(e);
                } catch (JsonSyntaxException e) {
                    error = new ParseError(e);
                }
            }
        }
    }

    public String getErrorMessage() {
        return (error != null) ? error.getMessage() : null;
    }

    /**
     * -1 means no NetworkResponse was available.
     */
    public int getHttpStatusCode() {
        if (networkResponse != null) {
            return networkResponse.statusCode;
        } else {
            return -1;
        }
    }

}
