/*
 * Turns Volley outcomes of account requests into SsfResult codes and delivers them either to a
 * RequestFuture or to an SsfListener. With a future, the result is an instance of the class passed
 * to the constructor and goes through the future. Without one, the listener gets a plain SsfResult
 * beside the raw response. Errors go through parseError, which maps the error type to a result
 * code and, when the server sent a body, reads its JSON error code and message. Successes are
 * marked with result code 10000 and their HTTP status.
 */
package com.samsung.android.sdk.ssf.account;

import android.text.TextUtils;

import com.android.volley.toolbox.RequestFuture;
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

class TokenResponseListener<T extends SsfResult> extends ResponseListener<T> {

    /**
     * Only the future constructor sets this, and the future branch of onError instantiates T from
     * it, so a future-based listener needs it non-null.
     */
    private Class<T> typeArgumentClass;

    public TokenResponseListener(SsfListener ssfListener) {
        super(ssfListener);
    }

    public TokenResponseListener(RequestFuture<T> future, Class<T> typeClass) {
        super(future);
        typeArgumentClass = typeClass;
    }

    @Override
    public void onError(int reqType, VolleyError volleyError, Object userData) {
        // The future path builds a T so the future's result type matches, while the listener path
        // only needs a base SsfResult.
        if (mFuture != null) {
            T ssfResult = null;
            try {
                // Reflective creation needs T to have an accessible no-argument constructor; if it
                // fails, nothing is delivered.
                ssfResult = typeArgumentClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
                return;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return;
            }

            parseError(ssfResult, volleyError);

            ((RequestFuture<T>)mFuture).onResponse(ssfResult);
        } else {
            SsfResult ssfResult = new SsfResult();
            parseError(ssfResult, volleyError);

            mSsfListener.onResponse(reqType, null, ssfResult, userData);
        }
    }

    private void parseError(SsfResult ssfResult, VolleyError volleyError) {
        AccountErrorResponse accountErrorResponse = null;
        Gson mGson = new Gson();

        if (volleyError != null) {
            // Cancel, timeout and no-connection errors are settled by type alone and never read a
            // response body.
            if (volleyError instanceof CancelError) {
                ssfResult.resultCode = 10006;
            }
            else if (volleyError instanceof TimeoutError) {
                ssfResult.resultCode = 11001;
            }
            else if(volleyError instanceof NoConnectionError || volleyError instanceof SocketError) {
                ssfResult.resultCode = 11002;
            }
            else {
                // A code set here survives only when a response exists and its body yields no
                // error object: with no response it becomes 11000, and a parsed body replaces it
                // through getStatusCode.
                if (volleyError instanceof com.android.volley.NetworkError) {
                    ssfResult.resultCode = 11000;
                }
                else if (volleyError instanceof ServerError) {
                    ssfResult.resultCode = 12000;
                }

                NetworkResponse networkResponse = volleyError.networkResponse;
                if (networkResponse == null) {
                    //no response was received
                    ssfResult.resultCode = 11000;
                    return;
                }

                String serverResponseBody = null;
                if (networkResponse.data != null) {
                    try {
                        // If decoding fails the body stays null, so only the HTTP status is
                        // recorded.
                        serverResponseBody = new String(networkResponse.data, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                ssfResult.httpStatusCode = networkResponse.statusCode;

                if (!TextUtils.isEmpty(serverResponseBody)) {
                    try {
                        // Malformed JSON is ignored and the earlier code stays, e.g. a ServerError
                        // with an HTML body keeps 12000 plus its HTTP status.
                        accountErrorResponse = mGson.fromJson(serverResponseBody, AccountErrorResponse.class);
                    } catch(Exception e) {}
                }

                if (accountErrorResponse != null) {
                    ssfResult.serverErrorCode = accountErrorResponse.getRcode();
                    ssfResult.serverErrorMsg = accountErrorResponse.getRmsg();

                    ssfResult.resultCode = accountErrorResponse.getStatusCode(ssfResult.httpStatusCode);
                    // For these two codes the message gains the remaining blocking hours, e.g. 3
                    // adds "Try again in 3 Hours".
                    if (ssfResult.resultCode == 20005 || ssfResult.resultCode == 20006) {
                        ssfResult.serverErrorMsg = ssfResult.serverErrorMsg + "Try again in "
                                + accountErrorResponse.getLeftBlockingHour() + " Hours";
                    }
                }
            }
        }
    }

    @Override
    public void onResponse(int reqType, T response, int statusCode, Object userData) {
        if (mFuture != null) {
            // A null response is passed to the future as null, without any result code.
            if (response != null) {
                response.resultCode = 10000;
                response.httpStatusCode = statusCode;
            }
            mFuture.onResponse(response);
        } else {
            SsfResult ssfResult = new SsfResult();
            ssfResult.httpStatusCode = statusCode;
            ssfResult.resultCode = 10000;

            // A 200 with no parsed body still gives the listener a non-null placeholder, so it
            // differs from error delivery, where the response argument is null.
            if (statusCode == 200 && response == null) {
                mSsfListener.onResponse(reqType, new Object(), ssfResult, userData);
            } else {
                mSsfListener.onResponse(reqType, response, ssfResult, userData);
            }
        }
    }

}
