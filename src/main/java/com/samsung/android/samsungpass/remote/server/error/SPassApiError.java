package com.samsung.android.samsungpass.remote.server.error;

import com.android.volley.toolbox.HttpHeaderParser;
import com.samsung.android.samsungpass.base.common.logging.LogExtension;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Sp ass api error.
 */
public class SPassApiError extends Exception {
    private static final String TAG = "SPassApiError";

    private static final int NO_ERROR_FROM_NETWORK = -1;
    private int mHttpStatusCode = -1;
    private String mRespBody = null;
    private String mResultMessage = null;
    private String mResultCode = null;
    private String mDetail = null;
    private HashMap<String, String> mHeaders = null;
    private boolean mbNotModified = false;
    private long mNetworkTimeMs = 0;
    private boolean mIsProcessed = false;
    private String mPath = "";

    /**
     * Instantiates a new Sp ass api error.
     *
     * @param cause the cause
     */
    public SPassApiError(final Throwable cause) {
        super(cause);
    }

    /**
     * Instantiates a new Sp ass api error.
     *
     * @param message the message
     */
    public SPassApiError(final String message) {
        super(message);
    }

    /**
     * Instantiates a new Sp ass api error.
     *
     * @param message the message
     * @param cause   the cause
     */
    public SPassApiError(final String message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * Instantiates a new Sp ass api error.
     *
     * @param httpCode the http code
     * @param code     the code
     * @param detail   the detail
     */
    public SPassApiError(final int httpCode, final String code, final String detail) {
        mHttpStatusCode = httpCode;
        mResultCode = code;
        mDetail = detail;
    }

    /**
     * Instantiates a new Sp ass api error.
     *
     * @param error the error
     */
    public SPassApiError(final VolleyError error) {
        super(error.toString());

        final NetworkResponse response = error.networkResponse;
        if (response != null) {
            setNetworkErrorData(response.statusCode,
                    response.data, response.headers,
                    response.notModified, error.getNetworkTimeMs());
        }
    }

    /**
     * Instantiates a new S pass api error.
     *
     * @param errorCode     the error code
     * @param data          the data
     * @param headers       the headers
     * @param notModified   the not modified
     * @param networkTimeMs the network time ms
     */
    public SPassApiError(int errorCode, byte[] data, Map<String, String> headers, boolean notModified, long networkTimeMs) {
        setNetworkErrorData(errorCode, data, headers, notModified, networkTimeMs);
    }

    private void setNetworkErrorData(int statusCode, byte[] data, Map<String, String> headers, boolean notModified, long networkTimeMs) {
        mHttpStatusCode = statusCode;
        if (data != null && data.length > 0) {
            try {
                mRespBody = new String(data, HttpHeaderParser.parseCharset(headers));
            } catch (UnsupportedEncodingException | NullPointerException e) {
                AppLog.e(TAG, "setNetworkErrorData: getHeader", e);
                mRespBody = null;
            }
        }

        if (mRespBody != null) {
            try {
                JSONObject body = new JSONObject(mRespBody);
                mResultCode = body.getString("resultCode");
                mResultMessage = body.getString("resultMessage");
            } catch (JSONException e) {
                AppLog.e(TAG, "setNetworkErrorData: getResult", e);
            }
        }

        if (headers != null && headers.size() > 0) {
            mHeaders = new HashMap<>();
            mHeaders.putAll(headers);
        }

        mbNotModified = notModified;
        mNetworkTimeMs = networkTimeMs;
    }

    /**
     * Checkif server response error boolean.
     *
     * @return the boolean
     */
    public boolean checkIfServerRespError() {
        return mHttpStatusCode != -1;
    }

    /**
     * Gets http status code.
     *
     * @return the http status code
     */
    public int getHttpStatusCode() {
        return mHttpStatusCode;
    }

    public String getPath() {
        return mPath;
    }

    /**
     * Gets result code.
     *
     * @return the result code
     */
    public String getResultCode() {
        if (mHttpStatusCode == NO_ERROR_FROM_NETWORK) {
            return "NO_NETWORK_ERROR";
        }
        return mResultCode;
    }

    /**
     * Gets detail.
     *
     * @return the detail
     */
    public String getResultDetail() {
        return mDetail;
    }

    /**
     * Gets result message.
     *
     * @return the result message
     */
    public String getResultMessage() {
        if (mHttpStatusCode == NO_ERROR_FROM_NETWORK) {
            return "NO_NETWORK_ERROR";
        }
        return mResultMessage;
    }

    /**
     * Is processed boolean.
     *
     * @return the boolean
     */
    public boolean isProcessed() {
        return mIsProcessed;
    }

    public void setPath(String path) {
        mPath = path;
    }

    /**
     * Sets processed.
     *
     * @param processed the processed
     */
    public void setProcessed(boolean processed) {
        mIsProcessed = processed;
    }

    @Override
    public String toString() {
        final StringBuilder res = new StringBuilder();
        res.append("Converting SPassAPIError to String\n");
        if (checkIfServerRespError()) {
            res.append("------------- Network Error ---------------\n");
            res.append("-   StatusCode:  ").append(mHttpStatusCode).append("\n");

            if (mHeaders != null && !mHeaders.isEmpty()) {
                res.append("-   Headers \n");
                for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                    res.append("-   ").append(entry.getKey()).append("=")
                            .append(LogExtension.encryptPersonalValue(entry.getKey(), entry.getValue())).append("\n");
                }
            } else {
                res.append("-   Headers :  None  \n");
            }

            res.append("-   mbNotModified ").append(mbNotModified).append("\n");
            res.append("-   mNetworkTimeMs ").append(mNetworkTimeMs).append("\n");
            if (mRespBody != null) {
                res.append("-   BODY:").append(mRespBody).append("\n");
            } else {
                res.append("-   BODY:   None  \n");
            }
        } else {
            res.append("------------- NON Network Error -----------\n");
            res.append("--   ").append(getMessage()).append("\n");
        }

        return res.append("-----------------------------------------------\n").toString();
    }
}
