/*
 * Sends a FIDO UAF response to the Samsung Pass server and turns the server's reply into either
 * post data or an error code. UafResponseArguments is built through its Builder, and build
 * validates it; it carries the app identity, event id, verification type, operation type and the
 * Intent holding the UAF client's result. The UafResponse constructor hands the common values to
 * UafOperation and keeps the operation type, Intent and listener for itself. request() converts
 * the Intent into UAF response JSON and posts it together with a UafOperationListener that wraps
 * this object. parseResponse takes the server's reply text and reports through the same listener
 * that sendError uses.
 */
package com.samsung.android.samsungpass.passservice.authentication.fido;

import android.content.Intent;
import android.text.TextUtils;

import com.samsung.android.authfw.client.sdk.ServerResponse;
import com.samsung.android.authfw.client.sdk.UafClient;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;

public class UafResponse extends UafOperation {
    /**
     * Immutable holder whose values are copied one for one from a Builder; the static getters
     * below let UafResponse read them.
     */
    public static final class UafResponseArguments {
        @NonNull private final String appId;
        @NonNull private final String appVersion;
        @NonNull private final String appHash;
        @NonNull private final String samsungEventId;
        private final int verificationType;
        @NonNull private final String fidoOperationType;
        @NonNull private final Intent responseData;

        /**
         * The marker argument is ignored; it only gives this public constructor a different
         * signature from the private one.
         */
        public UafResponseArguments(Builder builder, UafArgumentsMarker marker) {
            this(builder);
        }

        private UafResponseArguments(Builder builder) {
            this.appId = Builder.getAppId(builder);
            this.appVersion = Builder.getAppVersion(builder);
            this.appHash = Builder.getAppHash(builder);
            this.samsungEventId = Builder.getSamsungEventId(builder);
            this.verificationType = Builder.getVerificationType(builder);
            this.fidoOperationType = Builder.getFidoOperationType(builder);
            this.responseData = Builder.getResponseData(builder);
        }

        public static String getAppHash(UafResponseArguments uafResponseArguments) {
            return uafResponseArguments.appHash;
        }

        public static String getAppId(UafResponseArguments uafResponseArguments) {
            return uafResponseArguments.appId;
        }

        public static String getAppVersion(UafResponseArguments uafResponseArguments) {
            return uafResponseArguments.appVersion;
        }

        public static String getFidoOperationType(UafResponseArguments uafResponseArguments) {
            return uafResponseArguments.fidoOperationType;
        }

        public static Intent getResponseData(UafResponseArguments uafResponseArguments) {
            return uafResponseArguments.responseData;
        }

        public static String getSamsungEventId(UafResponseArguments uafResponseArguments) {
            return uafResponseArguments.samsungEventId;
        }

        public static int getVerificationType(UafResponseArguments uafResponseArguments) {
            return uafResponseArguments.verificationType;
        }

