/*
 * Adapts pass-service operations to the IPassFrameworkHelper interface. Most methods log a short
 * tag and hand their work straight to static helpers or singletons: encryption, mDL crypto, the
 * authenticator manager, settings and data clearing. Asynchronous flows draw a random request code
 * from mSecureRandom and store the caller's listener in one field per flow type. They then give
 * PassOperations or the account operations a shared callback, which forwards the result to
 * whichever listener is stored when it fires. Because each field holds one caller, a new request
 * of the same kind replaces the listener of any request still in flight. Prepare callbacks deliver
 * a challenge and pre-token, and the authenticate, register and login calls take a pre-token as
 * input.
 */
package com.samsung.android.samsungpass.common.framework.authfw;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.authfw.pass.sdk.v2.message.AuthenticationResult;
import com.samsung.android.authfw.pass.sdk.v2.message.PrepareAuthResult;
import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.samsungpass.base.common.SPassException;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.DropBoxUtil;
import com.samsung.android.samsungpass.common.deviceinfo.DeviceInfoUtils;
import com.samsung.android.samsungpass.common.framework.authfw.util.SPassErrorDialogHelper;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.passservice.Account.PassHelper;
import com.samsung.android.samsungpass.passservice.Account.SamsungPassAccountOperations;
import com.samsung.android.samsungpass.passservice.Operation.Tlv.TlvCertificate;
import com.samsung.android.samsungpass.passservice.Operation.Tlv.TlvServerProvisionAssertion;
import com.samsung.android.samsungpass.passservice.Operation.authenticate.AuthenticateManager;
import com.samsung.android.samsungpass.passservice.authentication.IAuthenticateListener;
import com.samsung.android.samsungpass.passservice.authentication.pass.PassOperations;
import com.samsung.android.samsungpass.passservice.authenticator.PassAuthenticatorManager;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.net.common.PartnerInfo;
import com.samsung.android.samsungpass.passservice.common.permission.PermissionHelper;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountManager;
import com.samsung.android.samsungpass.passservice.common.storage.KeyStorage;
import com.samsung.android.samsungpass.passservice.common.tools.SettingHelper;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;
import com.samsung.android.samsungpass.passservice.data.DataClear;
import com.samsung.android.samsungpass.passservice.encryption.Encryption;
import com.samsung.android.samsungpass.passservice.encryption.SimpleEncryption;
import com.samsung.android.samsungpass.passservice.mdl.BiometricTokenExpiredException;
import com.samsung.android.samsungpass.passservice.mdl.InvalidBiometricException;
import com.samsung.android.samsungpass.passservice.mdl.MdlCryptoHelper;

import androidx.annotation.Nullable;

import java.nio.charset.Charset;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.google.common.base.Preconditions;

/**
 * The listener fields and mRequestCode are plain fields with no synchronization. Each asynchronous
 * method writes them before it dispatches, and the callbacks read them when results arrive, so the
 * values seen are whatever the latest call left behind.
 */
