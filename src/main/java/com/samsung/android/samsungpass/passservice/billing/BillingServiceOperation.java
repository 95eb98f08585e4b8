/*
 * Base for one request to the billing service; it holds per-request values and drives a chain of
 * asynchronous callbacks that must finish before the service is bound. requestSessionIdentifier
 * fetches the server certificate if none is cached, creates a SessionCrypto and posts the
 * encrypted session key to obtain a session id. It then decrypts that id and fetches encrypted
 * secrets. The secrets become a validated VaultSecret, and only then is the service bound through
 * BillingServiceConnection. The reply reaches ResponseHandler, which checks the request code, a
 * response code of 200 and a non-empty payload before handing it to the subclass's
 * doHandleMessage; failures along the chain end in sendError.
 */
package com.samsung.android.samsungpass.passservice.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SamsungPassNetworkOperations;
import com.samsung.android.samsungpass.passservice.common.net.samsungpass.SessionCrypto;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;

import androidx.annotation.NonNull;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

abstract class BillingServiceOperation {
    private static final int RESPONSE_CODE_SUCCESS = 200;
    static final String RESULT_CODE_SUCCESS = "0000";
    private static final String VAULT_SUPPORTED_DATA_ENC_ALGO = "AES/CBC/PKCS5Padding";
    /**
     * Seeded with 50 bytes from SecureRandom.getSeed and shared by all operations for encryption
     * keys and request ids.
     */
    private static final SecureRandom sRandom = new SecureRandom(SecureRandom.getSeed(50));
    private final String mAppId;
    private final Context mContext;
    private final String mCountryCode;
    private final String mEncryptionKey;
    private final String mLanguageCode;
    private final int mReqId;
    /**
     * Null until onSecretsReceived stores it; any getter that reads it throws NullPointerException
     * if called earlier.
     */
    private VaultSecret mVaultSecret;
    private final String mUserId;

    /**
     * These values are returned by getRequestCode and compared with Message.what in
     * ResponseHandler.
     */
    public @interface REQUEST_CODE {
        public static final int VAULT_CARD_DELETE = 1003;
        public static final int VAULT_CARD_GETLIST = 1002;
        public static final int VAULT_CARD_REGISTER = 1001;
    }

    /**
     * The enum names are the keys looked up in the secrets map given to VaultSecret.
     */
    public enum SECRETS {
        BILLING_RSA_ENCRYPT_SUPPORTED_ALGORITHM_ENC,
        BILLING_RSA_ENCRYPT_PUBLIC_KEY_ENC,
        BILLING_RSA_ENCRYPT_DATA_ENCRYPTION_ALGORITHM_ENC,
        BILLING_SIGN_ALGORITHM_ENC,
        BILLING_SIGN_SHARED_SECRET_ENC
    }

    public static final class ResponseHandler extends Handler {
        private final BillingServiceOperation mOperation;

        public @interface RESPONSE_KEY {
            public static final String BUNDLE_KEY_RESPONSE_CODE = "BUNDLE_KEY_RESPONSE_CODE";
            public static final String BUNDLE_KEY_RESPONSE_DATA = "BUNDLE_KEY_RESPONSE_DATA";
        }

        ResponseHandler(BillingServiceOperation op) {
            this.mOperation = op;
        }

        @Override // android.os.Handler
        public void handleMessage(Message msg) {
            // The bracketed number tags this operation's step in logs; this handler logs step 2.
            PSLog.i(this.mOperation.getTag(), "[" + this.mOperation.getReqId() + "][2]");
            // A reply for another request code, a response code other than 200, or an empty
            // payload ends the operation through sendError.
            if (this.mOperation.getRequestCode() != msg.what) {
                PSLog.w(this.mOperation.getTag(), "RequestCode is not matched : " + this.mOperation.getRequestCode() + ", " + msg.what);
                this.mOperation.sendError();
            } else if (msg.getData().getInt("BUNDLE_KEY_RESPONSE_CODE") != 200) {
                PSLog.w(this.mOperation.getTag(), "ResponseCode : " + msg.getData().getInt("BUNDLE_KEY_RESPONSE_CODE"));
                this.mOperation.sendError();
            } else {
                String responseData = msg.getData().getString(RESPONSE_KEY.BUNDLE_KEY_RESPONSE_DATA);
                if (TextUtils.isEmpty(responseData)) {
                    PSLog.w(this.mOperation.getTag(), "responseData is invalid");
                    this.mOperation.sendError();
                    return;
                }
                try {
                    // Calling run() directly executes handleResponse on this handler's thread, so
                    // an IllegalArgumentException thrown by doHandleMessage reaches the catch
                    // below.
                    new Thread(() -> handleResponse(responseData)).run();
                } catch (IllegalArgumentException e) {
                    PSLog.w(this.mOperation.getTag(), "Response is invalid : " + e.getMessage());
                    this.mOperation.sendError();
                }
            }
        }

