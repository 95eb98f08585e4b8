/*
 * Turns the outcome of Volley file-share requests into SsfResult values and hands them either to a
 * blocking RequestFuture or to an SsfListener callback. Successful replies go through onResponse,
 * and failures go through onError. onError uses parseError to turn the Volley error type, the HTTP
 * status and the server's JSON rcode into client and server error codes. Which delivery path runs
 * depends on whether the superclass holds a future (mFuture) or a listener (mSsfListener), and
 * that is fixed by the constructor used.
 */
package com.samsung.android.sdk.ssf.share.server;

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
import com.samsung.android.sdk.ssf.file.FileManager;
import com.samsung.android.sdk.ssf.file.util.FileLog;
import com.samsung.android.sdk.ssf.share.io.CreateFolderShareItemsResponse;
import com.samsung.android.sdk.ssf.share.io.FileShareServerError;
import com.samsung.android.sdk.ssf.share.io.GetSharedContentsInfoResponse;

import java.util.Locale;

public class ShareFileResponseListener<T> extends ResponseListener<T> {
    /**
     * Log tag passed to FileLog; only the listener constructor assigns it.
     */
    protected String TAG;
    /**
     * Status reported when a failure carries no NetworkResponse; on the future path it is never
     * replaced.
     */
    protected int HTTP_STATUS_CODE_ERROR = 400;
    /**
     * Set only by the future constructor; onResponse compares it by identity to decide which
     * response types are forwarded to the future.
     */
    private Class<T> typeArgumentClass;

    /**
     * Blocking variant: results reach the caller through the given RequestFuture, and clazz
     * selects which response types are passed on to it.
     */
    public ShareFileResponseListener(RequestFuture<T> mRequest, Class<T> clazz){
        super(mRequest);
        typeArgumentClass = clazz;
    }

    /**
     * Callback variant: results reach the listener as SsfResult values.
     */
    public ShareFileResponseListener(SsfListener l) {
        super(l);
        TAG = FileManager.class.getSimpleName();
    }

    @Override
    public void onProgress(int reqId, int progress, Object extra) {
        mSsfListener.onProgress(reqId, progress, extra);
    }

    @Override
    public void onResponse(int reqId, T response, int httpStatusCode, Object extra) {

        SsfResult ssfResult = new SsfResult();
        ssfResult.httpStatusCode = httpStatusCode;
        // With a future and a non-null body, only the two compared response classes complete the
        // future; for any other class the future gets no call here.
        if (mFuture != null && response != null) {
            if(typeArgumentClass == GetSharedContentsInfoResponse.class) {
                mFuture.onResponse(response);
            }
            if(typeArgumentClass == CreateFolderShareItemsResponse.class){
                mFuture.onResponse(response);
            }
        } else {
            // Listener path, also taken when the body is null: resultCode is set to 10000 whatever
            // the status.
            SsfResult ssfResultWithErrorCode = new SsfResult();
            ssfResultWithErrorCode.httpStatusCode = httpStatusCode;
            ssfResultWithErrorCode.resultCode = 10000;
           // A 200 with no body is passed on as a placeholder new Object(), so the listener gets a
           // non-null response, unlike the null that onError sends.
           if(httpStatusCode == 200 && response == null){
                mSsfListener.onResponse(reqId, new Object(), ssfResultWithErrorCode, extra);
           }else {
               mSsfListener.onResponse(reqId, response, ssfResultWithErrorCode, extra);
           }
        }
    }

    @Override
    public void onError(int reqId, VolleyError error, Object extra) {

        SsfResult ssfResult = new SsfResult();
        ssfResult.httpStatusCode = HTTP_STATUS_CODE_ERROR;

        NetworkResponse networkResponse = error.networkResponse;
        // Future path: the codes are filled in, but the future only receives the raw VolleyError,
        // and httpStatusCode stays 400.
        if (mFuture != null) {
            parseError(error, ssfResult);
            mFuture.onErrorResponse(error);
        } else {
            // For example, a 404 reply sets httpStatusCode to 404, while a failure with no reply
            // keeps 400.
            if (networkResponse != null) {
                ssfResult.httpStatusCode = networkResponse.statusCode;
            }

            parseError(error, ssfResult);
            // The response argument is null on every error.
            mSsfListener.onResponse(reqId, null, ssfResult, extra);
        }
    }