public class PassFramework implements IPassFrameworkHelper {
    private static final String TAG = "PassFramework";
    private IFrameworkFidoOperationListener mFidoOperationListener;
    /**
     * Receives the results of authenticate, register, deregister, login, web and mDL calls. Each
     * of those calls overwrites this field, so only the most recent caller is notified.
     */
    private IFrameworkPassAuthenticationListener mPassAuthenticationListener;
    /**
     * Receives the challenge and pre-token from every prepare method. Each prepare call replaces
     * it.
     */
    private IFrameworkPreparePassAuthenticationListener mPreparePassAuthenticationListener;
    /**
     * Shared by signIn, signUp and their MDL variants, and cleared by releaseFrameworkListener.
     */
    private IFrameworkSignInListener mSignInListener;
    private IFrameworkConfirmPinListener mConfirmPinListener;
    /**
     * A value of -1 means no tracked prepare request. Only the two prepareForAuthenticate
     * overloads and prepareForRegister store their code here. onPrepareFinished compares against
     * it and resets it to -1. If nextInt happens to return -1, that request behaves as untracked.
     */
    private int mRequestCode = -1;
    /**
     * Callback for every non-mDL flow in this class, including prepareForMdlAuthenticate. Prepare
     * results pass through the request-code filter; authentication results are forwarded
     * unconditionally.
     */
    private final IAuthenticateListener mAuthenticateListener = new IAuthenticateListener() {
        @Override
        public void onPrepareFinished(int requestCode, int resultCode, @Nullable PrepareAuthResult result) {
            AppLog.i(TAG, "[" + requestCode + "] Complete");

            // Drops a callback only while a tracked request is pending and the codes differ. For
            // example, after prepareForAuthenticate stores 12345, a late callback for 999 is
            // ignored and 12345 stays pending. The later callback for 12345 is forwarded and
            // clears the field. A prepare method that uses a local code is also dropped if a
            // tracked request is still pending.
            if (mRequestCode != -1 && mRequestCode != requestCode) {
                AppLog.i(TAG, " processing new request [" + mRequestCode + "]  : ignored previous");
                return;
            }
            if (mPreparePassAuthenticationListener != null) {
                byte[] challenge = null;
                String pre_token = null;
                if (result != null) {
                    challenge = result.getChallenge();
                    pre_token = result.getPreToken();
                }
                // Any non-zero result is recorded as its decimal string (for example 7 becomes
                // "7") so the error dialog helper can show it. Zero counts as success and leaves
                // the recorded error untouched.
                if (resultCode != 0) {
                    SPassErrorDialogHelper.setErrorCode(""+resultCode);
                }
                // Both challenge and pre_token are null when the operation returned no result
                // object.
                mPreparePassAuthenticationListener.onFinished(resultCode, challenge, pre_token);
            }
            // Runs even when no prepare listener is set, so a finished request never blocks later
            // ones through the stale-code check.
            mRequestCode = -1;
        }

        @Override
        public void onAuthenticationFinished(int requestCode, int resultCode, @Nullable AuthenticationResult result) {
            AppLog.i(TAG, "[" + requestCode + "] Complete");

            String data = null;
            if (result != null) {
                data = result.getAuthToken();
            }
            if (resultCode != 0) {
                SPassErrorDialogHelper.setErrorCode(""+resultCode);
            }
            // Called without a null check, so it relies on the field having been set by the
            // authenticate, register, deregister or login method that started the request. A
            // result with no object delivers a null token.
            mPassAuthenticationListener.onFinished(resultCode, data);
        }
    };

    /**
     * Used only by mdlAuthenticate. Unlike the shared callback, it neither filters by request code
     * nor records error codes for the dialog helper.
     */
    private final IAuthenticateListener mAuthenticateListenerForMdl = new IAuthenticateListener() {
        @Override
        public void onPrepareFinished(int requestCode, int resultCode, @Nullable PrepareAuthResult result) {
            AppLog.i(TAG, "[" + requestCode + "] Complete");

            // Forwards regardless of request code and leaves mRequestCode unchanged.
            if (mPreparePassAuthenticationListener != null) {
                byte[] challenge = null;
                String pre_token = null;
                if (result != null) {
                    challenge = result.getChallenge();
                    pre_token = result.getPreToken();
                }
                mPreparePassAuthenticationListener.onFinished(resultCode, challenge, pre_token);
            }
        }

        @Override
        public void onAuthenticationFinished(int requestCode, int resultCode, @Nullable AuthenticationResult result) {
            AppLog.i(TAG, "[" + requestCode + "] Complete");

            String data = null;
            if (result != null) {
                data = result.getAuthToken();
                // Both ISO mDL fields must be present, and both must Base64-decode to non-null
                // arrays, before anything is logged. They are decoded only to log their byte
                // lengths; the listener still receives just the auth token.
                if (result.getIsoMdlNonce() != null && result.getIsoMdlAvt() != null) {
                    byte[] nonce = Encoding.Base64.decode(result.getIsoMdlNonce());
                    byte[] avt = Encoding.Base64.decode(result.getIsoMdlAvt());
                    if (nonce != null && avt != null) {
                        AppLog.v(TAG, "onAuthenticationFinished "+nonce.length+" / "+avt.length);
                    }
                }
            }
            mPassAuthenticationListener.onFinished(resultCode, data);
        }
    };
    /**
     * Source of every request code in this class. nextInt spans the whole int range, so codes can
     * be negative.
     */
    private final SecureRandom mSecureRandom = new SecureRandom(TAG.getBytes(Charset.defaultCharset()));

    @Override
    public byte[] mdlSecureRead(String keyName) throws InvalidBiometricException, BiometricTokenExpiredException {
        return MdlCryptoHelper.secureRead(keyName);
    }

    @Override
    public boolean mdlSecureStore(String keyName, byte[] value) throws InvalidBiometricException, BiometricTokenExpiredException {
        return MdlCryptoHelper.secureStore(keyName, value);
    }