        private void handleResponse(String responseData) {
            this.mOperation.doHandleMessage(responseData);
        }
    }

    public static class VaultSecret {
        private final String mVaultDataEncAlgorithm;
        private final String mVaultPubKey;
        private final String mVaultSharedSecret;
        private final String mVaultSignAlgorithm;
        private final String mVaultSupportedAlgorithm;

        public VaultSecret(@NonNull SessionCrypto crypto, @NonNull Map<String, String> secrets) {
            // Each entry is decrypted with the session key, and a missing entry is passed as the
            // empty string. validate then rejects empty results, and onSecretsReceived catches the
            // resulting IllegalArgumentException.
            this.mVaultPubKey = crypto.decryptByAES(secrets.getOrDefault(SECRETS.BILLING_RSA_ENCRYPT_PUBLIC_KEY_ENC.name(), ""));
            this.mVaultDataEncAlgorithm = crypto.decryptByAES(secrets.getOrDefault(SECRETS.BILLING_RSA_ENCRYPT_DATA_ENCRYPTION_ALGORITHM_ENC.name(), ""));
            this.mVaultSupportedAlgorithm = crypto.decryptByAES(secrets.getOrDefault(SECRETS.BILLING_RSA_ENCRYPT_SUPPORTED_ALGORITHM_ENC.name(), ""));
            this.mVaultSignAlgorithm = crypto.decryptByAES(secrets.getOrDefault(SECRETS.BILLING_SIGN_ALGORITHM_ENC.name(), ""));
            this.mVaultSharedSecret = crypto.decryptByAES(secrets.getOrDefault(SECRETS.BILLING_SIGN_SHARED_SECRET_ENC.name(), ""));
            validate();
        }

        private void validate() {
            Preconditions.checkArgument(!TextUtils.isEmpty(this.mVaultPubKey), "mVaultKey is invalid");
            // The data encryption algorithm must equal exactly "AES/CBC/PKCS5Padding"; any other
            // non-empty value is rejected as well.
            Preconditions.checkArgument(!TextUtils.isEmpty(this.mVaultDataEncAlgorithm) && "AES/CBC/PKCS5Padding".equals(this.mVaultDataEncAlgorithm), "mVaultDataEncAlgorithm is invalid");
            Preconditions.checkArgument(!TextUtils.isEmpty(this.mVaultSupportedAlgorithm), "mVaultSupportedAlgorithm is invalid");
            Preconditions.checkArgument(!TextUtils.isEmpty(this.mVaultSignAlgorithm), "mVaultSignAlgorithm is invalid");
            Preconditions.checkArgument(!TextUtils.isEmpty(this.mVaultSharedSecret), "mVaultSharedSecret is invalid");
        }

        public String getDataEncAlgorithm() {
            return this.mVaultDataEncAlgorithm;
        }

        public String getPubKey() {
            return this.mVaultPubKey;
        }

        public String getSharedSecret() {
            return this.mVaultSharedSecret;
        }

        public String getSignAlgorithm() {
            return this.mVaultSignAlgorithm;
        }

        public String getSupportedAlgorithm() {
            return this.mVaultSupportedAlgorithm;
        }
    }

    public BillingServiceOperation(@NonNull Context context) {
        this.mContext = context;
        this.mAppId = "YOUR_APP_ID";
        // User id and country come from the stored account, and the language from the default
        // locale, as they stand when the operation is constructed; later changes do not reach this
        // operation.
        this.mUserId = SamsungAccountManager.getInstance().getStoredSamsungAccount().getUserId();
        this.mCountryCode = SamsungAccountManager.getInstance().getStoredSamsungAccount().getCc();
        this.mLanguageCode = Locale.getDefault().getLanguage();
        // A fresh random key per operation; RequestAddCardInfo passes it to VaultUtils when
        // building its message.
        this.mEncryptionKey = getRandomString();
        // Random int that tags this operation's log lines; it may be negative.
        this.mReqId = sRandom.nextInt();
    }

    public abstract void doHandleMessage(String responseData);

    @REQUEST_CODE
    public abstract int getRequestCode();

    public abstract String getRequestMessage();

    public abstract String getTag();

