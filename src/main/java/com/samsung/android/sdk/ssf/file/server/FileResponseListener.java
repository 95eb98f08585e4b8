/*
 * Turns the outcome of a file upload, download or delete request into either a typed response for
 * a blocking caller or an SsfResult callback for an asynchronous listener. Whether mFuture is set
 * decides the path, and typeArgumentClass picks which of the Download, Upload or Delete shapes is
 * built. Errors reach a blocking caller through the future's onResponse rather than as an
 * exception, so the caller reads the failure from httpStatusCode, resultCode and the server error
 * fields. parseError is the one place that maps a Volley error and the server's JSON body to those
 * codes.
 */
package com.samsung.android.sdk.ssf.file.server;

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
import com.samsung.android.sdk.ssf.file.io.DeleteFileResponse;
import com.samsung.android.sdk.ssf.file.io.DownloadFileResponse;
import com.samsung.android.sdk.ssf.file.io.FileServerError;
import com.samsung.android.sdk.ssf.file.io.UploadFileResponse;
import com.samsung.android.sdk.ssf.file.util.FileLog;

import java.util.Locale;

public class FileResponseListener<T> extends ResponseListener<T> {

    /**
     * Log tag handed to FileLog in parseError; only the listener constructor assigns it.
     */
    protected String TAG;

    /**
     * Starting httpStatusCode for every error result; parseError never changes it, so a 504 still
     * reports 400 here while its resultCode becomes 11001.
     */
    protected int HTTP_STATUS_CODE_ERROR = 400;
    /**
     * Compared by identity in onResponse and onError, so a subclass of one of the three response
     * types matches no branch.
     */
    private Class<T> typeArgumentClass;

    /**
     * Blocking form: the class tells onResponse and onError which typed response to build for the
     * future.
     */
    public FileResponseListener(RequestFuture future, Class<T> typeArgumentClass) {
        super(future);
        this.typeArgumentClass = typeArgumentClass;
    }

    /**
     * Asynchronous form: results go to the listener, and typeArgumentClass is left null.
     */
    public FileResponseListener(SsfListener ssfListener) {
        super(ssfListener);
        TAG = FileManager.class.getSimpleName();
    }

    @Override
    public void onProgress(int requestId, int progress, Object reserved) {
        // Progress always goes to the listener, even when a future is set.
        mSsfListener.onProgress(requestId, progress, reserved);
    }

    @Override
    public void onResponse(int requestId, Object resObject, int statusCode, Object reserved) {
        SsfResult result = new SsfResult();
        result.httpStatusCode = statusCode;
        // The typed path needs both a future and a response object. A blocking call with no
        // response object gets null; otherwise the raw object goes to the listener with only
        // httpStatusCode filled in.
        if (mFuture != null && resObject != null) {
            // For downloads resObject is the raw Volley NetworkResponse; only its body bytes are
            // handed to setResponse, and resultCode 0 marks success.
            if (typeArgumentClass == DownloadFileResponse.class) {
                DownloadFileResponse response = new DownloadFileResponse();
                response.resultCode = 0;
                response.setResponse(((NetworkResponse) resObject).data);
                mFuture.onResponse((T) response);

            } else if (typeArgumentClass == UploadFileResponse.class) {
                ((UploadFileResponse) resObject).httpStatusCode = statusCode;
                // Upload and delete arrive already parsed into their response types; the status
                // stamped just above is the only change before delivery.
                mFuture.onResponse((T) resObject);

            } else if (typeArgumentClass == DeleteFileResponse.class) {
                ((DeleteFileResponse) resObject).httpStatusCode = statusCode;
                mFuture.onResponse((T) resObject);
            }
        } else if (mFuture != null) {
            // Future set but nothing to parse, so the waiting caller receives null.
            mFuture.onResponse((T) resObject);
        } else {
            mSsfListener.onResponse(requestId, resObject, result, reserved);
        }
    }

    @Override
    public void onError(int requestId, VolleyError volleyError, Object reserved) {
        SsfResult result = new SsfResult();
        result.httpStatusCode = HTTP_STATUS_CODE_ERROR;
        // Fills resultCode, serverErrorCode and serverErrorMsg; httpStatusCode keeps the 400 set
        // above.
        parseError(volleyError, result);

        if (mFuture != null) {
            // A blocking caller gets the failure as a normal response of the expected type, built
            // from the same four fields, so the future completes instead of failing.
            if (typeArgumentClass == UploadFileResponse.class) {
                UploadFileResponse response = new UploadFileResponse();
                response.httpStatusCode = result.httpStatusCode;
                response.resultCode = result.resultCode;
                response.serverErrorCode = result.serverErrorCode;
                response.serverErrorMsg = result.serverErrorMsg;
                mFuture.onResponse((T) response);

            } else if (typeArgumentClass == DownloadFileResponse.class) {
                DownloadFileResponse response = new DownloadFileResponse();
                response.httpStatusCode = result.httpStatusCode;
                response.resultCode = result.resultCode;
                response.serverErrorCode = result.serverErrorCode;
                response.serverErrorMsg = result.serverErrorMsg;
                mFuture.onResponse((T) response);

            } else if (typeArgumentClass == DeleteFileResponse.class) {
                DeleteFileResponse response = new DeleteFileResponse();
                response.httpStatusCode = result.httpStatusCode;
                response.resultCode = result.resultCode;
                response.serverErrorCode = result.serverErrorCode;
                response.serverErrorMsg = result.serverErrorMsg;
                mFuture.onResponse((T) response);
            }
        } else {
            // No response object on this path; the listener learns of the failure only from the
            // SsfResult codes.
            mSsfListener.onResponse(requestId, null, result, reserved);
        }
    }