    @Override
    public void prepareForAuthenticate(String verificationMethod, String jsonData, IFrameworkPreparePassAuthenticationListener listener) {
        // The listener must be stored before dispatch, because PassOperations reports through
        // mAuthenticateListener, which reads this field.
        setFrameworkPreparePassAuthenticationModuleInterface(listener);

        // Assigned before dispatch so that a callback delivered for this request, even
        // synchronously, matches the tracked code.
        mRequestCode = mSecureRandom.nextInt();
        AppLog.i(TAG, "[" + mRequestCode + "] Start : " + verificationMethod);

        // Converts the authenticator name into the integer type that PassOperations expects.
        int verificationMethodInteger = AuthenticatorType.integerValueOf(verificationMethod);
        PassOperations.prepareForAuthenticate(mRequestCode, jsonData, verificationMethodInteger, mAuthenticateListener);
    }

    @Override
    public List<byte[]> mdlSecureRead(List<String> keyNames) throws InvalidBiometricException, BiometricTokenExpiredException {
        return MdlCryptoHelper.secureRead(keyNames);
    }

    @Override
    public boolean mdlSecureStore(Map<String, byte[]> values) throws InvalidBiometricException, BiometricTokenExpiredException {
        return MdlCryptoHelper.secureStore(values);
    }

    @Override
    public void prepareForAuthenticate(String verificationMethod, IFrameworkPreparePassAuthenticationListener listener) {
        setFrameworkPreparePassAuthenticationModuleInterface(listener);

        mRequestCode = mSecureRandom.nextInt();
        AppLog.i(TAG, "[" + mRequestCode + "] Start : " + verificationMethod);

        int verificationMethodInteger = AuthenticatorType.integerValueOf(verificationMethod);
        PassOperations.prepareForAuthenticate(mRequestCode, verificationMethodInteger, mAuthenticateListener);
    }

    /**
     * These private setters are plain assignments. Whichever caller set a field last is the one
     * notified.
     */
    private void setFrameworkSignInInterface(IFrameworkSignInListener listener) {
        mSignInListener = listener;
    }

    private void setFrameworkConfirmPinInterface(IFrameworkConfirmPinListener listener) {
        mConfirmPinListener = listener;
    }

    private void setFrameworkModuleInterface(IFrameworkFidoOperationListener listener) {
        mFidoOperationListener = listener;
    }

    private void setFrameworkPreparePassAuthenticationModuleInterface(IFrameworkPreparePassAuthenticationListener listener) {
        mPreparePassAuthenticationListener = listener;
    }

    private void setFrameworkPassAuthenticationModuleInterface(IFrameworkPassAuthenticationListener listener) {
        mPassAuthenticationListener = listener;
    }

    @Override
    public void authenticate(String verificationMethod, String preToken, byte[] encData, IFrameworkPassAuthenticationListener listener) {
        // The listener is replaced and a code is drawn before the preToken check. An empty or null
        // preToken makes checkArgument throw IllegalArgumentException, nothing is dispatched, and
        // no callback follows.
        setFrameworkPassAuthenticationModuleInterface(listener);

        // This local code is not stored in mRequestCode, so it plays no part in the prepare
        // stale-request filter.
        int request_code = mSecureRandom.nextInt();
        AppLog.i(TAG, "[" + request_code + "] Start : " + verificationMethod);

        int verificationMethodInteger = AuthenticatorType.integerValueOf(verificationMethod);
        Preconditions.checkArgument(!TextUtils.isEmpty(preToken), "encPreToken is empty");

        PassOperations.authenticate(
                request_code, verificationMethodInteger, preToken, encData, mAuthenticateListener);
    }

    @Override
    public void confirmPin(byte[] nonce, byte[] authTokenWithTag, IFrameworkConfirmPinListener listener) {
        // The lambda reads mConfirmPinListener when the result arrives. If
        // releaseFrameworkListener runs first, the result is silently dropped.
        setFrameworkConfirmPinInterface(listener);

        int request_code = mSecureRandom.nextInt();
        AppLog.i(TAG, "[" + request_code + "] Start");

        SamsungPassAccountOperations.confirmPin(request_code, nonce, authTokenWithTag,
                (int requestCode, int resultCode, byte[] samsungPassToken) -> {
                    AppLog.i(TAG, "[" + requestCode + "] Complete");
                    if (mConfirmPinListener != null) {
                        mConfirmPinListener.onFinished(resultCode, samsungPassToken);
                    }
                });
    }

