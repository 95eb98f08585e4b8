/*
 * Sends the encrypted message and encrypted secret key to the account server's key-encryption-key
 * endpoint, together with the stored account's login ID and the device serial. The host and login
 * ID are taken from the stored account when the operation is created, and all four values are
 * checked there. getBody wraps the values as child nodes of one XML list node, and
 * getBodyContentsType labels them as UTF-8 text/xml. The base class adds headers and performs the
 * send.
 */
package com.samsung.android.samsungpass.passservice.common.net.samsungaccount;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.utils.XmlParser;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.common.NetworkOperationResponseListener;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

class PostEncryptionKeyOperation extends SamsungAccountNetworkOperation {
    private static final String TAG = PostEncryptionKeyOperation.class.getSimpleName();
    private static final String mApi = "/v2/profile/user/keyencryptionkey";
    private static final String BODY_CONTENTS_TYPE = "text/xml; charset=UTF-8";
    private static final String BODY_NODE_LIST_NAME = "keyEncryptionKeyRequestVO";
    private static final String BODY_NODE_LOGIN_ID = "loginID";
    private static final String BODY_NODE_DEVICE_SN = "deviceSerialNumberText";
    private static final String BODY_NODE_ENC_MSG = "encryptedMessage";
    private static final String BODY_NODE_ENC_SEC_KEY = "encryptedSecertKey";
    private final String mUri;
    private final String mLoginId;
    private final String mEncryptedMessage;
    private final String mEncryptedSecretKey;


    public PostEncryptionKeyOperation(@NonNull String encryptedMessage,
            @NonNull String encryptedSecertKey,
            @NonNull NetworkOperationResponseListener responseListener) {
        super(responseListener);
        // The base constructor runs first and captures the user ID and access token, so all
        // account values are snapshotted before any request method can run.
        mUri = SamsungAccountManager.getInstance().getStoredSamsungAccount().getApiServerUri();
        mLoginId = SamsungAccountManager.getInstance().getStoredSamsungAccount().getLoginId();
        mEncryptedMessage = encryptedMessage;
        mEncryptedSecretKey = encryptedSecertKey;

        Preconditions.checkArgument(!TextUtils.isEmpty(mUri), "uri is invalid : " + mUri);
        Preconditions.checkArgument(!TextUtils.isEmpty(mLoginId), "loginId is invalid : " + mLoginId);
        // The @NonNull annotations are not enforced at run time; these checks are what reject a
        // null or empty encrypted value at construction.
        Preconditions.checkArgument(!TextUtils.isEmpty(mEncryptedMessage), "encryptedMessage is invalid : " + mEncryptedMessage);
        Preconditions.checkArgument(!TextUtils.isEmpty(mEncryptedSecretKey), "encryptedSecretKey is invalid : " + mEncryptedSecretKey);
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    @NonNull
    @Override
    public String getBody() {
        // A HashMap has no fixed iteration order, so the put order below does not decide the order
        // of the XML child elements.
        Map<String, String> body = new HashMap<>();
        body.put(BODY_NODE_LOGIN_ID, mLoginId);
        // sendRequest calls getBody twice, once to log and once to send, so the serial is read and
        // the XML is built twice per request.
        body.put(BODY_NODE_DEVICE_SN, Build.getSerial());
        body.put(BODY_NODE_ENC_MSG, mEncryptedMessage);
        body.put(BODY_NODE_ENC_SEC_KEY, mEncryptedSecretKey);
        String result = XmlParser.makeXmlStr(BODY_NODE_LIST_NAME, body);
        // A failed XML build is only logged. The empty string keeps the @NonNull contract, and the
        // base class then sends a zero-length body.
        if (result == null) {
            PSLog.e(TAG, "XmlParser.makeXmlStr(nodeListName, nodeItems) is null");
            result = "";
        }
        return result;
    }

    @NonNull
    @Override
    public String getBodyContentsType() {
        return BODY_CONTENTS_TYPE;
    }

    @Override
    public int getMethod() {
        // Differs from the public key request, which returns 0; the value is handed unchanged to
        // the network implementation as the method argument.
        return 1;
    }

    @NonNull
    @Override
    public String getUri() {
        // No query string is added. The data travels only in the body, and the inherited getParams
        // stays an empty map.
        return "https://" + mUri + mApi;
    }

    @Nullable
    @Override
    public String getTag() {
        return TAG;
    }

}
