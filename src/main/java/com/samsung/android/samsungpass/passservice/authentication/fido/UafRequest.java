/*
 * Fetches a UAF request message from the server for a given operation type. request() builds the
 * request JSON with UafClient, posts it through SamsungPassNetworkOperations and routes the reply
 * back to parseResponse. parseResponse reads the status code and passes the raw response to the
 * caller's listener only when checkFidoResponse returns 0. Arguments come from
 * UafRequestArguments.newBuilder(...).build(), which rejects empty strings. Network errors,
 * non-zero status mappings and exceptions thrown while parsing all end at the listener's onError.
 */
package com.samsung.android.samsungpass.passservice.authentication.fido;

import android.text.TextUtils;

import com.samsung.android.authfw.client.sdk.ReturnUafRequest;
import com.samsung.android.authfw.client.sdk.UafClient;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class UafRequest extends UafOperation {
    private static final String TAG = UafRequest.class.getSimpleName();
    private final String mFidoOperationType;
    /**
     * Receives onResult only with the original response string after the status check passes;
     * every failure goes to onError.
     */
    private final NetworkOperationResponseListener mUafRequestListener;

    public static final class UafRequestArguments {
        @NonNull
        private final String appHash;
        @NonNull
        private final String appId;
        @NonNull
        private final String appVersion;
        @NonNull
        private final String fidoOperationType;
        @NonNull
        private final String samsungEventId;
        private final int verificationType;

        public static final class Builder {
            @NonNull
            private final String appHash;
            @NonNull
            private final String appId;
            @NonNull
            private final String appVersion;
            @NonNull
            private final String fidoOperationType;
            @NonNull
            private final String samsungEventId;
            private final int verificationType;

            /**
             * Validation runs after copying the fields, so bad arguments throw here rather than
             * when UafRequest is constructed. verificationType is never checked.
             */
            public UafRequestArguments build() {
                UafRequestArguments uafRequestArguments = new UafRequestArguments(this);
                uafRequestArguments.validate();
                return uafRequestArguments;
            }

            private Builder(@NonNull String appId, @NonNull String appVersion, @NonNull String appHash, @NonNull String samsungEventId, int verificationType, @NonNull String fidoOperationType2) {
                this.appId = appId;
                this.appVersion = appVersion;
                this.appHash = appHash;
                this.samsungEventId = samsungEventId;
                this.verificationType = verificationType;
                this.fidoOperationType = fidoOperationType2;
            }
        }

        private UafRequestArguments(Builder builder) {
            this.appId = builder.appId;
            this.appVersion = builder.appVersion;
            this.appHash = builder.appHash;
            this.samsungEventId = builder.samsungEventId;
            this.verificationType = builder.verificationType;
            this.fidoOperationType = builder.fidoOperationType;
        }

        public static Builder newBuilder(@NonNull String appId, @NonNull String appVersion, @NonNull String appHash, @NonNull String samsungEventId, int verificationType, @NonNull String fidoOperationType) {
            return new Builder(appId, appVersion, appHash, samsungEventId, verificationType, fidoOperationType);
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so either value fails its check. The
         * message includes the rejected value.
         */
        public void validate() {
            Preconditions.checkArgument(!TextUtils.isEmpty(this.appId), "appId is invalid : " + this.appId);
            Preconditions.checkArgument(!TextUtils.isEmpty(this.appVersion), "appVersion is invalid : " + this.appVersion);
            Preconditions.checkArgument(!TextUtils.isEmpty(this.appHash), "appHash is invalid : " + this.appHash);
            Preconditions.checkArgument(!TextUtils.isEmpty(this.samsungEventId), "samsungEventId is invalid : " + this.samsungEventId);
            Preconditions.checkArgument(!TextUtils.isEmpty(this.fidoOperationType), "fidoOperationType is invalid : " + this.fidoOperationType);
        }
    }

    /**
     * Does not validate again; it relies on args having come from Builder.build().
     */
    public UafRequest(@NonNull UafRequestArguments args, @NonNull NetworkOperationResponseListener listener) {
        super(args.appId, args.appVersion, args.appHash, args.samsungEventId, args.verificationType);
        this.mFidoOperationType = args.fidoOperationType;
        this.mUafRequestListener = listener;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    public void request() {
        // A null result fails the check below before any network call is made. request() has no
        // try block, so that exception reaches the caller of start().
        String uafRequest = UafClient.getUafRequestJson(this.mFidoOperationType, getRpContext());
        Preconditions.checkArgument(uafRequest != null, "uafRequest is null");
        PSLog.d(getTag(), "uafRequest : " + uafRequest);
        SamsungPassNetworkOperations.postUafRequest(getAppId(), getAppVersion(), getAppCertHash(), uafRequest, getSamsungEventId(), getVerificationType(), new UafOperationListener(this));
    }

    @Override
    public void parseResponse(String response) {
        // The try covers parsing, the null check and the precondition in checkFidoResponse, so any
        // thrown exception becomes error 255. For example, status 1404 maps to 33 and is reported
        // as onError(33), while an unknown status code throws and is reported as onError(255).
        try {
            ReturnUafRequest returnUafRequest = UafClient.getReturnUafRequestEx(response, SamsungPassApplicationContext.getApplicationContext(), AuthenticatorType.stringValueOf(getVerificationType()));
            Preconditions.checkArgument(returnUafRequest != null, "returnUafRequest is invalid");
            PSLog.v(getTag(), returnUafRequest.toString());
            int err = checkFidoResponse(returnUafRequest.getStatusCode());
            if (err != 0) {
                sendError(err);
            } else {
                // The raw response string is forwarded, not the parsed ReturnUafRequest.
                this.mUafRequestListener.onResult(response);
            }
        } catch (Exception e) {
            PSLog.e(getTag(), "Exception : " + e.getMessage());
            sendError(255);
        }
    }

    @Override
    public void sendError(int error) {
        this.mUafRequestListener.onError(error);
    }
}