    @Override
    public byte[] decrypt(byte[] keyStoreTag, byte[] encryptedData, String verificationMethod) {
        AppLog.i(TAG, "DEC");

        // Each failed check throws IllegalArgumentException. Null and zero-length arrays both
        // fail, and verificationMethod must be a name that AuthenticatorType recognises.
        Preconditions.checkArgument(keyStoreTag != null && keyStoreTag.length > 0, "input is invalid");
        Preconditions.checkArgument(encryptedData != null && encryptedData.length > 0, "nonce is invalid");
        Preconditions.checkArgument(AuthenticatorType.contains(verificationMethod), "verificationMethod is invalid");

        int uid = android.os.Process.myUid();
        return Encryption.decrypt(uid, keyStoreTag, encryptedData, verificationMethod, null);
    }

    @Override
    public void decryptBulk(List<byte[]> keyStoreTags, byte[] encryptedData, String verificationMethod, Consumer<List<byte[]>> consumer) {
        AppLog.i(TAG, "DECB");

        Preconditions.checkArgument(keyStoreTags != null && keyStoreTags.size() > 0, "input is invalid");
        Preconditions.checkArgument(encryptedData != null && encryptedData.length > 0, "nonce is invalid");
        Preconditions.checkArgument(AuthenticatorType.contains(verificationMethod), "verificationMethod is invalid");

        int uid = android.os.Process.myUid();
        Encryption.decryptBulk(uid, keyStoreTags, encryptedData, verificationMethod, consumer);
    }

    @Override
    public void deregister(String verificationMethod, IFrameworkPassAuthenticationListener listener) {
        setFrameworkPassAuthenticationModuleInterface(listener);

        int request_code = mSecureRandom.nextInt();
        AppLog.i(TAG, "[" + request_code + "] Start : " + verificationMethod);

        int verificationMethodInteger = AuthenticatorType.integerValueOf(verificationMethod);
        PassOperations.deregister(request_code, verificationMethodInteger, mAuthenticateListener);
    }

    @Override
    public byte[] encrypt(byte[] data) {
        AppLog.i(TAG, "EC");
        return Encryption.encrypt(data);
    }

    @Override
    public void encryptBulk(List<byte[]> keyStoreTags, Consumer<List<byte[]>> consumer) {
        AppLog.i(TAG, "ECB");

        Preconditions.checkArgument(keyStoreTags != null && keyStoreTags.size() > 0, "input is invalid");
        Encryption.encryptBulk(keyStoreTags, consumer);
    }

    @Override
    public byte[] generateChallenge() {
        AppLog.i(TAG, "GC");

        Context context = SamsungPassApplicationContext.getApplicationContext();
        int uid = android.os.Process.myUid();
        AuthenticateManager passManager = AuthenticateManager.getInstance();
        byte[] challenge = passManager.getChallenge(context, uid);

        return challenge;
    }

    @Override
    public Bundle generatePsk() {
        return null;
    }

    @Override
    public List<byte[]> getCertifications(byte[] provisionData) {
        AppLog.i(TAG, "GCRTS");

        Preconditions.checkArgument(provisionData != null && provisionData.length > 0, "provisionData is invalid");

        TlvServerProvisionAssertion tlvServerProvisionAssertion = new TlvServerProvisionAssertion(provisionData);
        List<TlvCertificate> tlvCertificateList = tlvServerProvisionAssertion.getTlvCertificates();
        // A null certificate list is passed on as null, while an assertion with no certificates
        // yields an empty list. Callers must handle both cases.
        if (tlvCertificateList == null) {
            return null;
        }

        List<byte[]> certificationList = new ArrayList<>();
        for (TlvCertificate tlvCertificate : tlvCertificateList) {
            byte[] certification = tlvCertificate.getCertificate();
            certificationList.add(certification);
        }
        return certificationList;
    }

    @Override
    public List<byte[]> getCertificationsForMDL(byte[] provisionData) {
        return getCertifications(provisionData);
    }

    @Override
    public List<String> getEnabledAuthenticators() {
        AppLog.i(TAG, "GEA");
        PassAuthenticatorManager manager = PassAuthenticatorManager.getInstance();
        return manager.getEnabledAuthenticatorList();
    }

    @Override
    public boolean getFlagUseInSamsungAccount() {
        AppLog.i(TAG, "GF-UISA");
        return SettingHelper.getFlagSamsungAccountUseSamsungPass();
    }

    @Override
    public byte[] getNonce(byte[] keyStoreTag, String verificationMethod) {
        AppLog.i(TAG, "GNO");
        return Encryption.getNonce(keyStoreTag, verificationMethod);
    }

