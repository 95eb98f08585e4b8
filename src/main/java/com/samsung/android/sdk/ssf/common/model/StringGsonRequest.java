/*
 * GsonRequest variant that delivers the reply body as text without any JSON parsing, passing null
 * as the response class to every parent constructor. It keeps the parent's gzip, header, body and
 * retry handling. Only parseNetworkResponse is overridden: it decodes the bytes, inflating them
 * first when gzip was both asked for and returned.
 */
package com.samsung.android.sdk.ssf.common.model;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.sdk.ssf.common.util.CommonLog;
import com.samsung.android.sdk.ssf.common.util.Compressor;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class StringGsonRequest extends GsonRequest<String> {
	private static final String TAG = "SSF " + StringGsonRequest.class.getSimpleName();

	public StringGsonRequest(int method, String url, int reqWhat, ResponseListener listener) {
		// The null class is never read, because the override below replaces the only parent code
		// that used it.
		super(method, url, null, reqWhat, listener);
	}
	
	public StringGsonRequest(int method, String url, int reqWhat, ResponseListener listener, Object userData) {
		super(method, url, null, reqWhat, listener, userData);
	}
	
	public StringGsonRequest(int method, String url, int reqWhat, ResponseListener listener, int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		super(method, url, null, reqWhat, listener, initialTimeoutMs, maxNumRetries, backoffMultiplier);
	}

	public StringGsonRequest(int method, String url, int reqWhat, ResponseListener listener, Object userData,
			int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		super(method, url, null, reqWhat, listener, userData, initialTimeoutMs, maxNumRetries, backoffMultiplier);
	}
	
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		Response<String> result = null;
		
		try {
			mHttpStatusCode = response.statusCode;
			
			String res = null;
			
			// Gzip is decoded only when it was requested and the response header says gzip. An
			// empty result gives Response.success(null, null).
			if (getUseResponseGZip() == true && isGZiped(response)) {
				byte[] decomJson = Compressor.decompress(response.data);
				// The charset comes from the Content-Type header; Volley's parseCharset falls back
				// to ISO-8859-1 when none is given.
				res = new String(decomJson, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));
			} else {
				res = new String(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));
			}
			
			if (!TextUtils.isEmpty(res)) {
				CommonLog.d("Response = " + res, TAG);
				// Cache headers are parsed here even though the parent constructors turn caching
				// off.
				result = Response.success(res, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
    		} else {
    			result = Response.success(null, null);
    		}
			
		} catch (UnsupportedEncodingException e) {
			// Each failure becomes a ParseError, which Volley passes to deliverError, so the
			// listener's onError receives it.
			result = Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			result = Response.error(new ParseError(e));
		} catch (IOException e) {
			result = Response.error(new ParseError(e));
		}
		
		return result;
	}
}