    /**
     * resultCode comes from the error'TimeoutError class, serverErrorCode from the server's rcode. errorCode
     * starts at 12000, so an unmapped rcode, an unparsable body or no response at all still
     * reports 12000.
     */
    private void parseError(VolleyError volleyError, SsfResult result) {
        String errorMessage = "";
        int errorCode = 12000;
        int resultCode;

        if (volleyError == null) {
            // Only the result code is set when there is no error object
            result.resultCode = -1;

        } else {
            if (volleyError instanceof CancelError) {
                FileLog.e("consume cancel error, this is just for release thread", TAG);
                // A cancelled request maps to 10006 and still goes through the response-body
                // parsing below.
                resultCode = 10006;

            } else if (volleyError instanceof NoConnectionError
                    || volleyError instanceof SocketError) {

                Throwable cause = volleyError.getCause();
                if (cause != null) {
                    FileLog.e(cause, TAG);
                }
                resultCode = 11002;

            } else if (volleyError instanceof TimeoutError) {
                FileLog.e("Timeout Error", TAG);
                resultCode = 11001;

            } else if (volleyError instanceof ServerError) {
                FileLog.e("Server Error", TAG);
                resultCode = 12000;

            } else if (volleyError instanceof com.android.volley.NetworkError) {
                FileLog.e("Network Error", TAG);
                resultCode = 11000;

            } else {
                // Any other VolleyError, including a plain one, gets -1 but still has its body
                // parsed below.
                resultCode = -1;
            }

            // The body is read whatever the error class; without one, serverErrorCode stays 12000
            // and the message stays empty. Example: a TimeoutError with no response ends with
            // resultCode 11001, serverErrorCode 12000 and an empty message.
            NetworkResponse networkResponse = volleyError.networkResponse;
            if (networkResponse != null) {
                int statusCode = networkResponse.statusCode;
                // Bytes are decoded with the platform default charset, and a null body becomes an
                // empty string so the message below never prints null.
                String data = networkResponse.data != null ? new String(networkResponse.data) : "";

                try {
                    // A body that is not valid JSON throws and is caught below, and a null parse
                    // result is skipped; both leave errorCode at 12000.
                    FileServerError error = new Gson().fromJson(data, FileServerError.class);

                    if (error != null) {
                        // Map the server's rcode to a client error code
                        if (error.rcode == 19008L || error.rcode == 4000400112L) {
                            // Two different rcodes share 12001 here, and any rcode not listed
                            // keeps 12000.
                            errorCode = 12001;

                        } else if (error.rcode == 20003L) {
                            // Example: a ServerError whose body carries rcode 20003 ends with
                            // resultCode 12000 and serverErrorCode -16.
                            errorCode = -16;

                        } else if (error.rcode == 39101L) {
                            errorCode = -18;

                        } else if (error.rcode == 39115L) {
                            errorCode = -24;

                        } else if (error.rcode == 39116L) {
                            errorCode = -17;

                        } else if (error.rcode == 39119L) {
                            errorCode = -20;

                        } else if (error.rcode == 32008L) {
                            errorCode = -31;

                        } else if (error.rcode == 32002L) {
                            errorCode = -32;

                        } else if (error.rcode == 39506L) {
                            errorCode = -34;

                        } else if (error.rcode == 39117L) {
                            errorCode = -19;

                        } else if (error.rcode == 39120L) {
                            errorCode = -25;

                        } else if (error.rcode == 39047L) {
                            errorCode = -37;

                        } else if (error.rcode == 32006L) {
                            errorCode = -38;

                        } else if (error.rcode == 9900000L) {
                            errorCode = -102;

                        } else if (error.rcode == 39045L) {
                            errorCode = -39;
                        }
                    }

                } catch (Exception e) {
                    // Parse failures are only logged, so the 504 check and the message below still
                    // run.
                    FileLog.e(e, TAG);
                }

                // A 504 counts as a timeout whatever the error class, overriding the resultCode
                // chosen above.
                if (statusCode == 504) {
                    resultCode = 11001;
                }

                // Example: status 500 with body {} gives "HTTP ERROR [500 : {}]"; Locale.US keeps
                // the number in ASCII digits.
                errorMessage = String.format(Locale.US, "HTTP ERROR [%d : %s]", statusCode, data);
                FileLog.e(errorMessage, TAG);
            }

            // All three fields are written together whenever an error object exists.
            result.serverErrorCode = errorCode;
            result.resultCode = resultCode;
            result.serverErrorMsg = errorMessage;
        }
    }
}
