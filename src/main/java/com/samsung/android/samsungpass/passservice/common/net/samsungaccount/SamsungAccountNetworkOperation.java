/*
 * Shared base for account-server requests. Subclasses supply the method code, URI and tag, and may
 * override params, body and content type; sendRequest gathers these, logs them and hands them to a
 * NetworkImpl created for this operation. The constructor snapshots the stored account's user ID
 * and access token, which go into the headers of every request. The inner response class turns the
 * result into exactly one onResult or onError call on the listener given at construction. A "USR_"
 * error code in an XML error body is passed through as an int; every other failure reports 16.
 */
package com.samsung.android.samsungpass.passservice.common.net.samsungaccount;

import android.os.Build;
import android.text.TextUtils;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.DropBoxUtil;
import com.samsung.android.samsungpass.base.common.utils.XmlParser;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkImpl;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkImplResponse;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkImplResponseListener;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkImpls;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperation;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

abstract class SamsungAccountNetworkOperation implements NetworkOperation {
    private static final String HEADER_MODEL = "x-osp-clientmodel";
    private static final String HEADER_VERSION = "x-osp-clientversion";
    private static final String HEADER_OS_VERSION = "x-osp-clientosversion";
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String AUTHORIZATION_PREFIX = "Bearer ";
    private static final String HEADER_USER_ID = "x-osp-userId";
    private static final String HEADER_APP_ID = "x-osp-appId";
    private final NetworkOperationResponseListener mNetworkOperationResponseListener;
    private final String mUserId;
    private final String mAuthorization;
    private final NetworkImpl mNetworkImpl;

    public SamsungAccountNetworkOperation(@NonNull NetworkOperationResponseListener responseListener) {
        mNetworkOperationResponseListener = responseListener;
        // Each operation object builds its own NetworkImpl from the application context during
        // construction.
        mNetworkImpl = NetworkImpls.createOperationImpl(SamsungPassApplicationContext.getApplicationContext(),
                0);
        // User ID and token are read once, so a token refreshed after construction is not used by
        // this operation.
        mUserId = SamsungAccountManager.getInstance().getStoredSamsungAccount().getUserId();
        mAuthorization = SamsungAccountManager.getInstance().getStoredSamsungAccount().getAccessToken();
    }