    public abstract void request();

    public abstract void sendError();

    // 43 random characters drawn from lower-case letters, upper-case letters and digits.
    private static String getRandomString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 43; i++) {
            // A character class is chosen first with equal odds, so per position each digit has
            // probability 1/30 against 1/78 for each letter.
            switch (sRandom.nextInt(3)) {
                case 0:
                    // 97 is 'a', giving 'a' to 'z'; the 65 below gives 'A' to 'Z'.
                    builder.append((char) (sRandom.nextInt(26) + 97));
                    break;
                case 1:
                    builder.append((char) (sRandom.nextInt(26) + 65));
                    break;
                case 2:
                    // Appends the int as its single decimal digit.
                    builder.append(sRandom.nextInt(10));
                    break;
            }
        }
        return builder.toString();
    }

    public String getAppId() {
        return this.mAppId;
    }

    public String getCountryCode() {
        return this.mCountryCode;
    }

    public String getDataEncryptionAlgorithm() {
        return this.mVaultSecret.getDataEncAlgorithm();
    }

    public String getEncryptionKey() {
        return this.mEncryptionKey;
    }

    public String getLanguageCode() {
        return this.mLanguageCode;
    }

    public String getPublicKey() {
        return this.mVaultSecret.getPubKey();
    }

    public int getReqId() {
        return this.mReqId;
    }

    public ResponseHandler getResponseHandler() {
        // Each call creates a new handler bound to this operation.
        return new ResponseHandler(this);
    }

    public String getSharedSecret() {
        return this.mVaultSecret.getSharedSecret();
    }

    public String getSignAlgorithm() {
        return this.mVaultSecret.getSignAlgorithm();
    }

    public String getSupportedAlgorithm() {
        return this.mVaultSecret.getSupportedAlgorithm();
    }

    public String getUserId() {
        return this.mUserId;
    }

    private void getSecrets(@NonNull SessionCrypto crypto, @NonNull String sessionIdentifier) {
        // The callback keeps the same SessionCrypto, so the secrets are decrypted under the
        // session key that opened the session.
        SamsungPassNetworkOperations.getSecrets(sessionIdentifier, data -> onSecretsReceived(crypto, data));
    }

    private void onSecretsReceived(SessionCrypto crypto, Map data) {
        try {
            // A failed validation stops the chain here, before the service is bound.
            this.mVaultSecret = new VaultSecret(crypto, data);
        } catch (IllegalArgumentException e) {
            PSLog.w(getTag(), "VaultSecret is invalid : " + e.getMessage());
            sendError();
            return;
        }
        bindService();
    }

    private void getServerCertification() {
        SamsungPassNetworkOperations.getPassServerCerts(success -> onServerCertificationReceived(success));
    }

    private void onServerCertificationReceived(boolean success) {
        if (success) {
            // After the certificate arrives, the flow continues just as when one was already
            // cached.
            sendTransaction();
        } else {
            sendError();
        }
    }

    private void sendTransaction() {
        SessionCrypto crypto = SamsungPassNetworkOperations.createSessionCrypto(SessionCrypto.getServerCert());
        // A null crypto ends the operation with an error before any session is requested.
        if (crypto == null) {
            PSLog.w(getTag(), "Session crypto is null");
            sendError();
            return;
        }
        SamsungPassNetworkOperations.postSecretTransaction(crypto.getEncryptedSessionKey(), sessionId -> onSessionIdentifierReceived(crypto, sessionId));
    }

    private void onSessionIdentifierReceived(SessionCrypto crypto, String sessionId) {
        if (TextUtils.isEmpty(sessionId)) {
            PSLog.w(getTag(), "Session Identifier issue failed");
            sendError();
            return;
        }
        // The session id arrives encrypted and is decrypted with the same session key before the
        // secrets are requested.
        getSecrets(crypto, crypto.decryptByAES(sessionId));
    }

    public void bindService() {
        // Hands this operation to the shared connection; the reply later arrives in
        // ResponseHandler.
        BillingServiceConnection.getInstance().bindService(this.mContext, this);
    }

    public void requestSessionIdentifier() {
        // The server certificate is fetched only when SessionCrypto has none cached.
        if (TextUtils.isEmpty(SessionCrypto.getServerCert())) {
            getServerCertification();
        } else {
            sendTransaction();
        }
    }

    public void unbindService() {
        // RequestAddCardInfo calls this after every result it reports, which releases the
        // connection.
        BillingServiceConnection.getInstance().unbindService(this.mContext, this);
    }
}
