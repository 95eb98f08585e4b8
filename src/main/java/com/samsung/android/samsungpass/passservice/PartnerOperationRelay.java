/*
 * Serves the partner-operation interface by checking the caller's permission and then forwarding
 * each call to a relay pass service, a crypto service or the pass SDK state object, all three
 * created once in the constructor. Most methods enforce the use permission, while
 * setPreferredAuthenticator, getNonce, encrypt and decrypt require the manage permission instead.
 * When the relay or crypto reference is null, the forwarding methods return a fixed fallback such
 * as 0, false, an empty array, list, string or intent, and most of them log a warning. Retired
 * operations throw AssertionError on any call, and settingOperation dispatches on an integer code
 * carried in the request intent.
 */
package com.samsung.android.samsungpass.passservice;

import android.content.Context;
import android.content.Intent;
import android.os.ParcelFileDescriptor;

import com.samsung.android.authfw.pass.common.OpCode;
import com.samsung.android.authfw.pass.service.IPassAuthenticate;
import com.samsung.android.authfw.pass.service.IPassAuthenticateCallback;
import com.samsung.android.authfw.pass.service.ISCloudSyncService;
import com.samsung.android.pass.IPassListener;
import com.samsung.android.samsungpass.passservice.authenticator.PassAuthenticatorManager;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.service.RelayPassServiceImpl;
import com.samsung.android.samsungpass.passservice.service.SamsungPassServiceImpl;
import com.samsung.android.samsungpass.sdk.SamsungPassService;

import java.util.Collections;
import java.util.List;

class PartnerOperationRelay implements PassPartnerOperation.IPartnerOperation {
    /**
     * Message carried by the SecurityException that enforceCallingPermission throws when the
     * calling process lacks the required permission.
     */
    private static final String PERMISSION_DENIED_STRING = "Not permitted application.";
    /**
     * Checked only by the methods that set the preferred authenticator, derive a nonce, encrypt or
     * decrypt.
     */
    private static final String PERMISSION_MANAGE_PASS = "com.samsung.android.pass.permissions.MANAGE_PASS_SERVICE";
    /**
     * Checked by the read, signing and certificate operations, by settingOperation and by both
     * request methods of the stub returned from getPassAuthenticate.
     */
    private static final String PERMISSION_USE_PASS = "com.samsung.android.pass.permissions.USE_PASS_SERVICE";
    private static final String TAG = PartnerOperationRelay.class.getSimpleName();
    /**
     * Used for permission checks; enforceCallingPermission tests the process behind the binder
     * call currently being handled.
     */
    private final Context mContext;
    /**
     * Relay service that performs nearly every operation; each forwarding method tests it for null
     * before calling it.
     */
    private final RelayPassServiceImpl mRpService;
    /**
     * Crypto helper used only by getNonce and encrypt.
     */
    private final SamsungPassServiceImpl.CryptoServiceImpl mCryptoService;
    /**
     * SDK instance used only to read pass state: the authenticator lists and the account-usage
     * flag returned by settingOperation.
     */
    private final SamsungPassService mPassService;

    /**
     * Creates all three collaborators eagerly, so they live as long as this relay and initialize
     * has nothing further to set up.
     */
    public PartnerOperationRelay(Context context) {
        mContext = context;
        mPassService = SamsungPassService.createInstance(mContext);
        mRpService = new RelayPassServiceImpl();
        mCryptoService = new SamsungPassServiceImpl.CryptoServiceImpl();
    }

    /**
     * Reports success unconditionally because all setup already happened in the constructor.
     */
    @Override
    public boolean initialize() {
        return true;
    }

