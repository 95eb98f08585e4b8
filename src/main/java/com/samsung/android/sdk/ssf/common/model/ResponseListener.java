/*
 * Callback base that GsonRequest and FileRequest call with the request's what-code, its result or
 * error, the status code and the user data. Each instance carries either an SsfListener or a
 * RequestFuture, and the other is null.
 */
package com.samsung.android.sdk.ssf.common.model;

import com.android.volley.toolbox.RequestFuture;
import com.android.volley.VolleyError;
import com.samsung.android.sdk.ssf.SsfListener;

public abstract class ResponseListener<T> {
	protected final SsfListener mSsfListener;
	protected final RequestFuture<T> mFuture;
	
	public ResponseListener(SsfListener listener) {
		mSsfListener = listener;
		mFuture = null;
	}
	
	public ResponseListener(RequestFuture<T> future) {
		mSsfListener = null;
		mFuture = future;
	}
	
	public void onProgress(int progress, int progressMax, Object userData) {
		// do nothing
	}
	
	public abstract void onError(int req_what, VolleyError error, Object userData);
	
	public abstract void onResponse(int req_what, T response, int httpStatusCode, Object userData);
}
