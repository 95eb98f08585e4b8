package com.samsung.android.sdk.ssf.contact.server;

import android.text.TextUtils;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.sdk.ssf.SsfResult;
import com.samsung.android.sdk.ssf.common.model.CancelError;
import com.samsung.android.sdk.ssf.common.model.GsonRequest;
import com.samsung.android.sdk.ssf.common.model.SocketError;
import com.samsung.android.sdk.ssf.common.util.Compressor;
import com.samsung.android.sdk.ssf.contact.io.ContactErrorResponse;

import java.io.IOException;

/**
 * This class contains the details of the error occurred during Contact API call
 * <p>
 */
public class ContactException extends IOException {
    private static final long serialVersionUID = 7022370495842139763L;

    /**
     * Each constructor fills this in. getMessage returns it because the IOException message itself
     * is never set.
     */
    private StringBuilder detailMessage;

    private SsfResult result;
    private ContactErrorResponse ssfError;

    /**
     * Constructs an ContactException based on given error code and message.
     * <p>
     *
     * @param errorCode the error code
     * @param message the detail message for this case
     */
    public ContactException(int errorCode, String message) {
        // Only the result code is set. The HTTP status, server code and server message stay at
        // their SsfResult defaults.
        detailMessage = new StringBuilder();
        result = new SsfResult();
        result.resultCode = errorCode;
        setInternalMessage(message);
    }

    /**
     * This method handles ContactException returned from server and builds a
     * relevant user readable error message.
     * <p>
     *
     * @param exception The error that has occurred
     */
    public ContactException(VolleyError exception) {
        detailMessage = new StringBuilder();
        // processError creates result, so it must run before result.resultCode is read below. The
        // message ends like "... ResultCode:11001".
        processError(exception);
        detailMessage.append(" ResultCode:" + result.resultCode);
        if (ssfError != null) {
            detailMessage.append(" ServerErrorCode:" + ssfError.getRcode()
                    + " ServerMsg:" + ssfError.getRmsg());
        }
    }

    /**
     * This method handles ContactException returned from server and builds a
     * relevant user readable error message.
     * <p>
     *
     * @param result The result of the failed request
     */
    public ContactException(SsfResult result) {
        detailMessage = new StringBuilder();
        this.result = result;
        // A null result leaves the message empty.
        if (result != null) {
            // For 12000 this reads "Internal Server Error Server error Code: <rcode> Server error
            // Message: <rmsg>".
            setInternalMessage(getStatusCodeMessage(result) + " Server error Code: "
                    + getServerErrorCode() + " Server error Message: " + getServerErrorMessage());
        }
    }

    private void setInternalMessage(String message) {
        detailMessage.append(message);
    }

    /**
     * This method returns the detail exception message along with server error code and
     * error message if any.
     * <p>
     * @return the detail message for the error that has occurred
     */
    @Override
    public String getMessage() {
        return detailMessage.toString();
    }

    /**
     * Returns the error code associated with this exception.
     * <p>
     *
     * @return the error code associated with this exception.
     */
    public int getErrorCode() {
        return result.resultCode;
    }

    /**
     * This method returns the associated Http StatusCode
     * <p>
     * @return HttpStatusCode if any, else will return zero (0)
     */
    public int getHttpStatusCode() {
        return result.httpStatusCode;
    }

    /**
     * This method returns the Server Error code
     * <p>
     * @return the server error code
     */
    public long getServerErrorCode() {
        return result.serverErrorCode;
    }

    /**
     * This method returns server error message
     * <p>
     * @return server error message for this error
     */
    public String getServerErrorMessage() {
        return result.serverErrorMsg;
    }

    /**
     * When an error matches several types, the first branch wins and sets the code.
     */
    private void processError(VolleyError error) {
        result = new SsfResult();
        Gson gson = new Gson();
        String data = null;
        if (error != null) {
        if (error instanceof ParseError) {
            result.resultCode = 11003;
            setInternalMessage(error.getMessage());
        } else if (error instanceof CancelError) {
            result.resultCode = 10006;
            setInternalMessage(error.getMessage());
        } else if (error instanceof TimeoutError) {
            result.resultCode = 11001;
            setInternalMessage(error.getMessage());
        } else if (error instanceof NoConnectionError || error instanceof SocketError) {
            result.resultCode = 11002;
            setInternalMessage(error.getMessage());
        } else {
            // 11000 and 12000 are fallbacks; a readable response body below overwrites them.
            if (error instanceof com.android.volley.NetworkError) { // HttpClientErrors
                result.resultCode = 11000;
            } else if (error instanceof ServerError) {// ServerError
                result.resultCode = 12000;
            }
            NetworkResponse networkResponse = error.networkResponse;
            // Without a network response, the fallback code stays and nothing is added to the
            // message here.
            if (networkResponse != null) {
                try {
                    if (networkResponse.data != null) {
                        // A gzipped body must be decompressed before it is turned into text. The
                        // String constructor takes the HttpHeaderParser.parseCacheHeaders(...) value as a charset name.
                        if (GsonRequest.isGZiped(networkResponse)) {
                            byte[] decompressedData = Compressor
                                    .decompress(networkResponse.data);
                            data = new String(decompressedData,
                                    HttpHeaderParser.parseCharset(networkResponse.headers));
                        } else {
                            data = new String(networkResponse.data,
                                    HttpHeaderParser.parseCharset(networkResponse.headers));
                        }
                    }
                    // A missing or empty body skips parsing and ends as 11003 below.
                    if (!TextUtils.isEmpty(data)) {
                        ssfError = gson.fromJson(data, ContactErrorResponse.class);
                    }
                    // The HTTP status is stored first because getStatusCode derives the result
                    // code from it.
                    result.httpStatusCode = networkResponse.statusCode ;
                    if (ssfError != null) {
                        result.resultCode =  ssfError.getStatusCode(result.httpStatusCode);
                        result.serverErrorCode = ssfError.getRcode();
                        result.serverErrorMsg = ssfError.getRmsg();
                    } else {
                        // A response without a parsable error body counts as a parse error.
                        result.resultCode = 11003;
                    }
                } catch (JsonSyntaxException | IOException exception) {
                    // A body that cannot be decompressed, decoded or parsed also gives 11003, and
                    // the original error message is appended.
                    result.resultCode = 11003;
                    setInternalMessage(error.getMessage());
                }
            }
        }
        }
    }

    /**
     * Unknown codes, including the success code 10000, map to "IO Error".
     */
    private String getStatusCodeMessage(SsfResult result) {
        String message;
        switch (result.resultCode) {
            case 11003:
                message = "Network Parse Error";
                break;
            case 11001:
                message = "Network Timedout";
                break;
            case 11000:
                message = "Network error";
                break;
            case 12000:
                message = "Internal Server Error";
                break;
            case 11002:
                message = "No Network Connection";
                break;
            case 10006:
                message = "Request is Cancelled";
                break;
            case 30001:
                message = "Not allowed in Main Thread";
                break;
            case 30002:
                message = "Bad Access Token";
                break;
            default:
                message = "IO Error";
                break;
        }
        return message;
    }
}
