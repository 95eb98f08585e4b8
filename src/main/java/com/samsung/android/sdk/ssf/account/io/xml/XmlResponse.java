package com.samsung.android.sdk.ssf.account.io.xml;

import android.text.TextUtils;

import com.a.a.a.e;
import com.a.a.j;
import com.a.a.k;
import com.a.a.l;
import com.a.a.t;
import com.google.b.f;
import com.google.b.u;
import com.samsung.android.sdk.ssf.account.io.HttpResultCode;
import com.samsung.android.sdk.ssf.account.io.entry.ErrorResp;
import com.samsung.android.sdk.ssf.common.util.CommonLog;

import java.io.UnsupportedEncodingException;

/**
 * Result wrapper built either from a parsed object, from an error, or from a bare network
 * response.
 */
public class XmlResponse {
    public static final String TAG = "XmlResponse";

    private HttpResultCode httpResultCode;
    private Object httpResultObject;
    private j networkResponse;
    private t error;
    /**
     * httpResultCode stays null when networkResponse is null.
     */
    public XmlResponse(Object object, j networkResponse) {
        this.httpResultObject = object;
        this.networkResponse = networkResponse;
        parseResponse();
    }

    /**
     * error must be non-null. Its networkResponse may be null, in which case no error body is
     * read.
     */
    public XmlResponse(t error) {
        this.error = error;
        this.networkResponse = error.networkResponse;
        parseError();
    }

    /**
     * Marks success without a result object.
     */
    public XmlResponse(j networkResponse) {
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
        if (this.networkResponse != null) {
            // 204 is mapped to NO_CONTENT. Every other status on this path counts as SUCCESS.
            if (this.networkResponse.a == 204) {
                this.httpResultCode = HttpResultCode.NO_CONTENT;
            } else {
                this.httpResultCode = HttpResultCode.SUCCESS;
            }
        }
    }

    protected final void parseError() {
        CommonLog.e(error.toString(), TAG);

        // Errors of type k carry no body to parse and map to NO_CONNECTION.
        if (error instanceof k) {
            setHttpResultCode(HttpResultCode.NO_CONNECTION);
        } else {
            setHttpResultCode(HttpResultCode.ERROR);

            // parsing body
            if (this.networkResponse != null) {
                try {
                    String json = new String(networkResponse.b, e.a(networkResponse.c));
                    if (!TextUtils.isEmpty(json)) {
                        CommonLog.e(json, TAG);
                        // The error body is converted to ErrorResp and exposed through
                        // getHttpResultObject.
                        Object object = (new f()).a(json, ErrorResp.class);
                        setHttpResultObject(object);
                    }
                } catch (UnsupportedEncodingException e) {
                    // A decoding failure replaces the original error, so getErrorMessage then
                    // reports the decoding failure.
                    error = new l(e);
                } catch (u e) {
                    error = new l(e);
                }
            }
        }
    }

    public String getErrorMessage() {
        return (error != null) ? error.getMessage() : null;
    }

    /**
     * Returns -1 when there is no network response.
     */
    public int getHttpStatusCode() {
        if (networkResponse != null) {
            return networkResponse.a;
        } else {
            return -1;
        }
    }

}