    /**
     * The permission check runs first, so a caller without it gets a SecurityException before any
     * version lookup; the relay version is read once for the log line and again for the return
     * value.
     */
    @Override
    public int getPassVersion() {
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "getPassVersion : RelayPassService is null");
            return 0;
        }

        PSLog.e(TAG, "getPassVersion : " + mRpService.getVersion());
        return mRpService.getVersion();
    }

    /**
     * Of the four authenticator list getters, only this one passes a user id on to the state
     * object.
     */
    @Override
    public List<String> getEnabledAuthenticators(int uId) {
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);
        return mPassService.getSamsungPassState().getEnabledAuthenticators(uId);
    }

    @Override
    public List<String> getRegisteredAuthenticators(int uId) {
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);
        return mPassService.getSamsungPassState().getRegisteredAuthenticators();
    }

    @Override
    public List<String> getEnrolledAuthenticators() {
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);
        return mPassService.getSamsungPassState().getEnrolledAuthenticators();
    }

    @Override
    public List<String> getSupportedAuthenticators() {
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);
        return mPassService.getSamsungPassState().getSupportedAuthenticators();
    }

    /**
     * Retired operations throw AssertionError before any permission check, so every caller gets
     * the same failure whatever it holds.
     */
    @Override
    public boolean enableAuthenticator(int uId, String authenticator, boolean enable) {
        throw new AssertionError("Deprecated API - enableAuthenticator");
    }

    @Override
    public boolean reset(int type, int userId) {
        throw new AssertionError("Deprecated API - reset");
    }

    /**
     * Requires the manage permission; the relay call receives only the authenticator name.
     */
    @Override
    public boolean setPreferredAuthenticator(int uId, String authenticator) {
        mContext.enforceCallingPermission(PERMISSION_MANAGE_PASS, PERMISSION_DENIED_STRING);
        if (mRpService == null) {
            PSLog.w(TAG, "setPreferredAuthenticator : RelayPassService is null");
            return false;
        }
        return mRpService.setPreferredAuthenticator(authenticator);
    }

    /**
     * Returns a fresh binder stub on each call that captures uId, so its later request and
     * samsungPassRequest calls act for the user given here. The use permission is checked on each
     * of those two calls rather than when the stub is created.
     */
    @Override
    public IPassAuthenticate getPassAuthenticate(int uId) {
        return new IPassAuthenticate.Stub() {
            public int getVersion() {
                if (mRpService == null) {
                    PSLog.w(TAG, "getPassAuthenticate getVersion : RelayPassService is null");
                    return 0;
                }
                return mRpService.getVersion();
            }

            // Synchronous path: the caller gets back the relay's reply intent, or an empty intent
            // when the relay is missing.
            public Intent request(Intent intent) {
                mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);
                if (mRpService == null) {
                    PSLog.w(TAG, "getPassAuthenticate request : RelayPassService is null");
                    return new Intent();
                }
                return mRpService.request(uId, intent);
            }

            // Hands the callback to the relay's process method together with the captured uId;
            // false comes back without contacting the relay when the relay is missing.
            public boolean samsungPassRequest(Intent intent, IPassAuthenticateCallback iPassAuthenticatedCallback) {
                mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);
                if (mRpService == null) {
                    PSLog.w(TAG, "getPassAuthenticate samsungPassRequest : RelayPassService is null");
                    return false;
                }
                return mRpService.process(uId, intent, iPassAuthenticatedCallback);
            }
        };
    }

    public ISCloudSyncService getSCloudSyncService(int uId) {
        throw new AssertionError("Deprecated API - getSCloudSyncService");
    }

    /**
     * Dispatches on the int extra "operation_code"; a missing extra reads as -1, which, like any
     * code other than 64, 65, 85 or 86, reaches the default branch and throws AssertionError.
     * Results travel in a new intent under the key OpCode.stringValueOf(255). For example, an
     * intent carrying code 85 yields an intent whose extra under that key is the state object's
     * isUsedInSamsungAccount flag.
     */
    public Intent settingOperation(int uId, Intent intent) {
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);
        int intValue = intent.getIntExtra("operation_code", -1);
        Intent resultIntent = new Intent();
        switch (intValue) {
            case 64:
                // Code 64 discards the empty result and returns the intent built by the
                // authenticator manager singleton instead.
                resultIntent = PassAuthenticatorManager.getInstance().getCountByIntent();
                break;
            case 65:
                // Code 65 hands the whole incoming intent to the manager and then reports true
                // under the result key.
                PassAuthenticatorManager.getInstance().setCountByIntent(intent);
                resultIntent.putExtra(OpCode.stringValueOf(Integer.valueOf(255)), true);
                break;
            case 85:
                resultIntent.putExtra(OpCode.stringValueOf(Integer.valueOf(255)), mPassService.getSamsungPassState().isUsedInSamsungAccount());
                break;
            case 86:
                // Code 86 reads its flag from the extra keyed by OpCode.stringValueOf(86),
                // defaulting to false, and returns an empty result intent whether or not the relay
                // is present.
                boolean enableSamsungPass = intent.getBooleanExtra(OpCode.stringValueOf(86), false);
                if (mRpService == null) {
                    PSLog.w(TAG, "settingOperation : RelayPassService is null");
                    break;
                } else {
                    mRpService.enableSamsungAccount(enableSamsungPass);
                    break;
                }
            default:
                throw new AssertionError("Deprecated API - settingOperation");
        }
        return resultIntent;
    }

    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    @Override
    public long getState(int deviceType, int userId) {
        // Without a relay the fixed fallback 2L is returned in place of a relay-reported state.
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "getState : RelayPassService is null");
            return 2L;
        }
        return mRpService.getState(deviceType, userId);
    }

    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    @Override
    public byte[] generateChallenge(int deviceType) {
        // Returns an empty array, never null, when no relay is available to produce a challenge.
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "generateChallenge : RelayPassService is null");
            return new byte[0];
        }
        return mRpService.generateChallenge(deviceType);
    }

    // com.samsung.android.pass.permissions.MANAGE_PASS_SERVICE
    @Override
    public byte[] getNonce(int uId, byte[] dataBytes, String authType) {
        // Only the data and the auth type reach the crypto service; the null fallback returns an
        // empty array without logging.
        mContext.enforceCallingPermission(PERMISSION_MANAGE_PASS, PERMISSION_DENIED_STRING);

        if (mCryptoService == null) {
            return new byte[0];
        }
        return mCryptoService.getNonce(dataBytes, authType);
    }

    // com.samsung.android.pass.permissions.MANAGE_PASS_SERVICE
    @Override
    public byte[] encrypt(byte[] dataBytes) {
        // Follows the getNonce pattern: manage permission, crypto service, and an empty array
        // without a log entry on the fallback.
        mContext.enforceCallingPermission(PERMISSION_MANAGE_PASS, PERMISSION_DENIED_STRING);

        if (mCryptoService == null) {
            return new byte[0];
        }
        return mCryptoService.encrypt(dataBytes);
    }

    // com.samsung.android.pass.permissions.MANAGE_PASS_SERVICE
    @Override
    public byte[] decrypt(int uId, byte[] encryptedData, byte[] dataBytes, String authType, byte[] originData) {
        // Unlike encrypt, decryption goes through the relay rather than the crypto service, with
        // all five arguments passed unchanged.
        mContext.enforceCallingPermission(PERMISSION_MANAGE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "decrypt : RelayPassService is null");
            return new byte[0];
        }
        return mRpService.decrypt(uId, encryptedData, dataBytes, authType, originData);
    }

    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    @Override
    public void authenticateOperation(int type, int userId, IPassListener iPassListener, String authType, byte[] dataBytes) {
        // Results reach the caller only through the listener, so when the relay is missing the
        // method returns and the listener is not called.
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "authenticateOperation : RelayPassService is null");
            return;
        }
        mRpService.authenticateOperation(type, userId, iPassListener, authType, dataBytes);
    }

    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    @Override
    public byte[] signEx(int userId, byte[] dataBytes, String authType) {
        // Each signing method returns a zero-length array instead of null when the relay is
        // missing.
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "signEx : RelayPassService is null");
            return new byte[0];
        }
        return mRpService.signEx(userId, dataBytes, authType);
    }

    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    @Override
    public byte[] sign(int userId, byte[] userdata) {
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "sign : RelayPassService is null");
            return new byte[0];
        }
        return mRpService.sign(userId, userdata);
    }

    /**
     * Forwards the type, challenge, hash and alias unchanged together with the user id.
     */
    @Override
    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    public byte[] continuousSign(int uId, String type, byte[] challenge, byte[] hash, String alias) {
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "continuousSign : RelayPassService is null");
            return new byte[0];
        }
        return mRpService.continuousSign(uId, type, challenge, hash, alias);
    }

    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    @Override
    public List<String> getCertificates() {
        // The fallback is the immutable empty list from Collections, so a caller that tries to add
        // to it gets an UnsupportedOperationException.
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "getCertificates : RelayPassService is null");
            return Collections.emptyList();
        }
        return mRpService.getCertificates();
    }

    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    @Override
    public byte[] getRValue(byte[] dataBytes) {
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "getRValue : RelayPassService is null");
            return new byte[0];
        }
        return mRpService.getRValue(dataBytes);
    }

    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    @Override
    public boolean hasPassLicense(int type, int uId) {
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "hasPassLicense : RelayPassService is null");
            return false;
        }
        return mRpService.hasPassLicense(type);
    }

    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    @Override
    public byte[] p7Sign(int userId, String keyStoreAlias, byte[] data, byte[] dataBytes, String hash, boolean detached, ParcelFileDescriptor parcelFileDescriptor) {
        // The file descriptor is handed to the relay as is; this method neither reads nor closes
        // it.
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "p7Sign : RelayPassService is null");
            return new byte[0];
        }
        return mRpService.p7Sign(userId, keyStoreAlias, data, dataBytes, hash, detached, parcelFileDescriptor);
    }

    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    @Override
    public void updateCertificate(int uId, IPassListener iPassListener, String certificate, byte[] keyAndTA, String alias, byte[] dataBytes) {
        // The certificate lifecycle methods return nothing, so outcomes reach the caller through
        // the listener, which stays uncalled on the null fallback.
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "updateCertificate : RelayPassService is null");
            return;
        }
        mRpService.updateCertificate(uId, iPassListener, certificate, keyAndTA, alias, dataBytes);
    }

    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    @Override
    public void reissueCertificate(int userId, IPassListener iPassListener, String originAlias, String csrAlias, String tcId, int keyType, String csrSubject, byte[] dataBytes) {
        // All eight arguments, including the original and CSR aliases, are forwarded in their
        // declared order.
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "reissueCertificate : RelayPassService is null");
            return;
        }
        mRpService.reissueCertificate(userId, iPassListener, originAlias, csrAlias, tcId, keyType, csrSubject, dataBytes);
    }

    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    @Override
    public void revokeCertificate(int uId, IPassListener iPassListener, byte[] certificateBytes, int reason, String originData, byte[] authData) {
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "revokeCertificate : RelayPassService is null");
            return;
        }
        mRpService.revokeCertificate(uId, iPassListener, certificateBytes, reason, originData, authData);
    }

    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    @Override
    public void issueCertificate(int uId, IPassListener iPassListener, String tcId, String tcPwd, String certPwd, int keyType, String alias, byte[] csr) {
        // Password and CSR arguments pass straight through; the only thing this method logs is the
        // warning for a missing relay.
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "issueCertificate : RelayPassService is null");
            return;
        }
        mRpService.issueCertificate(uId, iPassListener, tcId, tcPwd, certPwd, keyType, alias, csr);
    }

    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    @Override
    public void startPassActivity(int type, int originId, String certificateId, IPassListener iPassListener, byte[] csr) {
        // Like the other listener-based methods, this returns silently when the relay is missing.
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "startPassActivity : RelayPassService is null");
            return;
        }
        mRpService.startPassActivity(type, originId, certificateId, iPassListener, csr);
    }

    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    @Override
    public void activateLicense(int type, int userId, IPassListener iPassListener) {
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "activateLicense : RelayPassService is null");
            return;
        }
        mRpService.activateLicense(type, userId, iPassListener);
    }

    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    @Override
    public void update(IPassListener iPassListener) {
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "update : RelayPassService is null");
            return;
        }
        mRpService.update(iPassListener);
    }

    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    @Override
    public boolean discardSignPermission(int userId) {
        // Returns false both when the relay is missing and when the relay itself reports false, so
        // the caller cannot tell the two cases apart.
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "discardSignPermission : RelayPassService is null");
            return false;
        }
        return mRpService.discardSignPermission(userId);
    }

    @Override
    public boolean discardSignPermissionEx(int userId, String keyStoreAlias) {
        // Same as discardSignPermission, but limited to a single keystore alias.
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "discardSignPermissionEx : RelayPassService is null");
            return false;
        }
        return mRpService.discardSignPermissionEx(userId, keyStoreAlias);
    }

    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    @Override
    public void ocspVerify(int uId, IPassListener iPassListener, byte[] certificateBytes, int reason, String originData, String authData) {
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "ocspVerify : RelayPassService is null");
            return;
        }
        mRpService.ocspVerify(uId, iPassListener, certificateBytes, reason, originData, authData);
    }

    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    @Override
    public boolean verify(byte[] dataBytes, byte[] dataBytes2) {
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);
        return true;
    }

    @Override
    public boolean deleteCertificate(byte[] keyAndTA, byte[] tcIdSignature) {
        // No user id is involved; the relay receives only the key blob and the signature bytes.
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "deleteCertificate : RelayPassService is null");
            return false;
        }
        return mRpService.deleteCertificate(keyAndTA, tcIdSignature);
    }

    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    @Override
    public byte[] p7Verify(byte[] dataBytes, ParcelFileDescriptor parcelFileDescriptor, byte[] dataBytes2) {
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "p7Verify : RelayPassService is null");
            return new byte[0];
        }
        return mRpService.p7Verify(dataBytes, parcelFileDescriptor, dataBytes2);
    }

    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    @Override
    public String getStringAux(String userId) {
        // The empty-string fallback keeps the result non-null.
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);

        if (mRpService == null) {
            PSLog.w(TAG, "getStringAux : RelayPassService is null");
            return "";
        }
        return mRpService.getStringAux(userId);
    }

    // com.samsung.android.pass.permissions.USE_PASS_SERVICE
    @Override
    public boolean setAuthTypeInAuthenticate(int uId, String authType) {
        // Forwards the user id and auth type, returning false when the relay is missing.
        mContext.enforceCallingPermission(PERMISSION_USE_PASS, PERMISSION_DENIED_STRING);
        if (mRpService == null) {
            PSLog.w(TAG, "setAuthTypeInAuthenticate : RelayPassService is null");
            return false;
        }
        return mRpService.setAuthTypeInAuthenticate(uId, authType);
    }

    @Override
    public int getBiometricPromptType() {
        // Throws on every call, so no prompt type is ever returned.
        throw new AssertionError("Deprecated API - getBiometricPromptType");
    }

}
