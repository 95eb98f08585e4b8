package com.samsung.android.sdk.ssf.common.model;

import android.text.TextUtils;

import com.a.a.j;
import com.a.a.l;
import com.a.a.o;
import com.google.b.u;
import com.samsung.android.sdk.ssf.common.util.CommonLog;
import com.samsung.android.sdk.ssf.common.util.Compressor;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class StringGsonRequest extends GsonRequest<String> {
	private static final String TAG = "SSF " + StringGsonRequest.class.getSimpleName();

	/**
	 * A null response class is passed because parseNetworkResponse is overridden here and never
	 * reads it.
	 */
	public StringGsonRequest(int method, String url, int reqWhat, ResponseListener listener) {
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
	protected o<String> parseNetworkResponse(j response) {
		o<String> result = null;
		
		try {
			mHttpStatusCode = response.a;
			
			String res = null;
			
			// Gzip is decoded only when it was requested and the response header says gzip. An
			// empty result gives o.a(null, null).
			if (getUseResponseGZip() == true && isGZiped(response)) {
				byte[] decomJson = Compressor.decompress(response.b);
				res = new String(decomJson, com.a.a.a.e.a(response.c));
			} else {
				res = new String(response.b, com.a.a.a.e.a(response.c));
			}
			
			if (!TextUtils.isEmpty(res)) {
				CommonLog.d("Response = " + res, TAG);
				result = o.a(res, com.a.a.a.e.a(response));
    		} else {
    			result = o.a(null, null);
    		}
			
		} catch (UnsupportedEncodingException e) {
			result = o.a(new l(e));
		} catch (u e) {
			result = o.a(new l(e));
		} catch (IOException e) {
			result = o.a(new l(e));
		}
		
		return result;
	}
}
