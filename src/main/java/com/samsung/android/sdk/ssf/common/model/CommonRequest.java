/*
 * Volley request base that carries headers, which always include a User-Agent, plus an optional
 * upload source (a file or an input stream, with offset and length), progress callbacks and an
 * optional integer priority. When the body type is application/octet-stream, CommonHurlStack reads
 * the file, stream, offset and length, checks isCanceled between 4096-byte chunks and calls
 * deliverProgress as bytes are written. The integer priority and the replaceable URL change how
 * the queue orders the request and where it is sent.
 */
package com.samsung.android.sdk.ssf.common.model;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.samsung.android.sdk.enhancedfeatures.internal.common.CommonApplication;
import com.samsung.android.sdk.ssf.common.util.CommonLog;
import com.samsung.android.sdk.ssf.file.server.FetchISListener;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class CommonRequest<T> extends Request<T> {
	public static final int TOKEN_UPLOAD = 0;
	public static final int TOKEN_DOWNLOAD = 1;

	private static final String TAG = "SSF " + CommonRequest.class.getSimpleName();
	protected ResponseListener mResponseListener = null;
	protected int mReqWhat = -1;
	protected int mHttpStatusCode = -1;
	protected Object mUserData = null;
	protected Map<String, String> mHeaders = null;
	private Integer mPriorityInt = null;
	private File mFile = null;
	private InputStream mInputStream = null;
	private FetchISListener mFetchISListener;
	/**
	 * Byte position where an upload starts: the stack seeks the file to it, or skips the stream by
	 * it when it is positive.
	 */
	private int mOffset = -1;
	/**
	 * Number of bytes to upload. -1 means unknown, which makes the stack use chunked streaming and
	 * send until the source ends instead of using a fixed length.
	 */
	private int mLength = -1;
	private Integer mProgressWhat = null;
	private boolean triedForFailure;
	public boolean isFolderORS;
	private String modifiedUrl;

	public CommonRequest(int method, String url, Response.ErrorListener errorListener) {
		this(method, url, null, -1, null, errorListener);
	}

	public CommonRequest(int method, String url) {
		this(method, url, null);
	}

	public CommonRequest(int method, String url, int what, ResponseListener responseListener, Object userData) {
		this(method, url, userData, what, responseListener, null);
	}

	public CommonRequest(int method, String url, int what, ResponseListener responseListener) {
		this(method, url, what, responseListener, null);
	}

	public CommonRequest(int method, String url, Object userData, int what, ResponseListener responseListener,
			Response.ErrorListener errorListener) {
		this(method, url, userData, new HashMap<String, String>(), what, responseListener, errorListener);
	}

	/**
	 * The headers map is written to when User-Agent is put into it, so it must be mutable and the
	 * caller's map changes. The shorter constructors pass a fresh HashMap.
	 */
	public CommonRequest(int method, String url, Object userData, Map<String, String> headers, int what,
			ResponseListener responseListener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.modifiedUrl = url;
		mUserData = userData;
		mReqWhat = what;
		mResponseListener = responseListener;
		mHeaders = headers;
		mHeaders.put("User-Agent", CommonApplication.getSsfClient(null).getUserAgent());
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		CommonLog.d(mHeaders.toString(), TAG);
		return mHeaders;
	}

	public void setProgressWhat(int what) {
		mProgressWhat = what;
	}

	public Integer getProgressWhat() {
		return mProgressWhat;
	}

	public File getFile() {
		return mFile;
	}

	public void setFile(File file) {
		mFile = file;
	}

	public InputStream getInputStream() {
		return mInputStream;
	}

	public void setInputStream(InputStream inputStream) {
		this.mInputStream = inputStream;
	}

	public void setFetchISListener(FetchISListener fetchISListener) {
		this.mFetchISListener = fetchISListener;
	}

	public int getOffset() {
		return mOffset;
	}

	public Object getUserData() {
		return mUserData;
	}

	public FetchISListener getFetchISListener() {
		return mFetchISListener;
	}

	public void setOffset(int offset) {
		this.mOffset = offset;
	}

	public int getLength() {
		return mLength;
	}

	public void setLength(int length) {
		this.mLength = length;
	}

	public Integer getPriorityInt() {
		return mPriorityInt;
	}

	public void setPriorityInt(int priorityInt) {
		mPriorityInt = priorityInt;
	}

	@Override
	public int compareTo(Request<T> other) {
		int left = (mPriorityInt != null) ? mPriorityInt : this.getPriority().ordinal();
		int right;
		if (other instanceof CommonRequest && ((CommonRequest) other).getPriorityInt() != null) {
			right = ((CommonRequest) other).getPriorityInt();
		} else {
			right = other.getPriority().ordinal();
		}
		// Higher priority values sort first, and equal values fall back to sequence order.
		// Example: this request has priority int 3 and the other has ordinal 1, so the result is 1
		// - 3 = -2 and this request comes first.
		return (left == right) ? this.getSequence() - other.getSequence() : right - left;
	}

	/**
	 * The what argument is only logged. The listener gets the id set by setProgressWhat, so
	 * nothing is sent until that id is set or while progress is zero.
	 */
	public void deliverProgress(int progress, long what) {
		if (mProgressWhat != null && progress > 0) {
			CommonLog.i(String.format(Locale.US, "progress bytes %,d what = %d", progress, what), TAG);
			mResponseListener.onProgress(mProgressWhat, progress, mUserData);
		}
	}

	public void triedForAuthFailure(boolean tried) {
		triedForFailure = tried;
	}

	public boolean hasTriedForAuthFailure() {
		return triedForFailure;
	}

	/**
	 * Replaces the address that getUrl returns. The stack reads getUrl and appends its APIID
	 * parameter to whatever is set here.
	 */
	public void setUrl(String modifiedUrl) {
		this.modifiedUrl = modifiedUrl;
	}
	
	@Override
	public String getUrl() {
		return modifiedUrl;
	}

}
