/*
 * Runs Volley requests through the HTTP stack, reads response bodies into pooled buffers while
 * reporting download progress, and maps each failure to a Volley error. performRequest loops over
 * attempts: each pass adds conditional cache headers, executes the request, and returns on 304 or
 * any 2xx status. Timeouts and 401/403 responses consult the request's retry policy and loop again
 * if it allows. A 400 may refresh the access token through the authorization listener, which must
 * be installed with setAuthorizationListener for that path to apply. Every other failure is
 * thrown.
 */
package com.samsung.android.sdk.ssf.common.model;

import android.os.SystemClock;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.PoolingByteArrayOutputStream;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.samsung.android.sdk.ssf.account.AuthorizationListener;
import com.samsung.android.sdk.ssf.common.util.CommonLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.cookie.DateUtils;

public class CommonBasicNetwork extends BasicNetwork {
	private static final String TAG = "SSF " + CommonBasicNetwork.class.getSimpleName();
	/**
	 * Milliseconds after which a response is logged even when Volley debug logging is off.
	 */
	private static int SLOW_REQUEST_THRESHOLD_MS = 3000;
	/**
	 * While null, every 400 response is thrown as a ServerError instead of triggering a token
	 * refresh.
	 */
	private AuthorizationListener authorizationListener;

	public CommonBasicNetwork(HttpStack stack) {
		super(stack);
	}

	public CommonBasicNetwork(HttpStack stack, ByteArrayPool pool) {
		super(stack, pool);
	}

	/**
	 * The retry policy either updates its state for another attempt or rethrows the error; a
	 * rethrown error leaves performRequest and ends its loop, while a normal return lets the loop
	 * try again.
	 */
	private void attemptRetryOnException(String logPrefix, Request<?> request,
										 VolleyError exception) throws VolleyError {
		RetryPolicy retryPolicy = request.getRetryPolicy();
		// Read before retry() so both markers report the timeout of the attempt that failed, not
		// the adjusted one.
		int oldTimeout = request.getTimeoutMs();
		try {
			retryPolicy.retry(exception);
		} catch (VolleyError te) {
			request.addMarker(String.format("%s-timeout-giveup [timeout=%s]",
					logPrefix, Integer.valueOf(oldTimeout)));
			throw te;
		}
		request.addMarker(String.format("%s-retry [timeout=%s]", logPrefix,
				Integer.valueOf(oldTimeout)));
	}

	/**
	 * Allows at most one token refresh per CommonRequest, tracked by its auth-failure flag;
	 * returning normally lets performRequest's loop make another attempt.
	 */
	private void checkBadRequestForAuthFailureOrThrowException(String logPrefix, Request request, ServerError error) throws VolleyError {
		if (this.authorizationListener == null) {
			// We are not configured to handle auth failures. Throw the exception.
			throw error;
		}

		if (request instanceof CommonRequest) {
			CommonRequest commonRequest = (CommonRequest) request;

			if (commonRequest.hasTriedForAuthFailure()) {
				throw error;
			}
		}

		CommonLog.d("Bad request encountered. Refresh authorization and retry.", TAG);
		// The listener returns a replacement request to mark, or null to give up with the original
		// error.
		Request newRequest = this.authorizationListener.refreshAccessToken(request, error.networkResponse);

		if (newRequest == null) {
			throw error;
		}

		CommonLog.d("Retrying request after refreshing access token", TAG);
		newRequest.addMarker(String.format("%s-retry [timeout=%s]", logPrefix,
				Integer.valueOf(newRequest.getTimeoutMs())));

		if (newRequest instanceof CommonRequest) {
			CommonRequest commonRequest = (CommonRequest) newRequest;
			// Sets the flag on the returned request so that if it fails with 400 again, the check
			// above throws instead of refreshing a second time.
			commonRequest.triedForAuthFailure(true);
		}
	}

	private byte[] entityToBytes(HttpEntity entity, Request<?> req) throws IOException, ServerError {
		PoolingByteArrayOutputStream bytes = null;
		byte[] bufferData = null;
		// Uses the entity's content length as the initial size of the pooled output stream.
		bytes = new PoolingByteArrayOutputStream(this.mPool, (int) entity.getContentLength());
		CommonRequest commonRequest = null;
		if (req instanceof CommonRequest) {
			commonRequest = (CommonRequest) req;
		}

		try {
			InputStream in = entity.getContent();
			if (in == null) {
				throw new ServerError();
			}
			int readBytes = 0;
			int len;
			try {
				// Reads use one 1024-byte buffer borrowed from the pool; the outer finally returns
				// it.
				bufferData = this.mPool.getBuf(1024);
				int count = 0;
				// Report progress every 200 reads
				while ((len = in.read(bufferData)) != -1) {
					readBytes += len;

					// count is post-incremented, so progress fires on reads 1, 201, 401 and so on;
					// readBytes holds the bytes since the previous report and is then reset, so
					// the first report carries only the first read's length.
					if ((count++ % 200 == 0) && commonRequest != null) {
						commonRequest.deliverProgress(readBytes, 1);
						readBytes = 0;
					}
					bytes.write(bufferData, 0, len);
				}
				// The inner finally closes the stream and the outer finally releases the entity,
				// buffer and output stream after this value is built.
				return bytes.toByteArray();
			}
			finally {
				if (in != null) {
					in.close();
				}
			}

		} finally {
			try {
				// A failure to consume the entity is only logged, so it cannot replace the result
				// or the original exception.
				entity.consumeContent();
			} catch (IOException e) {
				CommonLog.v("Error occured when calling consumingContent", TAG);
			}
			this.mPool.returnBuf(bufferData);
			bytes.close();
		}
	}

