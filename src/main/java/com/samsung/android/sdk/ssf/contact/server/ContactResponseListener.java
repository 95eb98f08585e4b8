/*
 * Turns Volley outcomes into SsfResult values for one of two consumers: a blocking RequestFuture,
 * chosen by the second constructor, or an SsfListener callback, chosen by the first. The inherited
 * mFuture decides the path, since onError and onResponse test it before reporting. Success marks
 * the result with code 10000. Errors are classified by updateSsfResult, which calls
 * praseServerError for network and server errors so the decoded error body can replace the generic
 * code.
 */
package com.samsung.android.sdk.ssf.contact.server;

import android.text.TextUtils;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.sdk.ssf.SsfListener;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.common.model.CancelError;
import com.samsung.android.sdk.ssf.common.model.GsonRequest;
import com.samsung.android.sdk.ssf.common.model.ResponseListener;
import com.samsung.android.sdk.ssf.common.model.SocketError;
import com.samsung.android.sdk.ssf.common.util.Compressor;
import com.samsung.android.sdk.ssf.contact.io.ContactErrorResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Contact Response Listener to handle the server response.
 * 
 * @param <T> the type parameter
 * @see com.samsung.android.sdk.ssf.common.model.ResponseListener
 */

 public final class ContactResponseListener<T extends SsfResult> extends ResponseListener<T> {

     private static final String TAG = ContactResponseListener.class.getSimpleName();

     /**
      * Set only by the future constructor; onError creates an instance of it so the future
      * receives the type its caller waits for.
      */
     private Class<T> typeArgumentClass;

     /**
      * Constructs a new {@code ContactResponseListener}.
      * 
      * @param ssfListener The listener to receive the result
      */
     public ContactResponseListener(SsfListener ssfListener) {
         super(ssfListener);
     }

     /**
      * Constructs a new {@code ContactResponseListener}.
      *
      * @param future the future instance
      * @param typeArgumentClass the generic argument type class
      */
    public ContactResponseListener(RequestFuture future, Class<T> typeArgumentClass) {
        super(future);
        this.typeArgumentClass = typeArgumentClass;
     }

     /**
      * Incase of error this method will triggered.
     *
     * @param error the error thrown while processing request
      */
    @Override
    public void onError(int requestCode, VolleyError error, Object data) {
        // Future mode reports errors as a result object, not an exception, so a blocking caller
        // sees a non-10000 resultCode from future.get(); for example, a timeout arrives as 11001.
        if (mFuture != null) {
            T result = null;
            try {
                result = typeArgumentClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
                return;
            }
            updateSsfResult(error, result);
            mFuture.onResponse(result);
        } else {
            SsfResult ssfResult = new SsfResult();
            updateSsfResult(error, ssfResult);
            // Listener mode passes null as the typed result and carries the error codes in the
            // separate SsfResult argument.
            mSsfListener.onResponse(requestCode, null, ssfResult, data);
        }

     }

     @Override
    public void onResponse(int requestCode, T result, int httpStatusCode, Object data) {
        // A 200 reply with no parsed body still counts as success, so a bare SsfResult is
        // substituted and later marked 10000.
        if (result == null && httpStatusCode == 200) {
            result = (T) new SsfResult();
        }
        // In future mode the HTTP status is stored on the result itself; in listener mode it
        // travels in a separate SsfResult beside the typed result.
        if (mFuture != null) {
            if (result != null) {
                result.resultCode = 10000;
                result.httpStatusCode = httpStatusCode;
            }
            mFuture.onResponse(result);
        } else {
            SsfResult ssfResult = new SsfResult();
            if (result != null) {
                result.resultCode = 10000;
            }
            ssfResult.httpStatusCode = httpStatusCode;
            mSsfListener.onResponse(requestCode, result, ssfResult, data);
        }
    }

    /**
     * A null error maps to 11000. Order matters because Volley's NoConnectionError extends
     * NetworkError; checked later, it would get 11000 instead of 11002. An error of any unlisted
     * type leaves resultCode as it was.
     */
    private void updateSsfResult(VolleyError error, SsfResult result) {
        if (error == null) {
           result.resultCode = 11000;
        } else {
          if (error instanceof CancelError) {
             result.resultCode = 10006;
          } else if (error instanceof ParseError) { // ParseError
             result.resultCode = 11003;
          } else if (error instanceof TimeoutError) { // TimeoutError
             result.resultCode = 11001;
          } else if (error instanceof NoConnectionError || error instanceof SocketError) { // NoConnectionError
             result.resultCode = 11002;
          } else {
             // If the error is server or httpclient error, update with server code
             // which is more relevant than volley error code
             if (error instanceof com.android.volley.NetworkError) { // HttpClientErrors
                result.resultCode = 11000;
                praseServerError(error, result);
             } else if (error instanceof ServerError) {// ServerError
                result.resultCode = 12000;
                praseServerError(error, result);
             }
          }
        }
    }

    /**
     * This method will update the ssfResult structure with server error code
     * (SSF specific) and also http status code if any.
     */
    private void praseServerError(VolleyError error, SsfResult result) {
        // With no response the code becomes 11000 and httpStatusCode is left unchanged.
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse == null) {
            result.resultCode = 11000;
        }
        String data = null;
        Gson gson = new Gson();
        ContactErrorResponse ssfError = null;
        try {
            if (networkResponse != null) {
                if (networkResponse.data != null) {
                    // A gzipped body is decompressed before decoding, and the charset comes from
                    // the response headers.
                    if (GsonRequest.isGZiped(networkResponse)) {
                        byte[] decompressedData = Compressor.decompress(networkResponse.data);
                        data = new String(decompressedData,
                                HttpHeaderParser.parseCharset(networkResponse.headers));
                    } else {
                        data = new String(networkResponse.data,
                                HttpHeaderParser.parseCharset(networkResponse.headers));
                    }
                }
                if (!TextUtils.isEmpty(data)) {
                    ssfError = gson.fromJson(data, ContactErrorResponse.class);
                }
                result.httpStatusCode = networkResponse.statusCode;
                // Decoded server details override the Volley-based code: a ServerError first set
                // to 12000 takes whatever getStatusCode derives from the HTTP status. If the body
                // is empty, the earlier code stays, but httpStatusCode is still recorded.
                if (ssfError != null) {
                    result.resultCode = ssfError.getStatusCode(result.httpStatusCode);
                    result.serverErrorCode = ssfError.getRcode();
                    result.serverErrorMsg = ssfError.getRmsg();
                }
            }
        } catch (JsonSyntaxException | UnsupportedEncodingException exception) {
            result.resultCode = 11003;
        } catch (IOException e) {
            result.resultCode = 11003;
        }
    }
}
