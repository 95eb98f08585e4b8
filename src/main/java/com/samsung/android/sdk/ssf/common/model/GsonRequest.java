package com.samsung.android.sdk.ssf.common.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.a.a.a_2;
import com.a.a.e;
import com.a.a.j;
import com.a.a.o;
import com.a.a.t;
import com.google.b.f;
import com.google.b.g;
import com.google.b.l;
import com.google.b.q;
import com.google.b.u;
import com.samsung.android.sdk.ssf.common.util.CommonLog;
import com.samsung.android.sdk.ssf.common.util.Compressor;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Set;

public class GsonRequest<T> extends CommonRequest<T> {
	private static final String TAG = "SSF " + GsonRequest.class.getSimpleName();

	private static final float BACKOFF_MULT = 1.0f;
	private static final int MAX_RETRIES = 1;
	private static final int TIMEOUT_MS = 5000;

	private final Class<T> mResponseClass;
	private String mProtocolContentType = "application/json";
	private final f mGson;
	
	private byte[] mBodyBytes;
	private boolean mUseRequestGZip = false;
	private boolean mUseResponseGZip = false;
	
	/**
	 * Every constructor turns off caching. Without explicit values, the retry policy is 5000 ms, 1
	 * retry and a 1.0 multiplier.
	 */
	public GsonRequest(int method, String url, Class<T> responseClass, int reqWhat, ResponseListener<T> listener) {
		super(method, url, reqWhat, listener);
		
		mResponseClass = responseClass;
		mGson = new f();
		setShouldCache(false);
		setRetryPolicy(new e(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULT));
	}

	public GsonRequest(int method, String url, Class<T> responseClass, int reqWhat, ResponseListener<T> listener, Object userData) {
		super(method, url, reqWhat, listener, userData);
		
		mResponseClass = responseClass;
		mGson = new f();
		setShouldCache(false);
		setRetryPolicy(new e(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULT));
	}

	public GsonRequest(int method, String url, Class<T> responseClass, int reqWhat, ResponseListener<T> listener, int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		super(method, url, reqWhat, listener);
		
		mResponseClass = responseClass;
		mGson = new f();
		setShouldCache(false);
		setRetryPolicy(new e(initialTimeoutMs, maxNumRetries, backoffMultiplier));
	}

	public GsonRequest(int method, String url, Class<T> responseClass, int reqWhat, ResponseListener<T> listener, Object userData,
			int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		super(method, url, reqWhat, listener, userData);
		
		mResponseClass = responseClass;
		mGson = new f();
		setShouldCache(false);
		setRetryPolicy(new e(initialTimeoutMs, maxNumRetries, backoffMultiplier));
	}
	
	/**
	 * The match is case-insensitive on the value. Null or empty headers, or no Content-Encoding,
	 * give false.
	 */
	public static boolean isGZiped(j response) {
		boolean isGzip = false;
		
		Map<String, String> headers = response.c;
		if (headers != null && !headers.isEmpty() && headers.containsKey("Content-Encoding")
				&& headers.get("Content-Encoding").equalsIgnoreCase("gzip")) {
			isGzip = true;
		}
		return isGzip;
	 }

	/**
	 * Only the timeout changes; retries stay at 1 and the multiplier stays at 1.0.
	 */
	public void setTimeout(int initialTimeoutMs) {
		setRetryPolicy(new e(initialTimeoutMs, MAX_RETRIES, BACKOFF_MULT));
	}

	public void setTimeout(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		setRetryPolicy(new e(initialTimeoutMs, maxNumRetries, backoffMultiplier));
	}
	
