/*
 * Drives a pass authentication through the FIDO client and then verifies the auth token that
 * results. doFidoClientOperation builds the authenticator extensions: either a plain event-id
 * extension or an mDL extension holding a hash and a policy. For PC authentication it adds an
 * encrypted-key request, then starts ClientAuthenticate with the UAF request from the prepare
 * token. doUafResponse stores any returned encrypted key, creates an auth token from the first
 * sign assertion, and then hands on to the base class. doPassOperation verifies that token when
 * its type is 0, stores the verify token and commitment in MdlStorage, and reports success with no
 * result object.
 */
package com.samsung.android.samsungpass.passservice.authentication.pass;

import com.google.common.io.BaseEncoding;
import android.content.Intent;
import android.text.TextUtils;

import com.samsung.android.authfw.pass.common.PolicyScheme;
import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.samsung.android.authfw.sdk.pass.fido.FidoCommandHelper;
import com.samsung.android.authfw.sdk.pass.message.CreateAuthTokenResponse;
import com.samsung.android.authfw.sdk.pass.message.VerifyAuthAuthTokenResponse;
import com.samsung.android.samsungpass.base.common.utils.HashUtil;
import com.samsung.android.samsungpass.passservice.authentication.AuthenticateOperation;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.authentication.fido.ClientAuthenticate;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage;
import com.samsung.android.samsungpass.passservice.common.storage.mdl.MdlStorage;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;
import com.sec.android.fido.uaf.message.protocol.AuthenticationResponse;
import com.sec.android.fido.uaf.message.protocol.AuthenticationResponseList;
import com.sec.android.fido.uaf.message.protocol.AuthenticatorSignAssertion;
import com.sec.android.fido.uaf.message.protocol.UafMessage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * This class manages Pass client authentication operation.
 */
public class Authenticate extends AuthOperation {
    private static final String TAG = Authenticate.class.getSimpleName();
    /**
     * Set only by the first constructor and read only in a log line; the other constructors leave
     * it 0.
     */
    private int mVerifierType;
    private final byte[] mWrappedData;
    /**
     * Null until createCryptoAuthToken succeeds. While it is null, doPassOperation skips
     * verification and still reports success.
     */
    private CreateAuthTokenResponse mAuthTokenResponse = null;
    /**
     * Selects the mDL extension format; mIsPCAuth selects the PC encrypted-key request. The first
     * constructor leaves both false.
     */
    private boolean mIsMdl = false;
    private boolean mIsPCAuth = false;

    public Authenticate(int requestCode, int verificationType, @NonNull String prepareToken,
                        @Nullable byte[] wrappedData, @NonNull int verification_type, @NonNull IAuthenticateListener callback) {
        super(requestCode, verificationType, prepareToken, callback);
        mWrappedData = wrappedData;
        mVerifierType = verification_type;
    }

    public Authenticate(int requestCode, int verificationType, @NonNull String prepareToken,
                        @Nullable byte[] wrappedData, @NonNull IAuthenticateListener callback, boolean isMdl) {
        super(requestCode, verificationType, prepareToken, callback);
        mWrappedData = wrappedData;
        mIsMdl = isMdl;
    }

    public Authenticate(int requestCode, int verificationType, @NonNull String prepareToken,
                        @Nullable byte[] wrappedData, @NonNull IAuthenticateListener callback, boolean isMdl, boolean isPCAuth) {
        super(requestCode, verificationType, prepareToken, callback);
        mWrappedData = wrappedData;
        mIsMdl = isMdl;
        mIsPCAuth = isPCAuth;
    }