    /**
     * The map is rebuilt on every getHeaders call. A null user ID makes ImmutableMap.copyOf throw,
     * while a null token becomes the text "Bearer null". For example, token "abc" gives the header
     * "Bearer abc".
     */
    private Map<String, String> getCommonHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put(HEADER_MODEL, Build.MODEL);
        headers.put(HEADER_VERSION, "15.3.00.9");
        headers.put(HEADER_OS_VERSION, String.valueOf(Build.VERSION.SDK_INT));
        headers.put(HEADER_AUTHORIZATION, AUTHORIZATION_PREFIX + mAuthorization);
        headers.put(HEADER_USER_ID, mUserId);
        headers.put(HEADER_APP_ID, "YOUR_APP_ID");
        return ImmutableMap.copyOf(headers);
    }

    /**
     * This default is an empty map, so operations that do not override it send no parameters.
     */
    @NonNull
    public Map<String, String> getParams() {
        return new HashMap<>();
    }

    @NonNull
    public Map<String, String> getHeaders() {
        return getCommonHeaders();
    }

    @NonNull
    public String getBody() {
        // This default is encoded by sendRequest into a zero-length byte array.
        return "";
    }

    @NonNull
    public String getBodyContentsType() {
        // This JSON type is sent even with the empty default body; PostEncryptionKeyOperation
        // overrides it with XML.
        return "application/json;charset=UTF-8";
    }

    public abstract int getMethod();

    @NonNull
    public abstract String getUri();

    @Nullable
    public abstract String getTag();

    @Override
    public void sendRequest() {
        // Each getter is called once for logging and again for sending, so overrides must return
        // the same value on every call. For example, GetPublicKeyOperation re-encodes its query
        // and rereads the serial each time.
        PSLog.d(getTag(), "Uri{" + getUri() + "}");
        PSLog.d(getTag(), "Params" + getParams());
        // Only header names are logged so the access token stays out of the log
        PSLog.d(getTag(), "Headers" + getHeaders().keySet());
        PSLog.d(getTag(), "Body{" + getBody() + "}");
        // The body is encoded as UTF-8 to match the charset named in both content types.
        mNetworkImpl.sendRequest(getMethod(),
                                 getUri(),
                                 getHeaders(),
                                 getParams(),
                                 getBody().getBytes(Charset.forName("UTF-8")),
                                 getBodyContentsType(),
                                 new SamsungAccountNetworkResponse(mNetworkOperationResponseListener));
    }

    /**
     * This is a non-static inner class, so its log calls can use the enclosing operation's getTag.
     */
    public class SamsungAccountNetworkResponse implements NetworkImplResponseListener {
        private final NetworkOperationResponseListener mNetworkOperationResponseListener;

        private SamsungAccountNetworkResponse(NetworkOperationResponseListener responseListener) {
            mNetworkOperationResponseListener = responseListener;
        }

        @Override
        public void onResponse(@NonNull NetworkImplResponse response) {
            PSLog.v(getTag(), "onResponse : " + response.getData());
            // Null or empty data on success is turned into error 16, so onResult only ever
            // receives non-empty text.
            if (TextUtils.isEmpty(response.getData())) {
                PSLog.w(getTag(), "response.getData() is empty");
                mNetworkOperationResponseListener.onError(16);
                return;
            }
            mNetworkOperationResponseListener.onResult(response.getData());
        }

        @Override
        public void onErrorResponse(int status, @Nullable NetworkImplResponse response) {
            // 16 remains the code unless a "USR_" code in the body parses as an int.
            int errorCode = 16;
            int parsingErrorCode = -1;
            if (response != null) {
                if (!TextUtils.isEmpty(response.getData())) {
                    try {
                        PSLog.e(getTag(), "onErrorResponse : " + response.getData());
                    } catch (IllegalArgumentException | IllegalStateException ie) {
                        PSLog.i(getTag(), "Not expected response");
                    }
                    String errorCodeString = XmlParser.getItem(response.getData(), "error", "code");
                    // The code uses contains, not a prefix test. For example, "USR_3017" becomes
                    // "3017" and then 3017. "X_USR_12" becomes "X_12", parsing fails, and the code
                    // stays 16.
                    if (errorCodeString != null && errorCodeString.contains("USR_")) {
                        try {
                            parsingErrorCode = Integer.parseInt(errorCodeString.replace("USR_", ""));
                            errorCode = parsingErrorCode;
                        } catch (NumberFormatException nfe) {
                            PSLog.w(getTag(), "error code parsing" + " failed" + errorCodeString);
                        }
                    }
                    // Three entries are written to the drop box: status plus raw body, the
                    // extracted code, and the message. This happens only when the body is
                    // non-empty.
                    DropBoxUtil.addText(SamsungPassApplicationContext.getApplicationContext(),
                            getTag() + " error:" + response.getStatusCode() + "," + response.getData());
                    DropBoxUtil.addText(SamsungPassApplicationContext.getApplicationContext(),
                            getTag() + " error code:" + XmlParser.getItem(response.getData(),
                                    "error",
                                    "code"));
                    DropBoxUtil.addText(SamsungPassApplicationContext.getApplicationContext(),
                            getTag() + " error message:" + XmlParser.getItem(response.getData(),
                                    "error",
                                    "message"));
                }
            }
            PSLog.e(getTag(), "Samsung account network request fail");
            // Every failure path ends here, including a null response, so the listener always gets
            // exactly one onError.
            mNetworkOperationResponseListener.onError(errorCode);
        }
    }
}
