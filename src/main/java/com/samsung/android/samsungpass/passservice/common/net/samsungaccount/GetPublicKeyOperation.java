/*
 * Builds a request that asks the account server for a public key certificate. The request uses the
 * API host and login ID of the stored account, which are read when the operation is created.
 * getParams supplies the login ID and the device serial, and getUri encodes those same parameters
 * into the query string. The base class supplies headers, an empty body and the send path.
 */
package com.samsung.android.samsungpass.passservice.common.net.samsungaccount;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.samsungpass.base.common.utils.NetworkStringUtil;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

class GetPublicKeyOperation extends SamsungAccountNetworkOperation {
    private static final String TAG = GetPublicKeyOperation.class.getSimpleName();
    private static final String mApi = "/v2/profile/user/keyencryptionkey/publickeycertificate";
    private static final String PARAM_LOGIN_ID = "loginID";
    private static final String PARAM_DEVICE_SN = "deviceSerialNumberText";
    private final String mUri;
    private final String mLoginId;

    public GetPublicKeyOperation(@NonNull NetworkOperationResponseListener responseListener) {
        super(responseListener);
        // Host and login ID are read once into final fields, so this instance never sees a later
        // change to the stored account.
        mUri = SamsungAccountManager.getInstance().getStoredSamsungAccount().getApiServerUri();
        mLoginId = SamsungAccountManager.getInstance().getStoredSamsungAccount().getLoginId();

        // TextUtils.isEmpty treats null and "" alike, so either value makes the argument check
        // fail during construction.
        Preconditions.checkArgument(!TextUtils.isEmpty(mUri), "uri is invalid : " + mUri);
        Preconditions.checkArgument(!TextUtils.isEmpty(mLoginId), "loginId is invalid : " + mLoginId);
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    @NonNull
    @Override
    public Map<String, String> getParams() {
        Map<String, String> ret = new HashMap<>();
        ret.put(PARAM_LOGIN_ID, mLoginId);
        // The serial is read on every call, and sendRequest calls getParams more than once.
        ret.put(PARAM_DEVICE_SN, Build.getSerial());
        // ImmutableMap.copyOf rejects null values, so a null serial would throw here instead of
        // producing a request.
        return ImmutableMap.copyOf(ret);
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @NonNull
    @Override
    public String getUri() {
        return "https://" + mUri + mApi + "?" + NetworkStringUtil.encodeParameters(getParams(), "UTF-8").trim();
    }

    @Nullable
    @Override
    public String getTag() {
        return TAG;
    }
}
