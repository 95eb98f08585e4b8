/*
 * Adapts request callbacks to an SsfListener, reporting both successes and failures through its
 * onResponse with an SsfResult. Success passes the payload with only the HTTP status filled in.
 * Failure passes a null payload and a result whose codes come from classifying the Volley error
 * and, when a response exists, from its status and JSON body. Progress is forwarded unchanged.
 */
package com.samsung.android.sdk.ssf.group.server;

import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.common.model.CancelError;
import com.samsung.android.sdk.ssf.common.model.ResponseListener;
import com.samsung.android.sdk.ssf.common.model.SocketError;
import com.samsung.android.sdk.ssf.group.GroupManager;
import com.samsung.android.sdk.ssf.group.io.GroupErrorResponse;
import com.samsung.android.sdk.ssf.group.util.GroupLog;

import java.net.HttpURLConnection;
import java.util.Locale;

public class GroupResponseListener<T> extends ResponseListener<T> {
	
	protected String TAG = GroupResponseListener.class.getSimpleName();
	
	public GroupResponseListener(SsfListener listener) {
		super(listener);
		// Log lines from this listener therefore carry the GroupManager name rather than this
		// class's name.
		TAG = GroupManager.class.getSimpleName();
	}

	@Override
	public void onProgress(int requestId, int progress, Object userData) {			
		mSsfListener.onProgress(requestId, progress, userData);		
	}
	@Override
	public void onResponse(int id, T response, int statusCode, Object userData) {
		SsfResult ssfResult = new SsfResult();
		ssfResult.httpStatusCode = statusCode;
		mSsfListener.onResponse(id, response, ssfResult, userData);
	}
	
	@Override
	public void onError(int id, VolleyError error, Object userData) {
		SsfResult ssfResult = new SsfResult();
		// The status is copied before classification, so it is set even when the body cannot be
		// parsed.
		NetworkResponse response = error.networkResponse;
		if(response != null){
			ssfResult.httpStatusCode = response.statusCode;
		}
		parseError(error, ssfResult);
		mSsfListener.onResponse(id, null, ssfResult, userData);
	}
	
	/**
	 * Fills the result code, server error code and server message on the given result. A null
	 * error sets only resultCode, to -1. An error of none of the listed types also keeps -1 as its
	 * code.
	 */
	private void parseError(VolleyError error, SsfResult ssfResult) {
		int error_code = -1;
		// Stays the server error code whenever no body is parsed, including when there is no
		// response.
		int server_error_code = 12000;
		int result_code;
		String error_message = "";
		
		if (error == null) {
			ssfResult.resultCode = error_code;
			return;
		}
		else {
			if (error instanceof CancelError ) {
				error_code = 10006;
				//consume error only, thread will release normally
				GroupLog.e("consume cancel error, this is just for release thread", TAG);
			}
			else if ((error instanceof NoConnectionError) || (error instanceof SocketError)) {
				// NoConnectionError is tested before NetworkError because it is a subclass of it
				// in Volley.
				error_code = 11002;
				Throwable cause = error.getCause();
				if (cause != null) {
					GroupLog.e(cause, TAG);
				}
			}
			else if (error instanceof TimeoutError) {
				error_code = 11001;
				GroupLog.e("Timeout Error",TAG);
			}
			else if (error instanceof ServerError) {
				error_code = 12000;
				GroupLog.e("Server Error",TAG);
			}
			else if (error instanceof NetworkError){
				error_code = 11000;
				GroupLog.e("Network Error",TAG);
			}
			else if (error instanceof ParseError) {
				error_code = 11003;
			}
			NetworkResponse response = error.networkResponse;
			if(response != null){
				int http_error_code = response.statusCode;
				byte[] jsonData = response.data;
				String json = "";
				if(jsonData != null) {
					// The body is decoded with the platform default charset and is not inflated,
					// so only an uncompressed body in a compatible encoding can parse.
					json = new String(jsonData);
				}
				Gson gson = new Gson ();
				GroupErrorResponse jsonError = null;
				try {
					if(!TextUtils.isEmpty(json)) {
						jsonError = gson.fromJson(json, GroupErrorResponse.class); 
					}
					if (jsonError != null) {
						server_error_code = jsonError.getStatusCode(http_error_code);
					}
				} catch(Exception e1) {
					GroupLog.e(e1,TAG);
				}
				
				// A gateway timeout is reported with the timeout code whatever the error type. For
				// example, a ServerError with status 504 gets 11001 instead of 12000.
				if (http_error_code == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
					result_code = 11001;
				} else {
					result_code = error_code;
				}
		
				// The raw body goes into serverErrorMsg together with the status, for example
				// "HTTP ERROR [400 : {...}]". Without a response the message stays empty.
				error_message = String.format(Locale.US, "HTTP ERROR [%d : %s]", http_error_code, json);
				GroupLog.e(error_message,TAG);
			} else {
				result_code = error_code;
			}
		}
		ssfResult.serverErrorCode = server_error_code;
		ssfResult.resultCode = result_code;
		ssfResult.serverErrorMsg = error_message;
		return;
	}

}
