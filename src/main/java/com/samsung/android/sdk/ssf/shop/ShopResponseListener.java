package com.samsung.android.sdk.ssf.shop;

import android.text.TextUtils;

import com.a.a.a.i;
import com.a.a.j;
import com.a.a.k;
import com.a.a.r;
import com.a.a.s;
import com.a.a.t;
import com.google.b.f;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.common.model.CancelError;
import com.samsung.android.sdk.ssf.common.model.ResponseListener;
import com.samsung.android.sdk.ssf.common.model.SocketError;
import com.samsung.android.sdk.ssf.shop.io.ShopErrorResponse;
import com.samsung.android.sdk.ssf.shop.util.ShopLog;

/**
 * Every outcome goes to exactly one sink: the future when mFuture is set, otherwise the
 * SsfListener.
 */
public class ShopResponseListener<T extends SsfResult> extends ResponseListener<T> {
    private static final String TAG = "SSF " + ShopResponseListener.class.getSimpleName();

    private Class<T> typeArgumentClass;

    public ShopResponseListener(SsfListener listener) {
        super(listener);
    }

    /**
     * typeArgumentClass is read only on the future path, so onError can build a result of the
     * caller's type. The listener constructor leaves it null.
     */
    public ShopResponseListener(i<T> future, Class<T> typeArgumentClass) {
        super(future);
        this.typeArgumentClass = typeArgumentClass;
    }

    @Override
    public void onResponse(int reqWhat, T result, int httpResultCode, Object extArg) {
        // Future listener
        if (mFuture != null) {
            // A null result is passed to the future as is, with no codes set.
            if (result != null) {
                // success
                result.resultCode = 10000;
                result.httpStatusCode = httpResultCode;
            }
            mFuture.a(result);
        }
        // SsfListener
        else {
            // The listener path carries the status in a separate SsfResult and hands the payload
            // over untouched.
            SsfResult ssfResult = new SsfResult();
            ssfResult.httpStatusCode = httpResultCode;

            mSsfListener.onResponse(reqWhat, result, ssfResult, extArg);
        }
    }

    @Override
    public void onError(int reqWhat, t error, Object extArg) {
        ShopLog.i("onError. reqWhat: " + reqWhat, TAG);
        // Future listener
        if (mFuture != null) {
            SsfResult ssfResult;
            try {
                // This needs an accessible no-arg constructor. If creation fails, the method
                // returns without completing the future.
                ssfResult = typeArgumentClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
                return;
            }
            updateSsfResult(error, ssfResult);
            // Send response to callback
            ((i) mFuture).a(ssfResult);
        }
        // SsfListener
        else {
            SsfResult ssfResult = new SsfResult();
            updateSsfResult(error, ssfResult);
            // Send response to callback
            mSsfListener.onResponse(reqWhat, null, ssfResult, extArg);
        }
    }

    /**
     * Fills ssfResult in place. A null error leaves it unchanged. Cancel, timeout and network
     * errors return their code without reading the body.
     */
    private void updateSsfResult(t error, SsfResult ssfResult) {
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
            } else if (error instanceof s) {
                // request timeout
                result.resultCode = 11001;
            } else if (error instanceof k || error instanceof SocketError) {
                // network I/O error
                result.resultCode = 11002;
            } else {
                // Other error types keep the resultCode ssfResult already had, but the body is
                // still examined.
                if (error instanceof com.a.a.i) {
                    // server error
                    result.resultCode = 11000;
                } else if (error instanceof r) {
                    // parse error
                    result.resultCode = 12000;
                }
                j networkResponse = error.networkResponse;
                if (networkResponse != null) {
                    result.httpStatusCode = networkResponse.a;
                    String resultBody = null;
                    if ((networkResponse.b != null)) {
                        // Decodes with the platform default charset.
                        resultBody = new String(networkResponse.b);
                    }
                    ShopLog.e("onError. responseData: " + resultBody, TAG);
                    f gson = new f();
                    // An empty or unparsable body leaves errorResponse null, which skips the token
                    // check. Parse exceptions are swallowed.
                    if (!TextUtils.isEmpty(resultBody)) {
                        try {
                            errorResponse = gson.a(resultBody, ShopErrorResponse.class);
                        } catch (Exception e) {

                        }
                    }
                    switch (result.httpStatusCode) {
                        case 400:
                            if (errorResponse != null) {
                                // Either the code or the exact message is enough. Any other 400
                                // keeps the earlier code, such as 11000.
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
        // result is null here exactly when error was null.
        ShopLog.e("onError. result: " + result, TAG);
    }
}