	@Override
	protected o<T> parseNetworkResponse(j response) {
		o<T> result = null;
		
		try {
			mHttpStatusCode = response.a;
			
			String json = null;
			
			// The body is decompressed only when gzip was requested and the server also marked the
			// response as gzip. Either one alone leaves the bytes untouched.
			if (getUseResponseGZip() == true && isGZiped(response)) {
				byte[] decomJson = Compressor.decompress(response.b);
				json = new String(decomJson, com.a.a.a.e.a(response.c));
			} else {
				json = new String(response.b, com.a.a.a.e.a(response.c));
			}
			
			// An empty or undecodable-to-text body yields o.a(null, null) rather than an error.
			if (!TextUtils.isEmpty(json)) {
				if (mResponseClass == Bundle.class) {
					// a Bundle response is filled with the top-level JSON members as strings
		            q gg = new q();
		            Set<Map.Entry<String, l>> entryset = gg.a(json).k().o();
		            
		            Bundle bundle = new Bundle();
		            for(Map.Entry<String, l> entry: entryset) {
		            	bundle.putString(entry.getKey(), entry.getValue().b());
		            }
		            
		    		CommonLog.d("Response = " + json, TAG);

		    		result = (o<T>) o.a(bundle, com.a.a.a.e.a(response));
				} else {
					T t = mGson.a(json, mResponseClass);
		    		CommonLog.d("Response = " + json, TAG);
		    		result = o.a(t, com.a.a.a.e.a(response));
				}
    		} else {
    			result = o.a(null, null);
    		}
		} catch (UnsupportedEncodingException e) {
			result = o.a(new com.a.a.l(e));
		} catch (u e) {
			result = o.a(new com.a.a.l(e));
		} catch (IOException e) {
			result = o.a(new com.a.a.l(e));
		}
		
		return result;
	}

	@Override
	protected void deliverResponse(final T response) {
		mResponseListener.onResponse(mReqWhat, response, mHttpStatusCode, mUserData);
	}

	@Override
	public void deliverError(t error) {
		mResponseListener.onError(mReqWhat, error, mUserData);
	}

	@Override
	public String getBodyContentType() {
		return mProtocolContentType;
	}
	
	public void setBodyContentType(String contentType) {
		mProtocolContentType = contentType;
	}

	public GsonRequest<T> addHeader(String key, String value) {
		mHeaders.put(key, value);
		return this;
	}
	
	@Override
	public Map<String, String> getHeaders() throws a_2 {
		// This logs the headers before the gzip entries are added. Each call writes them into
		// mHeaders itself, not into a copy.
		CommonLog.d(mHeaders.toString(), TAG);
		
		if(getUseResponseGZip() == true) {
			mHeaders.put("Accept-Encoding", "gzip");
		}
		
		// method 1 is POST
		if(getUseRequestGZip() == true && getMethod() == 1) {
			mHeaders.put("Content-Encoding", "gzip");
		}
		
		return mHeaders;
	}
	
	public void setBody(Object object) {
		// The result is serialized with the platform default charset, like the String overload.
		String body = new g().a().b().a(object);
		CommonLog.d("body = " + body, TAG);
		
		mBodyBytes = body.getBytes();
	}
	
	public void setBody(String data) {
		CommonLog.d("body = " + data, TAG);
		
		mBodyBytes = data.getBytes();
	}
	
	public void setBody(byte[] data, String contentType) {
		mProtocolContentType = "application/octet-stream";
		
		mBodyBytes = data;
	}

	@Override
	public byte[] getBody() throws a_2 {
		// Without a body set here, the superclass body is used and no compression is applied.
		if(mBodyBytes == null) {
			return super.getBody();
		} else {
			if(getUseRequestGZip() == true && getMethod() == 1) {
				try {
					mBodyBytes = Compressor.compress(mBodyBytes);
				} catch (IOException e) {
					// getBody may only throw a_2, so an IOException from compression is turned
					// into one.
					throw new a_2();
				}
			}
			return mBodyBytes;
		}
	}
	
	public boolean getUseRequestGZip() {
		return mUseRequestGZip;
	}
	
	public boolean getUseResponseGZip() {
		return mUseResponseGZip;
	}
	
	/**
	 * One switch for both directions: it sets Accept-Encoding on responses and, for method 1,
	 * compresses the request body.
	 */
	public GsonRequest<T> setUseGZip(boolean useGzip) {
		mUseRequestGZip = useGzip;
		mUseResponseGZip = useGzip;
		return this;
	}
}
