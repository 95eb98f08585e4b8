/*
 * Base for server-side UAF exchanges. start() simply calls the subclass's request(), which posts
 * to the network with a UafOperationListener bound to this operation. That listener routes network
 * errors to sendError and response bodies to parseResponse. Subclasses then use checkFidoResponse
 * to turn the UAF status code in the reply into the result code they report. The identity fields
 * are fixed at construction and exposed through getters for the network call.
 */
package com.samsung.android.samsungpass.passservice.authentication.fido;

import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.samsungpass.passservice.authenticator.PassAuthenticatorManager;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;
import com.sec.android.fido.uaf.message.transport.UafStatusCode;
import com.sec.android.fido.uaf.message.transport.context.RpContext;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

abstract class UafOperation {
    private final String mAppCertHash;
    private final String mAppId;
    private final String mAppVersion;
    private final String mSamsungEventId;
    private final int mVerificationType;

    public static class UafOperationListener implements NetworkOperationResponseListener {
        private final UafOperation mUafOperation;

        public UafOperationListener(UafOperation uafOperation) {
            this.mUafOperation = uafOperation;
        }

        @Override
        public void onError(int error) {
            this.mUafOperation.sendError(error);
        }

        @Override
        public void onResult(@NonNull String response) {
            PSLog.d(this.mUafOperation.getTag(), "onResult(" + response + ")");
            this.mUafOperation.parseResponse(response);
        }
    }

    public abstract String getTag();

    public abstract void parseResponse(String response);

    public abstract void request();

    public abstract void sendError(int error);

    public UafOperation(@NonNull String appId, @NonNull String appVersion, @NonNull String appCertHash, @NonNull String samsungEventId, int verificationType) {
        this.mAppVersion = appVersion;
        this.mAppId = appId;
        this.mSamsungEventId = samsungEventId;
        this.mAppCertHash = appCertHash;
        this.mVerificationType = verificationType;
    }

    public String getAppVersion() {
        return this.mAppVersion;
    }

    public String getAppId() {
        return this.mAppId;
    }

    public String getSamsungEventId() {
        return this.mSamsungEventId;
    }

    public String getAppCertHash() {
        return this.mAppCertHash;
    }

    public int getVerificationType() {
        return this.mVerificationType;
    }

    /**
     * Built with no builder settings, so every request gets a fresh but identical context JSON.
     */
    public String getRpContext() {
        return RpContext.newBuilder().build().toJson();
    }

    public void start() {
        request();
    }

    /**
     * Codes that UafStatusCode does not contain fail the precondition and throw. Otherwise the
     * mapping is: 1200 or 1202 give 0 with no log, and 1404 gives 33. 1497 first deregisters the
     * authenticator named by mVerificationType, then gives 34. Any other known code gives 255. For
     * example, verification type v with status 1497 calls
     * deregister(AuthenticatorType.stringValueOf(v)) and returns 34.
     */
    public int checkFidoResponse(int statusCode) {
        Preconditions.checkArgument(UafStatusCode.contains(statusCode), "statusCode is invalid");
        if (statusCode != 1200 && statusCode != 1202) {
            PSLog.e(getTag(), "UafOperation Error [" + UafStatusCode.stringValueOf(statusCode) + "]");
        }
        if (statusCode == 1200 || statusCode == 1202) {
            return 0;
        }
        if (statusCode == 1404) {
            return 33;
        }
        if (statusCode != 1497) {
            return 255;
        }
        PassAuthenticatorManager.getInstance().deregister(AuthenticatorType.stringValueOf(this.mVerificationType));
        return 34;
    }
}
