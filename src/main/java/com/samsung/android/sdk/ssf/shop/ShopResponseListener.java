/*
 * Turns the outcome of a Volley request into SsfResult objects and sends it to one of two
 * consumers: a RequestFuture when one was given to the constructor, otherwise an SsfListener.
 * Successes go through onResponse, which sets the result code and HTTP status. Failures go through
 * onError, which builds a fresh result and has updateSsfResult map the VolleyError class, the HTTP
 * status and any JSON error body to a result code. The future path needs the Class passed to the
 * second constructor, because onError creates an instance of it by reflection so the future gets
 * an object of the type it expects.
 */
package com.samsung.android.sdk.ssf.shop;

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
import com.samsung.android.sdk.ssf.common.model.CancelError;
import com.samsung.android.sdk.ssf.common.model.ResponseListener;
import com.samsung.android.sdk.ssf.common.model.SocketError;
import com.samsung.android.sdk.ssf.shop.io.ShopErrorResponse;
import com.samsung.android.sdk.ssf.shop.util.ShopLog;

public class ShopResponseListener<T extends SsfResult> extends ResponseListener<T> {
    private static final String TAG = "SSF " + ShopResponseListener.class.getSimpleName();

    /**
     * Set only by the future constructor and read only in onError's future branch, which calls
     * newInstance on it; that type therefore needs an accessible no-argument constructor, or the
     * catch returns early.
     */
    private Class<T> typeArgumentClass;

    /**
     * Listener mode: typeArgumentClass stays null, which onError never reads because mFuture is
     * also unset in this mode.
     */
    public ShopResponseListener(SsfListener listener) {
        super(listener);
    }

    /**
     * Java will not cast a RequestFuture<? super T> straight to RequestFuture<T>, so the cast goes
     * through RequestFuture<?>; it is unchecked at run time.
     */
    @SuppressWarnings("unchecked")
    public ShopResponseListener(RequestFuture<? super T> future, Class<T> typeArgumentClass) {
        // The callers wait on a future of the common result type (RequestFuture<SsfResult>).
        super((RequestFuture<T>) (RequestFuture<?>) future);
        this.typeArgumentClass = typeArgumentClass;
    }

    @Override
    public void onResponse(int reqWhat, T result, int httpResultCode, Object extArg) {
        // Future listener
        if (mFuture != null) {
            // A null result is passed to the future unchanged, with no codes set.
            if (result != null) {
                // success
                result.resultCode = 10000;
                result.httpStatusCode = httpResultCode;
            }
            mFuture.onResponse(result);
        }
        // SsfListener
        else {
            // The listener gets the HTTP status in a separate SsfResult; the typed result is
            // passed on without its resultCode being set here.
            SsfResult ssfResult = new SsfResult();
            ssfResult.httpStatusCode = httpResultCode;

            mSsfListener.onResponse(reqWhat, result, ssfResult, extArg);
        }
    }

    @Override
    public void onError(int reqWhat, VolleyError error, Object extArg) {
        ShopLog.i("onError. reqWhat: " + reqWhat, TAG);
        // Future listener
        if (mFuture != null) {
            SsfResult ssfResult;
            try {
                // The future is typed on T, so it gets a new T rather than a bare SsfResult; only
                // its SsfResult fields are then filled.
                ssfResult = typeArgumentClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
                return;
            }
            updateSsfResult(error, ssfResult);
            // Send response to callback
            ((RequestFuture) mFuture).onResponse(ssfResult);
        }
        // SsfListener
        else {
            SsfResult ssfResult = new SsfResult();
            updateSsfResult(error, ssfResult);
            // Send response to callback
            mSsfListener.onResponse(reqWhat, null, ssfResult, extArg);
        }
    }

    private void updateSsfResult(VolleyError error, SsfResult ssfResult) {
        // Stays null when error is null; then nothing is written into ssfResult and the final log
        // prints null.
        SsfResult result = null;
        ShopErrorResponse errorResponse = null;
        if (error == null) {
            ShopLog.e("onError. Invalid error.", TAG);
        } else {
            ShopLog.e("onError. error.cause: " + error.getCause(), TAG);
            result = ssfResult;
            if (error instanceof CancelError) {
                // request canceled
                result.resultCode = 10006;
            } else if (error instanceof TimeoutError) {
                // request timeout
                result.resultCode = 11001;
            } else if (error instanceof NoConnectionError || error instanceof SocketError) {
                // network I/O error
                result.resultCode = 11002;
            } else {
                // Any error not matched above falls through to here; the class checks set a base
                // code, which the status switch below may replace.
                if (error instanceof com.android.volley.NetworkError) {
                    // server error
                    result.resultCode = 11000;
                } else if (error instanceof ServerError) {
                    // parse error
                    result.resultCode = 12000;
                }
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    result.httpStatusCode = networkResponse.statusCode;
                    String resultBody = null;
                    if ((networkResponse.data != null)) {
                        // Decoded with the platform default charset.
                        resultBody = new String(networkResponse.data);
                    }
                    ShopLog.e("onError. responseData: " + resultBody, TAG);
                    Gson gson = new Gson();
                    if (!TextUtils.isEmpty(resultBody)) {
                        // A body that is not valid JSON is ignored, so errorResponse stays null
                        // and only the codes set above remain.
                        try {
                            errorResponse = gson.fromJson(resultBody, ShopErrorResponse.class);
                        } catch (Exception e) {

                        }
                    }
                    // Only status 400 is examined. For example, a 400 whose body has rmsg "Invalid
                    // access_token." becomes 12001, with the server's rcode and rmsg copied in.
                    // Any other status keeps the code set from the error class.
                    switch (result.httpStatusCode) {
                        case 400:
                            if (errorResponse != null) {
                                if (errorResponse.getRcode() == 4000400112L || TextUtils.equals(errorResponse.getRmsg(), "Invalid access_token.")) {
                                    // token error
                                    result.resultCode = 12001;
                                    result.serverErrorCode = errorResponse.getRcode();
                                    result.serverErrorMsg = errorResponse.getRmsg();
                                }
                            }
                            break;
                    }
                } else {
                    ShopLog.e("onError. Invalid networkResponse.", TAG);
                }
            }
        }
        ShopLog.e("onError. result: " + result, TAG);
    }
}