        /**
         * The appCertHash argument becomes the Builder's appHash, and null is passed for the
         * marker. No check happens here; checks run when build() is called.
         */
        public static Builder newBuilder(@NonNull String appId,
                @NonNull String appVersion,
                @NonNull String appCertHash,
                @NonNull String samsungEventId,
                int verificationType,
                @NonNull String fidoOperationType,
                @NonNull Intent responseData) {
            return new Builder(appId, appVersion, appCertHash, samsungEventId, verificationType, fidoOperationType, responseData, null);
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so each of the five strings must be
         * non-null and non-empty, or checkArgument throws IllegalArgumentException with the
         * offending value in its message. verificationType and responseData are not checked.
         */
        public void validate() {
            Preconditions.checkArgument(!TextUtils.isEmpty(this.appId), "appId is invalid : " + this.appId);
            Preconditions.checkArgument(!TextUtils.isEmpty(this.appVersion), "appVersion is invalid : " + this.appVersion);
            Preconditions.checkArgument(!TextUtils.isEmpty(this.appHash), "appHash is invalid : " + this.appHash);
            Preconditions.checkArgument(!TextUtils.isEmpty(this.samsungEventId), "samsungEventId is invalid : " + this.samsungEventId);
            Preconditions.checkArgument(!TextUtils.isEmpty(this.fidoOperationType), "fidoOperationType is invalid : " + this.fidoOperationType);
        }

        /**
         * The Builder has no setters: every value is fixed in its constructor, and build() only
         * wraps and validates them.
         */
        public final static class Builder {
            @NonNull private final String appId;
            @NonNull private final String appVersion;
            @NonNull private final String appHash;
            @NonNull private final String samsungEventId;
            private final int verificationType;
            @NonNull private final String fidoOperationType;
            @NonNull private final Intent responseData;

            /**
             * The marker argument is ignored and the call delegates to the private constructor.
             */
            public Builder(String appId,
                    String appVersion,
                    String appHash,
                    String samsungEventId,
                    int verificationType,
                    String fidoOperationType,
                    Intent responseData,
                    UafArgumentsBuilderMarker marker) {
                this(appId, appVersion, appHash, samsungEventId, verificationType, fidoOperationType, responseData);
            }

            private Builder(@NonNull String appId,
                    @NonNull String appVersion,
                    @NonNull String appHash,
                    @NonNull String samsungEventId,
                    int verificationType,
                    @NonNull String fidoOperationType,
                    @NonNull Intent responseData) {

                this.appId = appId;
                this.appVersion = appVersion;
                this.appHash = appHash;
                this.samsungEventId = samsungEventId;
                this.verificationType = verificationType;
                this.fidoOperationType = fidoOperationType;
                this.responseData = responseData;
            }

            public static String getAppHash(Builder builder) {
                return builder.appHash;
            }

            public static String getAppId(Builder builder) {
                return builder.appId;
            }

            public static String getAppVersion(Builder builder) {
                return builder.appVersion;
            }

            public static String getFidoOperationType(Builder builder) {
                return builder.fidoOperationType;
            }

            public static Intent getResponseData(Builder builder) {
                return builder.responseData;
            }

            public static String getSamsungEventId(Builder builder) {
                return builder.samsungEventId;
            }

            public static int getVerificationType(Builder builder) {
                return builder.verificationType;
            }

            /**
             * validate runs before the instance is returned, so a caller either gets arguments
             * with five non-empty strings or gets an IllegalArgumentException.
             */
            public UafResponseArguments build() {
                UafResponseArguments uafResponseArguments = new UafResponseArguments(this, null);
                uafResponseArguments.validate();
                return uafResponseArguments;
            }
        }
    }

    private static final String TAG = "UafResponse";

    private final String mFidoOperationType;
    private final Intent mResponseData;
    private final NetworkOperationResponseListener mUafResponseListener;

    /**
     * The first five values go to the UafOperation superclass, which exposes them through
     * getAppId, getAppCertHash and similar getters that request() uses. This constructor does not
     * call validate itself.
     */
    public UafResponse(@NonNull UafResponseArguments arguments, @NonNull NetworkOperationResponseListener listener) {
        super(UafResponseArguments.getAppId(arguments),
                UafResponseArguments.getAppVersion(arguments),
                UafResponseArguments.getAppHash(arguments),
                UafResponseArguments.getSamsungEventId(arguments),
                UafResponseArguments.getVerificationType(arguments));

        this.mFidoOperationType = UafResponseArguments.getFidoOperationType(arguments);
        this.mResponseData = UafResponseArguments.getResponseData(arguments);
        this.mUafResponseListener = listener;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void parseResponse(String response) {
        try {
            ServerResponse serverResponse = UafClient.getServerResponse(this.mFidoOperationType,
                    this.mResponseData,
                    response,
                    SamsungPassApplicationContext.getApplicationContext());
            // A null ServerResponse throws here, and the catch below turns it into error 255.
            Preconditions.checkArgument(serverResponse != null, "serverResponse is invalid");
            PSLog.v(getTag(), serverResponse.toString());
            int checkFidoResponse = checkFidoResponse(serverResponse.getStatusCode());
            if (checkFidoResponse != 0) {
                sendError(checkFidoResponse);
                return;
            }
            // Success path: only the server response's post data reaches the listener.
            this.mUafResponseListener.onResult(serverResponse.getPostData());
        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());
            // 255 is the catch-all code for any failure while parsing the reply.
            sendError(255);
        }
    }

    @Override
    public void request() {
        String uafResponse = UafClient.getUafResponseJson(this.mFidoOperationType,
                this.mResponseData,
                getRpContext());
        Preconditions.checkArgument(uafResponse != null, "uafResponse is null");
        PSLog.d(getTag(), "uafResponse : " + uafResponse);
        // The superclass's stored app identity, event id and verification type are sent together
        // with the JSON. The reply comes back through a UafOperationListener built around this
        // object.
        SamsungPassNetworkOperations.postUafResponse(getAppId(),
                getAppVersion(),
                getAppCertHash(),
                uafResponse,
                getSamsungEventId(),
                getVerificationType(),
                new UafOperation.UafOperationListener(this));
    }

    @Override
    public void sendError(int errorCode) {
        this.mUafResponseListener.onError(errorCode);
    }
}