    @Override
    public void doFidoClientOperation() {
        PSLog.v(TAG, "For CAT : Pass authenticate" + mVerifierType + " mIsPCAuth=" + mIsPCAuth);
        // Both builders return a new HashMap, so the PC branch can add to it. An empty event id
        // fails their check here, outside the try blocks, so the exception reaches the event
        // handler, which reports error 17.
        Map<String, String> authnrExtension = mIsMdl ? makeMdlAuthnrExtensions() : makeAuthnrExtensions();
        if (mIsPCAuth) {
            try {
                FidoCommandHelper.FidoExtensionBuilder fidoExtensionBuilder = new FidoCommandHelper.FidoExtensionBuilder();
                // Key ids and the certificate use standard Base64, while the IV and device key
                // handle use URL-safe Base64. Any exception in this block is caught below and
                // reported as error 255.
                List<String> keyIdList = KeyStorage.getList("ca");
                List<byte[]> cdiList = new ArrayList<>();

                for (int i = 0; i < keyIdList.size(); i++) {
                    cdiList.add(BaseEncoding.base64().decode(keyIdList.get(i)));
                }

                String certString = KeyStorage.get("cert");
                byte[] cert = BaseEncoding.base64().decode(certString);
                String ivString = KeyStorage.get("iv");
                byte[] iv = BaseEncoding.base64Url().decode(ivString);

                String keyHandleString = KeyStorage.getDeviceKeyHandle();
                byte[] keyHandle = BaseEncoding.base64Url().decode(keyHandleString);

                fidoExtensionBuilder.reqEncryptedDsk(cert, cdiList, iv, keyHandle);
                authnrExtension.putAll(fidoExtensionBuilder.build());
            } catch (Exception e) {
                PSLog.e(TAG, "doFidoClientOperation error : " + e.getMessage());
                getEventHandler().obtainMessage(EVENT_ERROR, Integer.valueOf(255)).sendToTarget();
                return;
            }
        }

        final String uafRequest;
        try {
            // An IllegalArgumentException while reading the UAF request ends the operation with
            // error 255 before the client is started.
            uafRequest = getPrepareToken().getUafRequest();
        } catch (IllegalArgumentException e) {
            PSLog.e(TAG, "IllegalArgumentException : " + e.getMessage());
            getEventHandler().obtainMessage(EVENT_ERROR, Integer.valueOf(255)).sendToTarget();
            return;
        }

        AuthenticateOperation.FidoClientOperationCallback inner = new AuthenticateOperation.FidoClientOperationCallback(this);
        new ClientAuthenticate(getAppId(), getAppVersion(), getAppCertHash(),
                getPrepareToken().getSamsungEventId(), getVerificationType(), uafRequest, mWrappedData, authnrExtension, inner).request();
    }

    private Map<String, String> makeAuthnrExtensions() {
        PSLog.v(getTag(), "makeMdlAuthnrExtensions");

        Preconditions.checkArgument(!TextUtils.isEmpty(getSamsungEventId()), "samsung event id is invalid");

        Map<String, String> extensions = new HashMap<String, String>();
        // The extension value is the event id exactly as it is stored in the prepare token.
        extensions.put("SEC_EXT_PASS_CAT", getPrepareToken().getSamsungEventId());
        return extensions;
    }

    private Map<String, String> makeMdlAuthnrExtensions() {
        PSLog.v(getTag(), "makeMdlAuthnrExtensions");

        Preconditions.checkArgument(!TextUtils.isEmpty(getSamsungEventId()), "samsung event id is invalid");
        Map<String, String> extensions = new HashMap<String, String>();

        // 36 bytes: 32 for the SHA-256 digest of the event id, followed by 4 for the policy int.
        ByteBuffer authnrAppDataBuffer = ByteBuffer.allocate(36); // hashSize + int
        // Little-endian order matters only for the policy int; the digest bytes are copied as they
        // are. For example, a policy of 1 is written as 01 00 00 00.
        authnrAppDataBuffer.order(ByteOrder.LITTLE_ENDIAN);

        authnrAppDataBuffer.put(HashUtil.digest(
                getSamsungEventId().getBytes(Charset.forName("UTF-8")), "SHA-256"));

        // The policy comes from a PolicyScheme built with no options set.
        PolicyScheme policyScheme = PolicyScheme.newBuilder().build();
        int policy = policyScheme.getPolicy();
        PSLog.v(getTag(), "policy = " + PolicyScheme.stringValueOf(policy));
        authnrAppDataBuffer.putInt(policy);

        // 36 bytes is a multiple of 3, so it encodes to exactly 48 URL-safe Base64 characters;
        // omitting padding changes nothing for this size.
        extensions.put("SEC_EXT_PASS_AAT",
                BaseEncoding.base64Url().omitPadding().encode(authnrAppDataBuffer.array()));
        return extensions;
    }

    @Override
    public String getFidoOperationType() {
        return "Auth";
    }