	private Map<String, String> convertHeadersToMap(Header[] headers) {
		// Case-insensitive keys let callers find headers whatever casing the server used; for a
		// repeated header name, the last value wins.
		TreeMap<String, String> result = new TreeMap(String.CASE_INSENSITIVE_ORDER);
		for (int i = 0; i < headers.length; i++) {
			result.put(headers[i].getName(), headers[i].getValue());
		}
		return result;
	}

	@Override
	public NetworkResponse performRequest(Request<?> request) throws VolleyError {
		long requestStart = SystemClock.elapsedRealtime();
		HttpResponse httpResponse;
		byte[] responseContents;
		Map responseHeaders = new HashMap();
		int statusCode;
		NetworkResponse notModifiedResponse;
		NetworkResponse errorResponse;
		Map headers;
		// The loop ends only by return or throw; the catch blocks that call
		// attemptRetryOnException fall through to the next pass.
		while (true) {
			httpResponse = null;

			responseContents = null;

			// Reset on every pass so the error handling never sees data from an earlier attempt.
			responseHeaders = new HashMap();
			try {
				headers = new HashMap();
				commonAddCacheHeaders(headers, request.getCacheEntry());
				httpResponse = this.mHttpStack.performRequest(request, headers);
				StatusLine statusLine = httpResponse.getStatusLine();
				statusCode = statusLine.getStatusCode();

				responseHeaders = convertHeadersToMap(httpResponse.getAllHeaders());
				// For 304, the body comes from the cached entry, or is null without one, and the
				// response is flagged as not modified.
				if (statusCode == 304) {
					com.android.volley.Cache.Entry entry = request.getCacheEntry();
					if (entry == null) {
						notModifiedResponse = new NetworkResponse(304, null,
								responseHeaders, true);
					} else {
						notModifiedResponse = new NetworkResponse(304, entry.data,
								responseHeaders, true);
					}
					return notModifiedResponse;
				}
				if (httpResponse.getEntity() != null) {
					responseContents = entityToBytes(httpResponse.getEntity(), request);
				} else {
					// An empty array instead of null lets a bodiless error status still build an
					// error response below rather than a NetworkError.
					responseContents = new byte[0];
				}

				long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
				commonLogSlowRequests(requestLifetime, request, responseContents,
						statusLine);

				// Non-2xx statuses are thrown as IOException so the IOException handler processes
				// them with httpResponse and responseContents already set.
				if ((statusCode < 200) || (statusCode > 299)) {
					throw new IOException();
				}

				return new NetworkResponse(statusCode, responseContents,
						responseHeaders, false);
			} catch (SocketTimeoutException e) {
				attemptRetryOnException("socket", request, new TimeoutError());
			} catch (ConnectTimeoutException e) {
				attemptRetryOnException("connection", request, new TimeoutError());
			} catch (MalformedURLException e) {
				throw new RuntimeException("Bad URL " + request.getUrl(), e);
			} catch (CancelException internalError) {
				CommonLog.e(internalError, TAG);
				throw new CancelError("cancel error");

			} catch (SocketException internalError) {
				CommonLog.e(internalError, TAG);
				throw new SocketError(internalError);

			} catch (IOException e) {
				CommonLog.e(e, TAG);
				// No response means the stack failed before any reply arrived.
				if (httpResponse == null) {
					throw new NoConnectionError(e);
				}

				int responseCode = httpResponse.getStatusLine().getStatusCode();

				// A response without contents means reading the body failed.
				if (responseContents == null) {
					throw new NetworkError((NetworkResponse) null);
				}

				errorResponse = new NetworkResponse(responseCode, responseContents,
						responseHeaders, false);
				// 401 and 403 retry under the retry policy, 400 may refresh the token, and any
				// other status is thrown as a ServerError.
				if (responseCode == 401 || responseCode == 403) {
					attemptRetryOnException("auth",
							request, new AuthFailureError(errorResponse));
				} else if (responseCode == 400) {
					checkBadRequestForAuthFailureOrThrowException("BadRequest",
							request, new ServerError(errorResponse));
				} else {
					throw new ServerError(errorResponse);

				}

			}
		}

	}

	/**
	 * Without a cache entry, no conditional headers are sent; an etag adds If-None-Match and a
	 * positive serverDate (epoch milliseconds) adds If-Modified-Since as an HTTP date.
	 */
	private void commonAddCacheHeaders(Map<String, String> headers, com.android.volley.Cache.Entry entry) {
		if (entry == null) {
			return;
		}

		if (entry.etag != null) {
			headers.put("If-None-Match", entry.etag);
		}

		if (entry.serverDate > 0L) {
			headers.put(
					"If-Modified-Since",
					DateUtils.formatDate(new Date(entry.serverDate)));
		}
	}

	private void commonLogSlowRequests(long requestLifetime, Request<?> request,
									   byte[] responseContents, StatusLine statusLine) {
		// For example, a 3500 ms request is logged while a 2000 ms one is logged only when Volley
		// debug logging is on.
		if (VolleyLog.DEBUG || requestLifetime > SLOW_REQUEST_THRESHOLD_MS) {
			CommonLog.d(String.format(Locale.US,
					"HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
					new Object[]{request, Long.valueOf(requestLifetime),
							responseContents != null ? Integer
									.valueOf(responseContents.length)
									: "null",
							Integer.valueOf(statusLine.getStatusCode()),
							Integer.valueOf(request.getRetryPolicy()
									.getCurrentRetryCount())}), TAG);
		}
	}

	public void setAuthorizationListener(AuthorizationListener authorizationListener) {
		this.authorizationListener = authorizationListener;
	}
}
