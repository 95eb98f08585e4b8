/*
 * Volley request that sends an optional body and decodes the JSON reply with Gson into
 * mResponseClass, or into a Bundle of strings when that class is Bundle. Every constructor turns
 * caching off and sets a retry policy; the default is 5000 ms, one retry and backoff 1.0.
 * setUseGZip turns on gzip in both directions: getHeaders asks for gzip replies and, for POST,
 * marks the body as gzip, and getBody compresses the bytes to match. parseNetworkResponse inflates
 * a reply only if its Content-Encoding also says gzip. The status code, mReqWhat and mUserData go
 * with every result to the ResponseListener.
 */
package com.samsung.android.sdk.ssf.common.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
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

	/**
	 * This may be null, as with StringGsonRequest, which overrides the only method that reads it.
	 */
	private final Class<T> mResponseClass;
	/**
	 * getBodyContentType returns this value; setBodyContentType and setBody(byte[], String)
	 * replace it.
	 */
	private String mProtocolContentType = "application/json";
	private final Gson mGson;
	
	/**
	 * This stays null until a setBody call. While it is null, getBody falls back to Volley's own
	 * getBody, which encodes getParams.
	 */
	private byte[] mBodyBytes;
	private boolean mUseRequestGZip = false;
	private boolean mUseResponseGZip = false;
	
	public GsonRequest(int method, String url, Class<T> responseClass, int reqWhat, ResponseListener<T> listener) {
		super(method, url, reqWhat, listener);
		
		mResponseClass = responseClass;
		mGson = new Gson();
		setShouldCache(false);
		setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULT));
	}

	public GsonRequest(int method, String url, Class<T> responseClass, int reqWhat, ResponseListener<T> listener, Object userData) {
		super(method, url, reqWhat, listener, userData);
		
		mResponseClass = responseClass;
		mGson = new Gson();
		setShouldCache(false);
		setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULT));
	}

	public GsonRequest(int method, String url, Class<T> responseClass, int reqWhat, ResponseListener<T> listener, int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		super(method, url, reqWhat, listener);
		
		mResponseClass = responseClass;
		mGson = new Gson();
		setShouldCache(false);
		setRetryPolicy(new DefaultRetryPolicy(initialTimeoutMs, maxNumRetries, backoffMultiplier));
	}

	public GsonRequest(int method, String url, Class<T> responseClass, int reqWhat, ResponseListener<T> listener, Object userData,
			int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		super(method, url, reqWhat, listener, userData);
		
		mResponseClass = responseClass;
		mGson = new Gson();
		setShouldCache(false);
		setRetryPolicy(new DefaultRetryPolicy(initialTimeoutMs, maxNumRetries, backoffMultiplier));
	}
	
	/**
	 * This is true only when headers exist and Content-Encoding equals gzip in any letter case,
	 * for example GZIP.
	 */
	public static boolean isGZiped(NetworkResponse response) {
		boolean isGzip = false;
		
		Map<String, String> headers = response.headers;
		if (headers != null && !headers.isEmpty() && headers.containsKey("Content-Encoding")
				&& headers.get("Content-Encoding").equalsIgnoreCase("gzip")) {
			isGzip = true;
		}
		return isGzip;
	 }

	/**
	 * The class defaults of one retry and backoff 1.0 are kept. For example, setTimeout(10000)
	 * allows two attempts, and the second waits 20000 ms because a backoff of 1.0 adds the full
	 * current timeout.
	 */
	public void setTimeout(int initialTimeoutMs) {
		setRetryPolicy(new DefaultRetryPolicy(initialTimeoutMs, MAX_RETRIES, BACKOFF_MULT));
	}

	public void setTimeout(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		setRetryPolicy(new DefaultRetryPolicy(initialTimeoutMs, maxNumRetries, backoffMultiplier));
	}
	
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> result = null;
		
		try {
			mHttpStatusCode = response.statusCode;
			
			String json = null;
			
			// Both checks are needed, because a server may ignore Accept-Encoding and send plain
			// bytes even when gzip was asked for.
			if (getUseResponseGZip() == true && isGZiped(response)) {
				byte[] decomJson = Compressor.decompress(response.data);
				// The charset comes from the Content-Type header; Volley's parseCharset falls back
				// to ISO-8859-1 when none is given.
				json = new String(decomJson, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));
			} else {
				json = new String(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));
			}
			
			// An empty or undecodable-to-text body yields Response.success(null, null) rather than an error.
			if (!TextUtils.isEmpty(json)) {
				if (mResponseClass == Bundle.class) {
					// a Bundle response is filled with the top-level JSON members as strings
		            JsonParser gg = new JsonParser();
		            // The reply must be a JSON object whose members are primitives. For example,
		            // {"id":"7","n":3} gives the Bundle keys id = "7" and n = "3", with numbers
		            // kept as their string form.
		            Set<Map.Entry<String, JsonElement>> entryset = gg.parse(json).getAsJsonObject().entrySet();
		            
		            Bundle bundle = new Bundle();
		            for(Map.Entry<String, JsonElement> entry: entryset) {
		            	bundle.putString(entry.getKey(), entry.getValue().getAsString());
		            }
		            
		    		CommonLog.d("Response = " + json, TAG);

		    		// The cast is needed because at run time T is Bundle, which the compiler
		    		// cannot see.
		    		result = (Response<T>) Response.success(bundle, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
				} else {
					// Gson maps fields by name: JSON members with no matching field are ignored,
					// and absent members leave fields at their Java defaults.
					T t = mGson.fromJson(json, mResponseClass);
		    		CommonLog.d("Response = " + json, TAG);
		    		result = Response.success(t, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
				}
    		} else {
    			result = Response.success(null, null);
    		}
		} catch (UnsupportedEncodingException e) {
			// Each failure becomes a Volley ParseError, which Volley routes to deliverError rather
			// than deliverResponse.
			result = Response.error(new com.android.volley.ParseError(e));
		} catch (JsonSyntaxException e) {
			result = Response.error(new com.android.volley.ParseError(e));
		} catch (IOException e) {
			result = Response.error(new com.android.volley.ParseError(e));
		}
		
		return result;
	}

	@Override
	protected void deliverResponse(final T response) {
		mResponseListener.onResponse(mReqWhat, response, mHttpStatusCode, mUserData);
	}

	@Override
	public void deliverError(VolleyError error) {
		// There is no redirect handling here, so every error goes straight to onError.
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
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Volley calls this when it opens the connection. The gzip entries are written into
		// mHeaders itself, so on the first call this log shows the map before they are added.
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
		String body = new GsonBuilder().disableHtmlEscaping().create().toJson(object);
		CommonLog.d("body = " + body, TAG);
		
		// getBytes uses the platform default charset, which is UTF-8 on Android.
		mBodyBytes = body.getBytes();
	}
	
	public void setBody(String data) {
		CommonLog.d("body = " + data, TAG);
		
		mBodyBytes = data.getBytes();
	}
	
	/**
	 * The array is stored without a copy, so later changes to it show up in the body that is sent.
	 */
	public void setBody(byte[] data, String contentType) {
		mProtocolContentType = contentType;
		
		mBodyBytes = data;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		if(mBodyBytes == null) {
			return super.getBody();
		} else {
			// Compression runs on every getBody call, so a retry compresses the body again.
			// IOException is rethrown as AuthFailureError because that is the only checked
			// exception getBody may declare.
			if(getUseRequestGZip() == true && getMethod() == 1) {
				try {
					return Compressor.compress(mBodyBytes);
				} catch (IOException e) {
					throw new AuthFailureError();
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
	 * A single flag sets both directions, so this API cannot ask for gzip in only one of them.
	 */
	public GsonRequest<T> setUseGZip(boolean useGzip) {
		mUseRequestGZip = useGzip;
		mUseResponseGZip = useGzip;
		return this;
	}
}
