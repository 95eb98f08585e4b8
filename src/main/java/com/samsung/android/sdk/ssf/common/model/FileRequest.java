package com.samsung.android.sdk.ssf.common.model;

import android.os.Bundle;

import com.a.a.a_2;
import com.a.a.e;
import com.a.a.j;
import com.a.a.m;
import com.a.a.n;
import com.a.a.o;
import com.a.a.t;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.common.util.CommonLog;

import java.util.Map;

public class FileRequest<T> extends CommonRequest<T> {
	private static final String TAG = "SSF " + FileRequest.class.getSimpleName();

	public FileRequest(int method, String url, int reqWhat, ResponseListener listener) {
		super(method, url, reqWhat, listener);
		setShouldCache(false);
	}
	
	public FileRequest(int method, String url, int reqWhat, ResponseListener listener, Object userData) {
		super(method, url, reqWhat, listener, userData);
		setShouldCache(false);
	}
	
	public FileRequest(int method, String url, int reqWhat, ResponseListener listener, Bundle option,
			int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		super(method, url, reqWhat, listener, option);
		setShouldCache(false);
		setRetryPolicy(new e(initialTimeoutMs, maxNumRetries, backoffMultiplier));
	}
	
	@Override
	protected o<T> parseNetworkResponse(j response) {
		// The status code is stored here so that deliverResponse can pass it to the listener. The
		// body is only logged by its length.
		mHttpStatusCode = response.a;
		
		CommonLog.d("Response header = " + response.c.toString(), TAG);
		CommonLog.d("Response data length = " + response.b.length, TAG);
		
		return o.a(response, null);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void deliverResponse(final T response) {
		mResponseListener.onResponse(mReqWhat, response, mHttpStatusCode, mUserData);
	}

	@Override
	public void deliverError(t error) {
		// The listener's onError is skipped only when a 302 redirect was actually queued. Every
		// other error, including a failed redirect, is reported.
		boolean isFailed = true;
		
		try {
			// a 302 is followed once with a new request to the redirect location
			if (error.networkResponse.a == 302) {
				if (redirectRequest(error.networkResponse.c.get("Location")) == true) {
					isFailed = false;
				}
			}
		} catch(NullPointerException e) {
			CommonLog.e("deliverError null point error", TAG);
		}
		
		if (isFailed == true) {
			mResponseListener.onError(mReqWhat, error, mUserData);
		}
	}
	
	public void setTimeout(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		setRetryPolicy(new e(initialTimeoutMs, maxNumRetries, backoffMultiplier));
	}

	public FileRequest<T> addHeader(String key, String value) {
		mHeaders.put(key, value);
		return this;
	}

	private boolean redirectRequest(String location) {
		// The new request is itself a FileRequest, so a 302 on it is redirected again in the same
		// way. Its result goes to the same listener with the same mReqWhat and mUserData.
		FileRequest<T> request = new FileRequest<T>(getMethod(), location, mReqWhat, mResponseListener, mUserData) {
			
			@Override
            public m.a getPriority() {
                return m.a.LOW;
            }
			
		};
		
		try {
			// Only x-sc-appId and Range are carried over to the redirected request. A
			// NullPointerException here drops the redirect and returns false.
			Map<String, String> headers = getHeaders();
			request.addHeader("x-sc-appId", headers.get("x-sc-appId"));
			request.addHeader("Range", headers.get("Range"));
		} catch (a_2 e) {
			CommonLog.e(e, TAG);
		} catch (NullPointerException e) {
			return false;
		}
		
		// The redirect uses a 5000 ms timeout, 1 retry and a 1.0 multiplier, whatever policy this
		// request had.
		ConnectTimeout retryPolicy = new ConnectTimeout(5000, 1, 1.0f);
		request.setTimeout(retryPolicy.getTimeout(), retryPolicy.getRetris(), retryPolicy.getBackoffMult());
		
		request.setProgressWhat(getProgressWhat());
		request.setTag(getTag());
		request.setPriorityInt(getPriorityInt());
		request.isFolderORS = true;
		
    	n queue = RequestManager.getRequestQueue();
   		queue.a(request);
		
		return true;
	}
}
