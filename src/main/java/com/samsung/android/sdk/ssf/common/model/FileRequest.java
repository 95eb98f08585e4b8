/*
 * Volley request that hands the raw NetworkResponse, with its headers and bytes, to a
 * ResponseListener instead of parsing it, and turns caching off in every constructor.
 * parseNetworkResponse runs on a Volley worker thread and records the status in mHttpStatusCode.
 * deliverResponse then passes that code, mReqWhat and mUserData to the listener. When an error
 * carries a 302, deliverError builds a new FileRequest for the Location header, copies chosen
 * headers, progress, tag and priority onto it, and queues it on RequestManager's shared queue.
 * onError is called only when that hand-off does not happen.
 */
package com.samsung.android.sdk.ssf.common.model;

import android.os.Bundle;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.samsung.android.sdk.ssf.common.ConnectTimeout;
import com.samsung.android.sdk.ssf.common.util.CommonLog;

import java.util.Map;

public class FileRequest<T> extends CommonRequest<T> {
	private static final String TAG = "SSF " + FileRequest.class.getSimpleName();

	public FileRequest(int method, String url, int reqWhat, ResponseListener listener) {
		super(method, url, reqWhat, listener);
		// Volley skips its cache for this request, so file bytes are not written to the
		// DiskBasedCache that RequestManager sets up.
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
		// The caller's own timeout, retry count and backoff replace Volley's default policy.
		setRetryPolicy(new DefaultRetryPolicy(initialTimeoutMs, maxNumRetries, backoffMultiplier));
	}
	
	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		mHttpStatusCode = response.statusCode;
		
		CommonLog.d("Response header = " + response.headers.toString(), TAG);
		CommonLog.d("Response data length = " + response.data.length, TAG);
		
		// The cache entry is null, which matches the caching being off. The cast is unchecked, so
		// the listener gets the NetworkResponse object whatever T is declared as.
		return Response.success((T) response, null);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void deliverResponse(final T response) {
		mResponseListener.onResponse(mReqWhat, response, mHttpStatusCode, mUserData);
	}

	@Override
	public void deliverError(VolleyError error) {
		// This stays true unless a redirect was queued. A NullPointerException below, such as an
		// error with no networkResponse or a missing Location, also leaves it true, so the error
		// still reaches the listener.
		boolean isFailed = true;
		
		try {
			// a 302 is followed once with a new request to the redirect location
			if (error.networkResponse.statusCode == 302) {
				// The redirect reports to the same listener with the same mReqWhat and mUserData,
				// so the caller sees its result as if it came from the first request.
				if (redirectRequest(error.networkResponse.headers.get("Location")) == true) {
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
		setRetryPolicy(new DefaultRetryPolicy(initialTimeoutMs, maxNumRetries, backoffMultiplier));
	}

	public FileRequest<T> addHeader(String key, String value) {
		mHeaders.put(key, value);
		return this;
	}

	private boolean redirectRequest(String location) {
		// The copy overrides getPriority to LOW, whatever priority this request has.
		FileRequest<T> request = new FileRequest<T>(getMethod(), location, mReqWhat, mResponseListener, mUserData) {
			
			@Override
            public Request.Priority getPriority() {
                return Request.Priority.LOW;
            }
			
		};
		
		try {
			// Only x-sc-appId and Range are carried over. Keeping Range makes a partial download
			// ask for the same byte span at the new location.
			Map<String, String> headers = getHeaders();
			request.addHeader("x-sc-appId", headers.get("x-sc-appId"));
			request.addHeader("Range", headers.get("Range"));
		} catch (AuthFailureError e) {
			CommonLog.e(e, TAG);
		} catch (NullPointerException e) {
			// Returning false makes deliverError fall back to onError.
			return false;
		}
		
		// The redirect's retry policy comes from a ConnectTimeout built with 5000, 1 and 1.0f, not
		// from this request's policy.
		ConnectTimeout retryPolicy = new ConnectTimeout(5000, 1, 1.0f);
		request.setTimeout(retryPolicy.getTimeout(), retryPolicy.getRetris(), retryPolicy.getBackoffMult());
		
		Integer progressWhat = getProgressWhat();
		if (progressWhat != null) {
			request.setProgressWhat(progressWhat);
		}
		// Because the tag is shared, a cancelAll(tag) on the queue also cancels the redirect.
		request.setTag(getTag());
		Integer priorityInt = getPriorityInt();
		if (priorityInt != null) {
			request.setPriorityInt(priorityInt);
		}
		request.isFolderORS = true;
		
    	// The redirect goes on the shared singleton queue, whichever queue ran this request.
    	RequestQueue queue = RequestManager.getRequestQueue();
   		queue.add(request);
		
		return true;
	}
}
