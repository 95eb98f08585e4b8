/*
 * Turns Volley results for account requests into SsfResult objects and hands them to the listener
 * kept by ResponseListener. Failures map the error type to a result code and, when the server sent
 * a body, parse it as an account error so the server code, message and a status-derived result
 * code replace the generic ones. Successes report code 10000 together with the HTTP status.
 */
package com.samsung.android.sdk.ssf.account;

import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.account.io.AccountErrorResponse;
import com.samsung.android.sdk.ssf.common.model.CancelError;
import com.samsung.android.sdk.ssf.common.model.ResponseListener;
import com.samsung.android.sdk.ssf.common.model.SocketError;

import java.io.UnsupportedEncodingException;

class AccountResponseListener<T> extends ResponseListener<T> {

    public AccountResponseListener(SsfListener listener) {
        super(listener);
    }

    /**
     * A null error sends a null result to the listener. Order matters: NoConnectionError is a
     * NetworkError subclass in Volley, so testing it first keeps it at 11002 instead of 11000.
     * Types matching none of these checks keep the code SsfResult starts with.
     */
    @Override
    public void onError(int requestId, VolleyError error, Object privateData) {
        Gson gson = new Gson();
        SsfResult result = null;
        if (error != null) {
            result = new SsfResult();
            if (error instanceof CancelError) {
                result.resultCode = 10006;
            } else if (error instanceof TimeoutError) {
                result.resultCode = 11001;
            } else if (error instanceof NoConnectionError || error instanceof SocketError) {
                result.resultCode = 11002;
            } else {
                if (error instanceof NetworkError) {
                    result.resultCode = 11000;
                } else if (error instanceof ServerError) {
                    result.resultCode = 12000;
                }

                NetworkResponse networkResponse = error.networkResponse;
                // Without a response the code chosen above is dropped and a fresh 11000 result is
                // sent, so a ServerError with no response reports 11000, not 12000.
                if (networkResponse == null) {
                    SsfResult errorResult = new SsfResult();
                    errorResult.resultCode = 11000;
                    mSsfListener.onResponse(requestId, null, errorResult, privateData);
                    return;
                }

                String parsed = null;
                if (networkResponse.data != null) {
                    try {
                        parsed = new String(networkResponse.data, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                int httpStatusCode = networkResponse.statusCode;
                result.httpStatusCode = httpStatusCode;

                AccountErrorResponse errorResponse = null;
                // A body that is not JSON leaves errorResponse null, and the result keeps the
                // type-based code plus the HTTP status.
                if (!TextUtils.isEmpty(parsed)) {
                    try {
                        errorResponse = gson.fromJson(parsed, AccountErrorResponse.class);
                    } catch (Exception e) {
                        // not json format body
                    }
                }

                if (errorResponse != null) {
                    result.serverErrorCode = errorResponse.getRcode();
                    result.serverErrorMsg = errorResponse.getRmsg();
                    result.resultCode = errorResponse.getStatusCode(httpStatusCode);

                    // if the error is like 'account is blocked'
                    if (result.resultCode == 20005 || result.resultCode == 20006) {
                        result.serverErrorMsg = String.valueOf(errorResponse.getLeftBlockingHour());
                    }
                }
            }
        }
        mSsfListener.onResponse(requestId, null, result, privateData);
    }

    @Override
    public void onResponse(int requestId, Object response, int httpStatus, Object privateData) {
        SsfResult result = new SsfResult();
        result.httpStatusCode = httpStatus;
        result.resultCode = 10000;
        // A 200 with no body still gets a non-null placeholder object, so listeners can treat a
        // non-null response as success.
        if (httpStatus == 200 && response == null) {
            mSsfListener.onResponse(requestId, new Object(), result, privateData);
        } else {
            mSsfListener.onResponse(requestId, response, result, privateData);
        }
    }

}