    /**
     * Returns false only when the message or its protocol message fails to parse as JSON. Every
     * other failure, such as an empty response list or a failed token creation, is logged and
     * still returns true, with mAuthTokenResponse unchanged.
     */
    private boolean createCryptoAuthToken(Intent data) {
        try {
            String message = data.getStringExtra("message");
            UafMessage uafMessage;
            try {
                uafMessage = UafMessage.fromJson(message);
            } catch (IllegalArgumentException | IllegalStateException e) {
                PSLog.e(TAG, "UafMessage.fromJson(message=" + message
                        + ") occurred IllegalStateException.");
                return false;
            }
            String authResponse = uafMessage.getUafProtocolMessage();

            AuthenticationResponseList authResponseList;
            try {
                authResponseList = AuthenticationResponseList
                        .fromJson(authResponse);
            } catch (IllegalArgumentException | IllegalStateException e) {
                PSLog.e(TAG, "AuthenticationResponseList.fromJson(protocolMessage="
                        + authResponse + ") occurred IllegalStateException.");
                return false;
            }

            // Only the first authentication response and its first sign assertion are used; any
            // further entries are ignored.
            AuthenticatorSignAssertion fidoSignAssertion = (AuthenticatorSignAssertion) ((AuthenticationResponse) authResponseList
                    .getAuthenticationResponseList().get(0))
                    .getAuthSignAssertionList().get(0);
            String assertion = fidoSignAssertion.getAssertion();
            mAuthTokenResponse = com.samsung.android.authfw.sdk.pass.PassOperation.getInstance()
                    .createAuthToken(assertion);
        } catch (Exception ex) {
            PSLog.v(TAG, "Not found cat : " + ex.getMessage());
        }
        return true;
    }

    @Override
    public void doUafResponse(Intent data) {
        PSLog.i(TAG, "doUafResponse mIsPCAuth: " + mIsPCAuth + ", res-" + data.getExtras());
        if (mIsPCAuth) {
            // A missing encrypted key is only logged; the response is still processed below.
            byte[] encryptedDsk = FidoCommandHelper.parseEncryptedDsk(data);
            if(encryptedDsk != null) {
                KeyStorage.set("dsk", BaseEncoding.base64().encode(encryptedDsk));
            } else {
                PSLog.i(TAG, "doUafResponse error : encryptedDsk null");
            }
        }

        // On a parse failure the base handling is skipped and the operation ends with error 255.
        if (!createCryptoAuthToken(data)) {
            getEventHandler().obtainMessage(EVENT_ERROR, Integer.valueOf(255)).sendToTarget();
            return;
        }
        super.doUafResponse(data);
    }

    @Override
    public void doPassOperation(String uafResponse) {
        // Verification runs only for token type 0. Any other type, or no token at all, goes
        // straight to success.
        if (mAuthTokenResponse != null && mAuthTokenResponse.getTokenType() == 0) {
            try {
                verifyAuthAuthToken(uafResponse);
            } catch (Exception e) {
                PSLog.e(getTag(), "processing aat/cat failed : " + e.getMessage());
                getEventHandler().obtainMessage(EVENT_ERROR, Integer.valueOf(255)).sendToTarget();
                return;
            }
        }

        // Success carries a null object, which the event handler reports as success with no
        // AuthenticationResult.
        getEventHandler().obtainMessage(EVENT_SUCCESS, null).sendToTarget();
    }

    private void verifyAuthAuthToken(String data) {
        // An empty UAF response or event id fails these checks; doPassOperation catches the
        // resulting exception and reports error 255.
        com.google.common.base.Preconditions.checkArgument(data != null && data.length() > 0);
        com.google.common.base.Preconditions.checkArgument(getSamsungEventId().length() > 0);

        // The UAF response string is decoded as standard Base64 to get the raw field data passed
        // for verification.
        byte[] fieldData = BaseEncoding.base64().decode(data);

        String samsungEventId = getSamsungEventId();

        Charset charset = Charset.forName("UTF-8");
        // The commitment is the 32-byte SHA-256 digest of the UTF-8 event id, the same digest the
        // mDL extension carries.
        byte[] onlineAaCommitment = HashUtil.digest(samsungEventId.getBytes(charset), "SHA-256");

        VerifyAuthAuthTokenResponse verifyAuthAuthTokenResponse = com.samsung.android.authfw.sdk.pass.PassOperation.getInstance().verifyAuthAuthToken(SettingStorage.getServerCert(),
                SettingStorage.getServiceRootCert(),
                fieldData,
                samsungEventId,
                onlineAaCommitment,
                mAuthTokenResponse.getToken(),
                null);
        byte[] avt = verifyAuthAuthTokenResponse.getAuthVerifyToken();

        // An empty verify token throws, so nothing is stored. Otherwise the commitment is stored
        // first and then the token.
        if (avt == null || avt.length == 0) {
            PSLog.e(TAG, "avt is null");
            throw new IllegalStateException("avt is null");
        } else {
            MdlStorage.setAuthVerifyTokenOnlineAccessToken(onlineAaCommitment);
            MdlStorage.setAuthVerifyTokenOnline(avt);
        }
    }

    @NonNull
    @Override
    public String getTag() {
        return TAG;
    }
}