    @Override
    public Map<String, Integer> getPassCounter() {
        AppLog.i(TAG, "GPC");
        PassAuthenticatorManager manager = PassAuthenticatorManager.getInstance();
        return manager.getCount();
    }

    @Override
    public byte[] getProvisionKey(byte[] provisionData) {
        AppLog.i(TAG, "GPK");
        TlvServerProvisionAssertion tlvServerProvisionAssertion = new TlvServerProvisionAssertion(provisionData);
        return tlvServerProvisionAssertion.getTlvProvisionAssertion().encode();
    }

    @Override
    public byte[] getProvisionKeyForMDL(byte[] provisionData) {
        return getProvisionKey(provisionData);
    }

    @Override
    public List<String> getRegisteredAuthenticators() {
        AppLog.i(TAG, "GRA");
        PassAuthenticatorManager manager = PassAuthenticatorManager.getInstance();
        return manager.getRegisteredAuthenticatorList();
    }

    @Override
    public List<String> getSupportedAuthenticators() {
        AppLog.i(TAG, "GSA");
        PassAuthenticatorManager manager = PassAuthenticatorManager.getInstance();
        return manager.getSupportedAuthenticatorList();
    }

    @Override
    public boolean hasAccountCredential() {
        return false;
    }

    @Override
    public void initialize() throws IllegalStateException {

    }

