/*
 * Turns the outcome of a Volley request into an SsfResult and hands it to one of two consumers: a
 * RequestFuture when built with the future constructor, or an SsfListener callback otherwise,
 * chosen by which inherited field is non-null. Successes get result code 10000 and the HTTP
 * status. Failures are classified by error type into a numeric code. For network and server errors
 * the response body is decoded, gunzipped if needed, and parsed as SocialErrorResponse JSON to
 * fill in the server's own code and message.
 */
package com.samsung.android.sdk.ssf.social.listener;

import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.common.model.CancelError;
import com.samsung.android.sdk.ssf.common.model.GsonRequest;
import com.samsung.android.sdk.ssf.common.model.ResponseListener;
import com.samsung.android.sdk.ssf.common.model.SocketError;
import com.samsung.android.sdk.ssf.common.util.Compressor;
import com.samsung.android.sdk.ssf.social.io.SocialErrorResponse;

import java.io.IOException;
import java.net.HttpURLConnection;

public class SocialResponseListener<T extends SsfResult> extends ResponseListener<T> {

    /************************************************************************************************
     * Members
     ************************************************************************************************/

    private static final String TAG = SocialResponseListener.class.getSimpleName();

    /**
     * Only the future constructor sets this, so it is null in listener mode; it must name a class
     * with an accessible no-argument constructor for the reflective newInstance calls to succeed.
     */
    private Class<T> typeArgumentClass;

    public SocialResponseListener(SsfListener ssfListener) {
        super(ssfListener);
    }

    public SocialResponseListener(RequestFuture<T> future, Class<T> clazz) {
        super(future);
        typeArgumentClass = clazz;
    }

    /************************************************************************************************
     * Inherited methods
     ************************************************************************************************/

    @Override
    public void onError(int requestId, VolleyError error, Object extraData) {
        // Future mode needs a result of the exact type T the future expects, so one is made by
        // reflection; if that fails the method returns and this call never completes the future.
        if (mFuture != null) {
            SsfResult res;
            try {
                res = typeArgumentClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
                return;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return;
            }
            // Classification fills resultCode and, for network or server errors, the HTTP status
            // and server fields before the result is delivered through onResponse rather than as
            // an exception.
            updateSsfResult(error, res);
            ((RequestFuture) mFuture).onResponse(res);
        } else {
            // Listener mode has no class to instantiate, so the error details go in a plain
            // SsfResult and the typed body argument is null.
            SsfResult ssfRes = new SsfResult();
            updateSsfResult(error, ssfRes);
            mSsfListener.onResponse(requestId, null, ssfRes, extraData);
        }
    }

    @Override
    public void onResponse(int requestId, T res, int statusCode, Object extraData) {
        // A 200 with no body becomes an empty result of the listener's type (a plain SsfResult
        // if it cannot be made) so the caller still gets result code 10000. Null bodies with any
        // other status pass through as null.
        if (null == res && HttpURLConnection.HTTP_OK == statusCode) {
            res = newEmptyResult();
        }

        // Future mode delivers only the body, so the success code and HTTP status are written onto
        // it; a null body with a non-200 status reaches the future as null.
        if (mFuture != null) {
            if (null != res) {
                res.resultCode = 10000;
                res.httpStatusCode = statusCode;
            }
            mFuture.onResponse(res);
        } else {
            // Listener mode reports the status in a separate SsfResult, so the body gets only the
            // success code and its own httpStatusCode is left as it was.
            SsfResult ssfRes = new SsfResult();
            if (null != res) {
                res.resultCode = 10000;
            }
            ssfRes.httpStatusCode = statusCode;
            mSsfListener.onResponse(requestId, res, ssfRes, extraData);
        }
    }

    /**
     * Falls back to a plain SsfResult when no class is known, as in listener mode, or when
     * reflection fails; the cast to T is unchecked.
     */
    private T newEmptyResult() {
        if (typeArgumentClass != null) {
            try {
                return typeArgumentClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return (T) new SsfResult();
    }

    /**
     * Order matters: Volley's NoConnectionError extends NetworkError, so it must be tested first
     * to get 11002 instead of 11000. A null error maps to 11000, and a VolleyError type not
     * listed, such as AuthFailureError, leaves resultCode at whatever the result already held.
     */
    private void updateSsfResult(VolleyError volleyError, SsfResult res) {
        if (volleyError == null) {
            res.resultCode = 11000;
        } else if (volleyError instanceof CancelError) {
            res.resultCode = 10006;
        } else if (volleyError instanceof ParseError) {
            res.resultCode = 11003;
        } else if (volleyError instanceof TimeoutError) {
            res.resultCode = 11001;
        } else if (volleyError instanceof NoConnectionError || volleyError instanceof SocketError) {
            res.resultCode = 11002;
        } else if (volleyError instanceof NetworkError) {
            res.resultCode = 11000;
            // 11000 here and 12000 below are only defaults; praseServerError replaces them when
            // the body parses, or sets 11003 when it is malformed.
            praseServerError(volleyError, res);
        } else if (volleyError instanceof ServerError) {
            res.resultCode = 12000;
            praseServerError(volleyError, res);
        }
    }

    private void praseServerError(VolleyError volleyError, SsfResult res) {
        SocialErrorResponse err = null;
        NetworkResponse networkRes = volleyError.networkResponse;
        // Without a response there is nothing to parse; the code stays 11000 and the later blocks
        // do nothing, since both depend on networkRes or err.
        if (networkRes == null) {
            res.resultCode = 11000;
        }

        Gson mRespnseGson = new Gson();
        try {
            if (networkRes != null) {
                String tmp = null;
                if (networkRes.data != null) {
                    // The body may be gzip-compressed
                    if (GsonRequest.isGZiped(networkRes)) {
                        byte[] decompressed = Compressor.decompress(networkRes.data);
                        tmp = new String(decompressed, HttpHeaderParser.parseCharset(networkRes.headers));
                    } else {
                        tmp = new String(networkRes.data, HttpHeaderParser.parseCharset(networkRes.headers));
                    }
                }
                // An empty or absent body leaves err null, so only httpStatusCode changes and the
                // preset code is kept.
                if (!TextUtils.isEmpty(tmp)) {
                    err = mRespnseGson.fromJson(tmp, SocialErrorResponse.class);
                }
                // This runs after parsing, so when fromJson throws, httpStatusCode is never set.
                res.httpStatusCode = networkRes.statusCode;
            }
            if (err != null) {
                // The server's own mapping, given the HTTP status, overrides the preset; e.g. a
                // ServerError with a JSON body first gets 12000, then whatever getStatusCode
                // returns for its status.
                res.resultCode = err.getStatusCode(res.httpStatusCode);
                res.serverErrorCode = err.getRcode();
                res.serverErrorMsg = err.getRmsg();
            }
        } catch (JsonSyntaxException fe) {
            // A body that is not valid JSON yields 11003, the same code as a Volley ParseError; an
            // IOException while reading or decompressing it is handled the same way.
            res.resultCode = 11003;
        } catch (IOException e) {
            res.resultCode = 11003;
        }
    }

}
