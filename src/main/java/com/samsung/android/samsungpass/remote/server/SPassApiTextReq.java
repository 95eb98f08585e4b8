/*
 * Fetches the text at a given URL with a GET and hands the raw string to an SPassApiAppListener.
 * toSPassRequest builds the Volley request: its success callback logs and forwards the body, and
 * its error callback first wraps the VolleyError in SPassApiError.
 */
package com.samsung.android.samsungpass.remote.server;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.remote.server.error.SPassApiError;

import java.nio.charset.Charset;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SPassApiTextReq {

    /**
     * Volley's method code 0 is GET. The request and the log item both read this constant, so they
     * report the same method.
     */
    private static final int REQUEST_METHOD = 0;

    private SPassApiAppListener mListener;

    private String mURL;

    private static final String TAG = SPassApiTextReq.class.getSimpleName();

    public SPassApiTextReq(String url, SPassApiAppListener listener) {
        this.mURL = url;
        this.mListener = listener;
    }

    public SPassApiLogger.SPassLogItem getLogItem() {
        return new SPassApiLogger.SPassLogItem(
                "GET TEXT", mURL, REQUEST_METHOD
        );
    }

    public SPassRequest toSPassRequest() {
        SPassRequest request = new SPassRequest(REQUEST_METHOD, mURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AppLog.d(TAG, response);
                mListener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                SPassApiError apiError = new SPassApiError(error);
                mListener.onErrorResponse(apiError);
            }
        });
        // Replaces SPassRequest's utf-8 default with the platform default charset. That charset is
        // the fallback for decoding the reply when its headers name none.
        request.setCharSet(Charset.defaultCharset().name());

        AppLog.d(TAG, "Char set " + Charset.defaultCharset().name());

        return request;
    }

    @Override
    public String toString() {
        return "GetText : " + mURL;
    }
}
