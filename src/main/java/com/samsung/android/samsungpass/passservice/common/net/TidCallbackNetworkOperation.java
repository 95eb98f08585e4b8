/*
 * Sends a single JSON callback to a caller-supplied URL and passes the outcome to a
 * NetworkOperationResponseListenerV2. The constructor only stores the token, certificates,
 * encrypted values, image map and match flag. sendRequest builds the body from them at send time
 * and hands it to a NetworkImpl, together with an empty header and param map. That NetworkImpl is
 * created with the application context when the object is built. The nested TidCallbackResponse
 * receives the result and calls onResult with the response data on success, or onError with a
 * status or network error code on failure.
 */
package com.samsung.android.samsungpass.passservice.common.net;

import android.text.TextUtils;

import com.samsung.android.authfw.pass.common.args.JsonHelper;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkImpl;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkImplResponse;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkImplResponseListener;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkImpls;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperation;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListenerV2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class TidCallbackNetworkOperation implements NetworkOperation {
    private static final String TAG = TidCallbackNetworkOperation.class.getSimpleName();
    private final String mBaseCallbackUrl;

    private final NetworkOperationResponseListenerV2 mNetworkOperationResponseListener;
    private final String mBase64DrkCert;
    private final String mBase64ServiceCert;
    private final String mBase64EncSek;
    private final String mBase64EncPi;
    private final String mBase64EncScramblingKey;
    private final Map<String, String> mEncryptedImages;
    private final String mPiMatched;
    private final String mBase64EncDocInfo;
    private final String mSpTidToken;
    /**
     * This is created per instance at construction, so the application context must be available
     * even if sendRequest is never called.
     */
    private final NetworkImpl mNetworkImpl = NetworkImpls.createOperationImpl(SamsungPassApplicationContext.getApplicationContext(), 0);

    public TidCallbackNetworkOperation(String baseCallbackUrl,
                                       String spTidToken,
                                       String base64DrkCert,
                                       String base64ServiceCert,
                                       String base64EncSek,
                                       String base64EncPi,
                                       String base64EncScramblingKey,
                                       Map<String, String> base64EncImages,
                                       String piMatched,
                                       String base64EncDocInfo,
                                       @NonNull NetworkOperationResponseListenerV2 responseListener) {
        this.mBaseCallbackUrl = baseCallbackUrl;
        this.mSpTidToken = spTidToken;
        this.mBase64DrkCert = base64DrkCert;
        this.mBase64ServiceCert = base64ServiceCert;
        this.mBase64EncSek = base64EncSek;
        this.mBase64EncPi = base64EncPi;
        this.mBase64EncScramblingKey = base64EncScramblingKey;
        this.mEncryptedImages = base64EncImages;
        this.mPiMatched = piMatched;
        this.mBase64EncDocInfo = base64EncDocInfo;
        this.mNetworkOperationResponseListener = responseListener;
    }

    private byte[] getBody() {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("spTidToken", this.mSpTidToken);
        bodyMap.put("drkCert", this.mBase64DrkCert);
        bodyMap.put("fwTidCert", this.mBase64ServiceCert);
        bodyMap.put("eSEK", this.mBase64EncSek);
        bodyMap.put("ePI", this.mBase64EncPi);
        bodyMap.put("piMatched", this.mPiMatched);
        bodyMap.put("eDocInfo", this.mBase64EncDocInfo);
        bodyMap.put("eScramblingKey", this.mBase64EncScramblingKey);
        // Images are merged as top-level keys after the fixed fields, so an image key equal to a
        // fixed name such as ePI replaces that value.
        bodyMap.putAll(this.mEncryptedImages);

        // The flat map becomes one JSON object whose key order follows HashMap iteration, not the
        // order of the put calls.
        String body = JsonHelper.getGson().toJson(bodyMap);
        // The body carries the token, so only its size is logged
        PSLog.d(TAG, "body length : " + body.length());
        return body.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public void sendRequest() {
        // One empty map is passed as both headers and params
        Map<String, String> headersAndParams = new HashMap<>();
        // The body is rebuilt on each call, so calling sendRequest twice sends two requests with
        // identical content.
        this.mNetworkImpl.sendRequest(1,
                this.mBaseCallbackUrl,
                headersAndParams,
                headersAndParams,
                getBody(),
                "application/json;charset=UTF-8",
                new TidCallbackResponse());
    }

    public final class TidCallbackResponse
            implements NetworkImplResponseListener {
        /**
         * The private constructor means only this operation can create the listener it passes to
         * NetworkImpl.
         */
        private TidCallbackResponse() {
        }

        @Override
        public void onResponse(@NonNull NetworkImplResponse networkImplResponse) {
            PSLog.v(TAG, "onResponse : statusCode : " + networkImplResponse.getStatusCode());
            // Every response routed here goes to onResult with only its data; the status code is
            // logged but not passed on.
            mNetworkOperationResponseListener.onResult(networkImplResponse.getData());
        }

        @Override
        public void onErrorResponse(int networkErrorCode, @Nullable NetworkImplResponse response) {
            PSLog.e(TAG, "NetworkErrorCode " + networkErrorCode);
            PSLog.d(TAG, "CallbackUrl was " + mBaseCallbackUrl);
            // With no response the listener is given the network error code instead of a status
            // code.
            if (response == null) {
                PSLog.w(TAG, "response is null");
                mNetworkOperationResponseListener.onError(networkErrorCode);
                return;
            }
            // The listener is told before the error body is logged, and here it gets the HTTP
            // status code rather than networkErrorCode.
            mNetworkOperationResponseListener.onError(response.getStatusCode());
            String errorResponse = response.getData();
            if (TextUtils.isEmpty(errorResponse)) {
                PSLog.w(TAG, "errorResponse is null");
            } else {
                PSLog.e(TAG, "errorResponse is " + errorResponse);
            }
        }
    }
}