    private void parseError(VolleyError error, SsfResult ssfResult) {
        if (error != null) {
            // Defaults: -1 when the error matches none of the types below, and 12000 when no body
            // rcode is matched.
            int clientErrorCode = -1;
            int serverErrorCode = 12000;

            // Order matters: in Volley, NoConnectionError is a subclass of NetworkError, so it
            // must be tested before the generic NetworkError branch, which would otherwise give
            // 11000 instead of 11002.
            if (error instanceof CancelError) {
                FileLog.e("consume cancel error, this is just for release thread", TAG);
                clientErrorCode = 10006;
            } else if (error instanceof NoConnectionError || error instanceof SocketError) {
                Throwable cause = error.getCause();
                if (cause != null) {
                    FileLog.e(cause, TAG);
                }
                clientErrorCode = 11002;
            } else if (error instanceof TimeoutError) {
                FileLog.e("Timeout Error", TAG);
                clientErrorCode = 11001;
            } else if (error instanceof ServerError) {
                FileLog.e("Server Error", TAG);
                clientErrorCode = 12000;
            } else if (error instanceof com.android.volley.NetworkError) {
                FileLog.e("Network Error", TAG);
                clientErrorCode = 11000;
            }

            NetworkResponse networkResponse = error.networkResponse;
            // Stays empty when the error has no NetworkResponse.
            String errorMsg = "";
            if (networkResponse != null) {
                int statusCode = networkResponse.statusCode;
                byte[] data = networkResponse.data;
                String errorJson = "";
                if (data != null) {
                    // Decoded with the platform default charset.
                    errorJson = new String(data);
                }

                // Map the server's rcode to a server error code
                try {
                    // A body that is not valid JSON throws and is logged below, which leaves
                    // serverErrorCode at 12000; a null parse result has the same effect.
                    FileShareServerError wiseCastErrorJson = new Gson().fromJson(errorJson, FileShareServerError.class);

                    if (wiseCastErrorJson != null) {
                        // rcode is compared with long literals because values such as 4000201016
                        // exceed the int range; the first matching branch wins, and unmatched
                        // values keep 12000.
                        if (wiseCastErrorJson.rcode == 19008L
                                || wiseCastErrorJson.rcode == 4000400112L) {
                            serverErrorCode = 12001;
                        } else if (wiseCastErrorJson.rcode == 4000201016L) {
                            serverErrorCode = -41;
                        } else if (wiseCastErrorJson.rcode == 4000201017L) {
                            serverErrorCode = -42;
                        } else if (wiseCastErrorJson.rcode == 4000201018L) {
                            serverErrorCode = -43;
                        } else if (wiseCastErrorJson.rcode == 4000201022L) {
                            serverErrorCode = -44;
                        } else if (wiseCastErrorJson.rcode == 4000201024L) {
                            serverErrorCode = -45;
                        } else if (wiseCastErrorJson.rcode == 4000400112L) {
                            serverErrorCode = -46;
                        } else if (wiseCastErrorJson.rcode == 4000201009L) {
                            serverErrorCode = -47;
                        } else if (wiseCastErrorJson.rcode == 4150201001L) {
                            serverErrorCode = -18;
                        } else if (wiseCastErrorJson.rcode == 4000201021L) {
                            serverErrorCode = -49;
                        } else if (wiseCastErrorJson.rcode == 4000201025L) {
                            serverErrorCode = -50;
                        } else if (wiseCastErrorJson.rcode == 4000201026L) {
                            serverErrorCode = -51;
                        } else if (wiseCastErrorJson.rcode == 4000201031L) {
                            serverErrorCode = -52;
                        } else if (wiseCastErrorJson.rcode == 4000201035L) {
                            serverErrorCode = -53;
                        } else if (wiseCastErrorJson.rcode == 4000201038L) {
                            serverErrorCode = -54;
                        } else if (wiseCastErrorJson.rcode == 4000201003L) {
                            serverErrorCode = -55;
                        } else if (wiseCastErrorJson.rcode == 4000201004L) {
                            serverErrorCode = -56;
                        } else if (wiseCastErrorJson.rcode == 4000201008L) {
                            serverErrorCode = -57;
                        } else if (wiseCastErrorJson.rcode == 4000201019L) {
                            serverErrorCode = -58;
                        } else if (wiseCastErrorJson.rcode == 4000201014L) {
                            serverErrorCode = -59;
                        } else if (wiseCastErrorJson.rcode == 4000201028L) {
                            serverErrorCode = -60;
                        } else if (wiseCastErrorJson.rcode == 4000201033L) {
                            serverErrorCode = -61;
                        } else if (wiseCastErrorJson.rcode == 4000201034L) {
                            serverErrorCode = -62;
                        } else if (wiseCastErrorJson.rcode == 4000201001L) {
                            serverErrorCode = -63;
                        } else if (wiseCastErrorJson.rcode == 4000201002L) {
                            serverErrorCode = -64;
                        } else if (wiseCastErrorJson.rcode == 4000201029L) {
                            serverErrorCode = -65;
                        } else if (wiseCastErrorJson.rcode == 4000201030L) {
                            serverErrorCode = -66;
                        } else if (wiseCastErrorJson.rcode == 4050201001L) {
                            serverErrorCode = -67;
                        } else if (wiseCastErrorJson.rcode == 4000201011L) {
                            serverErrorCode = -68;
                        }
                    }
                } catch (Exception e) {
                    FileLog.e(e, TAG);
                }

                // A 504 status forces the timeout code 11001 even when the error type chose
                // another code above.
                if (statusCode == 504) {
                    clientErrorCode = 11001;
                }

                // Locale.US keeps the digits ASCII; for example, status 500 with body {} gives
                // HTTP ERROR [500 : {}].
                errorMsg = String.format(Locale.US, "HTTP ERROR [%d : %s]", statusCode, errorJson);
                FileLog.e(errorMsg, TAG);
            }
            // These three fields are written together and overwrite earlier values, while
            // httpStatusCode is left to the caller.
            ssfResult.serverErrorCode = serverErrorCode;
            ssfResult.resultCode = clientErrorCode;
            ssfResult.serverErrorMsg = errorMsg;
        }
    }
}