    @Override
    public boolean isFmmLockEnabled() {
        boolean flag = SettingHelper.getFlagDeviceIsLockedByFMM();
        AppLog.i(TAG, "GF-FLE " + flag);
        return flag;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public boolean isRootedDevice() {
        return PassOperation.getInstance().isTamperedDevice();
    }

    @Override
    public boolean isSignedUp() {
        AppLog.i(TAG, "ISU");
        boolean isSignedUp = PermissionHelper.getFlagUserSignUpComplete()
                && !TextUtils.isEmpty(KeyStorage.getDeviceKeyHandle())
                && !TextUtils.isEmpty(SettingHelper.getSamsungPassUserId())
                && !TextUtils.isEmpty(SettingHelper.getSamsungPassDeviceId());
        return isSignedUp;
    }

    @Override
    public void mdlAuthenticate(String verificationMethod, String preToken, byte[] encData, IFrameworkPassAuthenticationListener listener) {
        // Routes the result through the mDL callback, so the request code is not filtered. Unlike
        // authenticate, there is no preToken check here.
        setFrameworkPassAuthenticationModuleInterface(listener);

        int request_code = mSecureRandom.nextInt();
        AppLog.i(TAG, "[" + request_code + "] Start : " + verificationMethod);

        int verificationMethodInteger = AuthenticatorType.integerValueOf(verificationMethod);
        PassOperations.mdlAuthenticate(request_code, verificationMethodInteger, preToken, encData, mAuthenticateListenerForMdl);
    }

    @Override
    public String mdlCreateRSAKeys() throws InvalidBiometricException, BiometricTokenExpiredException {
        return MdlCryptoHelper.createRSAKeys();
    }

    @Override
    public byte[] mdlGetRandomNumber(int nSize) {
        return MdlCryptoHelper.getRandomNumber(nSize);
    }

    @Override
    public boolean mdlSecureContainsKey(String keyName) {
        return MdlCryptoHelper.secureContainsKey(keyName);
    }

    @Override
    public boolean mdlSecureRemove(String keyName) {
        return MdlCryptoHelper.mdlSecureRemove(keyName);
    }

    @Override
    public boolean mdlSecureRemoveAll() {
        return MdlCryptoHelper.mdlSecureRemoveAll();
    }

    @Override
    public byte[] mdlSign(byte[] toBeSignedMessage) throws InvalidBiometricException, BiometricTokenExpiredException {
        return MdlCryptoHelper.sign(toBeSignedMessage);
    }

    @Override
    public boolean mdlVerify(byte[] data, byte[] sig, PublicKey key) {
        return MdlCryptoHelper.verify(data, sig, key);
    }

    @Override
    public void pcAuthenticate(String verificationMethod, String preToken, byte[] encData, IFrameworkPassAuthenticationListener listener) {
        setFrameworkPassAuthenticationModuleInterface(listener);

        int request_code = mSecureRandom.nextInt();
        AppLog.i(TAG, "[" + request_code + "] Start : " + verificationMethod);

        int verificationMethodInteger = AuthenticatorType.integerValueOf(verificationMethod);
        Preconditions.checkArgument(!TextUtils.isEmpty(preToken), "encPreToken is empty");

        PassOperations.pcAuthenticate(
                request_code, verificationMethodInteger, preToken, encData, mAuthenticateListener);
    }

    @Override
    public void prepareForMdlAuthenticate(String verificationMethod, IFrameworkPreparePassAuthenticationListener listener) {
        setFrameworkPreparePassAuthenticationModuleInterface(listener);

        int requestCode = mSecureRandom.nextInt();
        AppLog.i(TAG, "[" + requestCode + "] Start : " + verificationMethod);

        int verificationMethodInteger = AuthenticatorType.integerValueOf(verificationMethod);
        PassOperations.prepareForMdlAuthenticate(requestCode, verificationMethodInteger, mAuthenticateListener);
    }

    @Override
    public void prepareForRegister(String verificationMethod, IFrameworkPreparePassAuthenticationListener listener) {
        // Starts the tracked registration flow and clears any previously recorded error first, so
        // an error code from an earlier flow does not linger. A non-zero result sets a new error
        // code in onPrepareFinished.
        setFrameworkPreparePassAuthenticationModuleInterface(listener);

        mRequestCode = mSecureRandom.nextInt();
        AppLog.i(TAG, "[" + mRequestCode + "] Start : " + verificationMethod);
        SPassErrorDialogHelper.resetError();

        int verificationMethodInteger = AuthenticatorType.integerValueOf(verificationMethod);
        PassOperations.prepareForRegister(mRequestCode, verificationMethodInteger, mAuthenticateListener);
    }

    @Override
    public void prepareForSimpleLogIn(String requesterCc, String verificationMethod, IFrameworkPreparePassAuthenticationListener listener) {
        setFrameworkPreparePassAuthenticationModuleInterface(listener);

        int requestCode = mSecureRandom.nextInt();
        AppLog.i(TAG, "[" + requestCode + "] Start : " + verificationMethod);

        int verificationMethodInteger = AuthenticatorType.integerValueOf(verificationMethod);
        PassOperations.prepareForSimpleLogIn(requestCode, requesterCc, verificationMethodInteger, mAuthenticateListener);
    }

    @Override
    public void prepareForWebAuthenticate(String accountId, String verificationMethod, IFrameworkPreparePassAuthenticationListener listener) {
        setFrameworkPreparePassAuthenticationModuleInterface(listener);

        int requestCode = mSecureRandom.nextInt();
        AppLog.i(TAG, "[" + requestCode + "] Start : " + verificationMethod);

        int verificationMethodInteger = AuthenticatorType.integerValueOf(verificationMethod);
        PassOperations.prepareForWebAuthenticate(requestCode, accountId, verificationMethodInteger, mAuthenticateListener);
    }

    @Override
    public void prepareForWebBind(String accountId, String verificationMethod, IFrameworkPreparePassAuthenticationListener listener) {
        setFrameworkPreparePassAuthenticationModuleInterface(listener);

        int requestCode = mSecureRandom.nextInt();
        AppLog.i(TAG, "[" + requestCode + "] Start : " + verificationMethod);

        int verificationMethodInteger = AuthenticatorType.integerValueOf(verificationMethod);
        PassOperations.prepareForWebBind(requestCode, accountId, verificationMethodInteger, mAuthenticateListener);
    }

    @Override
    public void prepareForWebUnbind(String accountId, String verificationMethod, IFrameworkPreparePassAuthenticationListener listener) {
        setFrameworkPreparePassAuthenticationModuleInterface(listener);

        int requestCode = mSecureRandom.nextInt();
        AppLog.i(TAG, "[" + requestCode + "] Start : " + verificationMethod);

        int verificationMethodInteger = AuthenticatorType.integerValueOf(verificationMethod);
        PassOperations.prepareForWebUnbind(requestCode, accountId, verificationMethodInteger, mAuthenticateListener);
    }

    @Override
    public void register(String verificationMethod, String preToken, byte[] encData, IFrameworkPassAuthenticationListener listener) {
        setFrameworkPassAuthenticationModuleInterface(listener);

        int request_code = mSecureRandom.nextInt();
        AppLog.i(TAG, "[" + request_code + "] Start : " + verificationMethod);

        int verificationMethodInteger = AuthenticatorType.integerValueOf(verificationMethod);
        Preconditions.checkArgument(!TextUtils.isEmpty(preToken), "encPreToken is empty");

        PassOperations.register(
                request_code, verificationMethodInteger, preToken, encData, mAuthenticateListener);
    }

    @Override
    public void releaseFrameworkListener() {
        setFrameworkModuleInterface(null);
        setFrameworkConfirmPinInterface(null);
        setFrameworkSignInInterface(null);
    }

    @Override
    public void reset() {
        PSLog.i(TAG, "rst");
        DataClear.clearAll();
    }

    @Override
    public void resetMDL() {
        PSLog.i(TAG, "rst mdl");
        DataClear.clearMDLDataBase();
    }

    @Override
    public void resetUserData() {
        AppLog.i(TAG, "RESET-U");
        // 1. backup pass counter
        Map<String, Integer> passCounterMap = PassAuthenticatorManager.getInstance().getCount();

        // 2. reset user data
        DataClear.clearAll();

        // 3. restore pass counter
        PassAuthenticatorManager.getInstance().setCount(passCounterMap);
    }

    @Override
    public void setAccountCredential(byte[] keyStoreTag) {
        PassHelper.setHashedPassword(keyStoreTag);
    }

    @Override
    public boolean setEnabledAuthenticator(String authenticationMethod, boolean enable) {
        AppLog.i(TAG, "SEA");
        return PassAuthenticatorManager.getInstance().enable(authenticationMethod, enable);
    }

    @Override
    public void setFlagUseInSamsungAccount(boolean flag) {
        AppLog.i(TAG, "SF-UISA");
        SettingHelper.setFlagSamsungAccountUseSamsungPass(flag);
    }

    @Override
    public void setFmmLockEnable(boolean flag) {
        AppLog.i(TAG, "SF-FLE " + flag);
        SettingHelper.setFlagDeviceIsLockedByFMM(flag);
    }

    @Override
    public void setFwUpdateResult(int result) {
        AppLog.i(TAG, "SUR");
    }

    @Override
    public void setPassCounter(Map<String, Integer> counts) {
        AppLog.i(TAG, "SPC");
        PassAuthenticatorManager.getInstance().setCount(counts);
    }

    @Override
    public void setSamsungAccountLogOut() {
        AppLog.i(TAG, "SF-SALO");
        SamsungAccountManager.getInstance().setAuthTokenExpired();
    }

    @Override
    public void setSignUpComplete(boolean flag) {
        AppLog.i(TAG, "SF-SUC");
        PermissionHelper.setFlagUserSignUpComplete(flag);
    }

    @Override
    public void setUserData(long userId, long dvcId, String cc) {
        AppLog.i(TAG, "SUD");
        // True only when both ids are positive. For example, userId 5 with dvcId 0 gives false,
        // yet both values are still written below.
        boolean isUserDataSet = userId > 0 && dvcId > 0;

        Context context = SamsungPassApplicationContext.getApplicationContext();
        DropBoxUtil.addText(context, "setUserData " + isUserDataSet);

        SettingHelper.setSamsungPassUserId(userId);
        SettingHelper.setSamsungPassDeviceId(dvcId);
        SettingHelper.setCountryCode(cc);
        // Records the running app version alongside the user data.
        SettingHelper.setSamsungPassVersion(PackageVerifier.getCurrentSamsungPassAppVersion());
    }

    @Override
    public void setUserDataForMDL(long userId, long dvcId, String cc) {
        setUserData(userId, dvcId, cc);
    }

    @Override
    public boolean showPwdEntryForMDL() {
        return true;
    }

    @Override
    public void signIn(byte[] samsungAccessToken, IFrameworkSignInListener listener) {
        setFrameworkSignInInterface(listener);

        int request_code = mSecureRandom.nextInt();
        AppLog.i(TAG, "[" + request_code + "] Start");

        try {
            // An SPassException thrown from here, including from the DeviceInfoUtils id lookups,
            // is reported to the listener as result code 255.
            SamsungPassAccountOperations.signIn(request_code, samsungAccessToken, DeviceInfoUtils.getUsrId(), DeviceInfoUtils.getDvcId(),
                    (int resultRequestCode, int resultCode, byte[] samsungPalAccessToken) -> {
                        AppLog.i(TAG, "[" + resultRequestCode + "] Complete");

                        if (mSignInListener != null) {
                            mSignInListener.onFinished(resultCode, null);
                        }
                    });
        } catch (SPassException e) {
            if (mSignInListener != null) {
                mSignInListener.onFinished(255, null);
            }
        }
    }

    @Override
    public void signInForMDL(byte[] samsungAccessToken, IFrameworkSignInListener listener) {
        setFrameworkSignInInterface(listener);

        int request_code = mSecureRandom.nextInt();
        AppLog.i(TAG, "[" + request_code + "] Start");

        new Handler(Looper.getMainLooper()).post(() -> {
            AppLog.i(TAG, "[" + request_code + "] Complete");
            if (mSignInListener != null) {
                // Runs only if a listener is still set when the post executes. If not fully signed
                // up, all stored data is cleared before success (0) is reported.
                if (!isSignedUp()) {
                    DataClear.clearAll();
                }
                mSignInListener.onFinished(0, null);
            }
        });
    }

    @Override
    public void signUp(IFrameworkSignInListener listener) {
        setFrameworkSignInInterface(listener);

        int request_code = mSecureRandom.nextInt();
        AppLog.i(TAG, "[" + request_code + "] Start");

        try {
            SamsungPassAccountOperations.signUp(request_code, DeviceInfoUtils.getUsrId(), DeviceInfoUtils.getDvcId(),
                    (int resultRequestCode, int resultCode, byte[] samsungPalAccessToken) -> {
                        AppLog.i(TAG, "[" + resultRequestCode + "] Complete");

                        if (mSignInListener != null) {
                            mSignInListener.onFinished(resultCode, samsungPalAccessToken);
                        }
                    });
        } catch (SPassException e) {
            if (mSignInListener != null) {
                mSignInListener.onFinished(255, null);
            }
        }
    }

    @Override
    public void signUpForMDL(IFrameworkSignInListener listener) {
        setFrameworkSignInInterface(listener);

        int request_code = mSecureRandom.nextInt();
        AppLog.i(TAG, "[" + request_code + "] Start");

        new Handler(Looper.getMainLooper()).post(() -> {
            AppLog.i(TAG, "[" + request_code + "] Complete");
            if (mSignInListener != null) {
                mSignInListener.onFinished(0, null);
            }
        });
    }

    @Override
    public String simpleDecrypt(String str) {
        AppLog.d(TAG, "SED");
        return SimpleEncryption.decrypt(str);
    }

    @Override
    public String simpleEncrypt(String str) {
        AppLog.i(TAG, "SEE");
        return SimpleEncryption.encrypt(str);
    }

    @Override
    public void simpleLogIn(PartnerInfo partnerInfo, String verificationMethod, String preToken, byte[] encData, IFrameworkPassAuthenticationListener listener) {
        setFrameworkPassAuthenticationModuleInterface(listener);

        int request_code = mSecureRandom.nextInt();
        AppLog.i(TAG, "[" + request_code + "] Start : " + verificationMethod);

        int verificationMethodInteger = AuthenticatorType.integerValueOf(verificationMethod);
        Preconditions.checkArgument(!TextUtils.isEmpty(preToken), "encPreToken is empty");

        PassOperations.simpleLogIn(request_code, partnerInfo, verificationMethodInteger, preToken, encData, mAuthenticateListener);
    }

    @Override
    public void updateNavigationBar(boolean isDisable) {
        boolean ret = PassOperation.getInstance().updateNavigationBar(isDisable);
        AppLog.d(TAG, "updateNavigationBar - isDisable: " + isDisable + ", ret: " + ret);
    }

    @Override
    public void webAuthenticate(PartnerInfo partnerInfo, String verificationMethod, String preToken, byte[] encData, IFrameworkPassAuthenticationListener listener) {
        setFrameworkPassAuthenticationModuleInterface(listener);

        int request_code = mSecureRandom.nextInt();
        AppLog.i(TAG, "[" + request_code + "] Start : " + verificationMethod);

        PassOperations.webAuthenticate(request_code, partnerInfo, AuthenticatorType.integerValueOf(verificationMethod), preToken, encData, mAuthenticateListener);
    }

    @Override
    public void webBind(PartnerInfo partnerInfo, String verificationMethod, String preToken, byte[] encData, IFrameworkPassAuthenticationListener listener) {
        setFrameworkPassAuthenticationModuleInterface(listener);

        int request_code = mSecureRandom.nextInt();
        AppLog.i(TAG, "[" + request_code + "] Start : " + verificationMethod);

        PassOperations.webBind(request_code, partnerInfo, AuthenticatorType.integerValueOf(verificationMethod), preToken, encData, mAuthenticateListener);
    }

    @Override
    public void webUnbind(PartnerInfo partnerInfo, String verificationMethod, String preToken, byte[] encData, IFrameworkPassAuthenticationListener listener) {
        setFrameworkPassAuthenticationModuleInterface(listener);

        int request_code = mSecureRandom.nextInt();
        AppLog.i(TAG, "[" + request_code + "] Start : " + verificationMethod);

        PassOperations.webUnbind(request_code, partnerInfo, AuthenticatorType.integerValueOf(verificationMethod), preToken, encData, mAuthenticateListener);
    }
}
