/*
 * Shared base for client-side FIDO operations: it holds the calling app's identity, the event id,
 * the verification type and the ClientOperationCallback, and builds the header and parameter maps
 * that subclasses hand to UafClient. FidoClientCallback is the ResponseCallback that subclasses
 * pass along with each request. It first stores any wrapped object from the response through
 * WalletUtil. It then reports success as result code 0 with the response intent, or an error code
 * with a null intent. Results and errors both reach the caller only through
 * ClientOperationCallback.onResponse.
 */
package com.samsung.android.samsungpass.passservice.authentication.fido;

import android.content.Intent;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.authfw.client.common.message.ErrorCode;
import com.samsung.android.authfw.client.sdk.UafClient;
import com.samsung.android.authfw.client.sdk.operation.ResponseCallback;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.sdk.pass.fido.FidoCommandHelper;
import com.samsung.android.samsungpass.base.common.platform.SystemProperties;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.passservice.authenticator.PassAuthenticatorManager;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountUtils;
import com.samsung.android.samsungpass.passservice.common.tools.SettingHelper;
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class ClientOperation {
    private static final String HTTP_ACCEPT_MEDIA_TYPE = "application/fido+uaf";
    private static final String HTTP_USER_AGENT_VALUE = "O2RPC/1.0";
    private final String mAppHash;
    private final String mAppId;
    private final String mAppVersion;
    /**
     * Single sink for all outcomes: sendResult always passes 0 with the response intent, and
     * sendError passes the given code with a null intent.
     */
    private final ClientOperationCallback mClientOperationCallback;
    private final String mSamsungEventId;
    private final int mVerificationType;

    /**
     * In the code shown, the non-zero codes that arrive here are 33 and 255, always with a null
     * data intent.
     */
    public interface ClientOperationCallback {
        void onResponse(int resultCode, Intent data);
    }

    public abstract String getTag();

    public ClientOperation(@NonNull String appId, @NonNull String appVersion, @NonNull String appHash, @NonNull String samsungEventId, int verificationType, @NonNull ClientOperationCallback clientOperationCallback) {
        this.mAppId = appId;
        this.mAppVersion = appVersion;
        this.mAppHash = appHash;
        this.mSamsungEventId = samsungEventId;
        this.mVerificationType = verificationType;
        this.mClientOperationCallback = clientOperationCallback;
    }

    private void sendResult(Intent intent) {
        this.mClientOperationCallback.onResponse(0, intent);
    }

    public int getVerificationType() {
        return this.mVerificationType;
    }

    public void sendError(int error) {
        this.mClientOperationCallback.onResponse(error, null);
    }

    @NonNull
    public Map<String, String> getFidoHeaders() {
        // The map is rebuilt on each call, so settings, device and account values are read at call
        // time. ImmutableMap.copyOf rejects null values, so every getter below must return
        // non-null or this method throws NullPointerException.
        Map<String, String> headers = new HashMap<>();
        headers.put("x-spass-appId", this.mAppId);
        headers.put("x-spass-appVer", this.mAppVersion);
        headers.put("x-spass-appCertHash", this.mAppHash);
        headers.put("x-spass-fwVer", "15.3.00.9");
        headers.put("x-spass-cc2", SettingHelper.getCountryCode());
        headers.put("x-spass-model", DeviceUtil.getModelName());
        headers.put("x-spass-usrId", SettingHelper.getSamsungPassUserId());
        headers.put("x-spass-dvcId", SettingHelper.getSamsungPassDeviceId());
        headers.put("x-sc-appId", "YOUR_SC_APP_ID");
        headers.put("x-spass-csc", SystemProperties.getSalesCode());
        // getStoredSamsungAccount() is dereferenced directly, so a stored account must exist
        // before headers or params are built.
        headers.put("x-spass-sacc2", SamsungAccountManager.getInstance().getStoredSamsungAccount().getSacc2());
        headers.put("x-spass-pDid", DeviceUtil.getDeviceId());
        headers.put("x-spass-pDid2", SamsungAccountUtils.getDeviceId2());
        headers.put("x-spass-lDid", DeviceUtil.getSamsungPassLogicalId());
        headers.put("x-spass-dt", DeviceUtil.getDeviceType());
        headers.put("Accept", HTTP_ACCEPT_MEDIA_TYPE);
        headers.put("User-Agent", HTTP_USER_AGENT_VALUE);
        return ImmutableMap.copyOf(headers);
    }

    @NonNull
    public Map<String, String> getFidoParams() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", SamsungAccountManager.getInstance().getStoredSamsungAccount().getAccessToken());
        params.put("uid", SamsungAccountManager.getInstance().getStoredSamsungAccount().getUserId());
        // A new random UUID is made on each call, so two getFidoParams calls never share a reqId.
        params.put("reqId", String.valueOf(UUID.randomUUID().toString()));
        params.put("seid", this.mSamsungEventId);
        return ImmutableMap.copyOf(params);
    }

    public static int getVerificationTypeOf(ClientOperation client) {
        return client.mVerificationType;
    }

    /**
     * Lets FidoClientCallback deliver a success through the private sendResult, which always uses
     * result code 0.
     */
    public static void deliverResult(ClientOperation client, Intent uafResponse) {
        client.sendResult(uafResponse);
    }

    public static class FidoClientCallback implements ResponseCallback {
        private final ClientOperation mClientOperation;
        private final String mVerificationType;

        public FidoClientCallback(ClientOperation clientOperation) {
            this.mClientOperation = clientOperation;
            // Converted to string form once, at construction, because PassAuthenticatorManager
            // takes the type by that name.
            this.mVerificationType = AuthenticatorType.stringValueOf(ClientOperation.getVerificationTypeOf(clientOperation));
        }

        @Override
        public void onReceived(Intent intent, int responseCode) {
            PSLog.v(this.mClientOperation.getTag(), "FidoClientCallback : onReceived(" + responseCode + ")");
            int fidoErrorCode = UafClient.getErrorCode(intent);
            // Wrapped data is stored before the error check, so failed responses overwrite it too.
            // A response without a wrapped object replaces any earlier value with an empty array.
            if (FidoCommandHelper.parseWrappedObject(intent) != null) {
                WalletUtil.setWalletWrappedData(FidoCommandHelper.parseWrappedObject(intent));
            } else {
                WalletUtil.setWalletWrappedData(new byte[0]);
            }
            if (fidoErrorCode != 0) {
                switch (fidoErrorCode) {
                    // Error code 5 disables the authenticator for this verification type if it is
                    // currently enabled, or only logs if it is already disabled. Either way the
                    // caller receives 33.
                    case 5:
                        PSLog.e(this.mClientOperation.getTag(), ErrorCode.stringValueOf((short) fidoErrorCode));
                        if (!PassAuthenticatorManager.getInstance().isEnabled(this.mVerificationType)) {
                            PSLog.e(this.mClientOperation.getTag(), "Not enabled authenticator : " + this.mVerificationType);
                        } else {
                            PassAuthenticatorManager.getInstance().enable(this.mVerificationType, false);
                        }
                        this.mClientOperation.sendError(33);
                        return;
                    default:
                        PSLog.e(this.mClientOperation.getTag(), ErrorCode.stringValueOf((short) fidoErrorCode));
                        this.mClientOperation.sendError(255);
                        return;
                }
            } else {
                // Code 0 forwards the whole response intent unchanged, with result code 0.
                ClientOperation.deliverResult(this.mClientOperation, intent);
            }
        }
    }
}
