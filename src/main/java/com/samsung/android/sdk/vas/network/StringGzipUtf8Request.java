/*
 * Volley string request that sends a compressed body and reads the reply as UTF-8 text. Callers
 * set the body, and optionally a header map, before the request is queued. Volley then calls
 * getHeaders and getBody to send it, and parseNetworkResponse to deliver the string to the
 * listener.
 */
package com.samsung.android.sdk.vas.network;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.samsung.android.sdk.vas.util.CompressUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

public class StringGzipUtf8Request extends StringRequest {

    private String mBody;
    private Map<String, String> mHeader;

    /**
     * Each attempt times out after 5000 ms with one retry; Volley's backoff raises the retry
     * timeout to 5000 + 5000 * 3 = 20000 ms.
     */
    public StringGzipUtf8Request(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

        //Set default policy for log
        setRetryPolicy(new DefaultRetryPolicy(5000, 1, 3.0f));
    }

    @Override
    public byte[] getBody() throws AuthFailureError {

        // If compression throws, this empty array is sent as the body.
        byte[] result = new byte[0];

        try {
            result = CompressUtil.compress(mBody);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A map set through setHeader replaces the superclass headers entirely rather than adding
        // to them.
        return (mHeader == null ? super.getHeaders() : mHeader);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {

        String data = null;
        try {
            // Decodes as UTF-8 whatever charset the response declares; if decoding throws, null is
            // still delivered as a success.
            data = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
    }

    public void setBody(String body) {
        mBody = body;
    }

    public void setHeader(Map<String, String> header) {
        mHeader = header;
    }
}
