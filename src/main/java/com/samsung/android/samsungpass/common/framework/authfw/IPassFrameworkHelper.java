/*
 * Declares the contract the app uses to reach the authentication framework: account sign-up and
 * sign-in, register, authenticate and deregister for packages, web and PC authentication, PIN
 * confirmation, encryption, authenticator management, and a storage and signing group for MDL.
 * Long-running operations report through one of the nested single-method listeners instead of a
 * return value, and each listener receives an int error code plus a payload. Queries and the plain
 * encrypt and decrypt calls return directly. Every prepareFor method and prepareForMdlAuthenticate
 * share one listener type that yields a byte subject and a string result.
 */
package com.samsung.android.samsungpass.common.framework.authfw;

import android.os.Bundle;

import com.samsung.android.samsungpass.passservice.common.net.common.PartnerInfo;
import com.samsung.android.samsungpass.passservice.mdl.BiometricTokenExpiredException;
import com.samsung.android.samsungpass.passservice.mdl.InvalidBiometricException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.PublicKey;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Helper interface for Auth Framework
 */
public interface IPassFrameworkHelper {

    /**
     * Callback interface for prepare authentication
     */
    interface IFrameworkPreparePassAuthenticationListener {
        void onFinished(int errorCode, @Nullable byte[] subject,
                @Nullable String result);
    }

    /**
     * Callback interface for authentication
     */
    interface IFrameworkPassAuthenticationListener {
        /**
         * Carries a string payload with the error code. pcAuthenticate, the web methods, register,
         * authenticate, deregister, simpleLogIn and mdlAuthenticate all report through this type.
         */
        void onFinished(int errorCode, String result);
    }

    /**
     * Has the same callback shape as the authentication listener but is a distinct type, so the
     * two cannot be passed in place of each other.
     */
    interface IFrameworkFidoOperationListener {
        void onFinished(int errorCode, String result);
    }

    /**
     * Callback interface for sign in
     */
    interface IFrameworkSignInListener {
        void onFinished(int errorCode, byte[] subject);
    }

    interface IFrameworkConfirmPinListener {
        /**
         * Delivers the byte result of confirmPin together with its error code.
         */
        void onFinished(int errorCode, byte[] result);
    }

    void initialize();

    /**
     * The caller passes a byte token for the calling activity, and the outcome arrives through the
     * listener.
     */
    void pcAuthenticate(String packageName, String commandId, byte[] callingActivityToken,
                        IFrameworkPassAuthenticationListener listener);

    void webAuthenticate(PartnerInfo partnerInfo, String requestId, String type,
                         byte[] challenge, IFrameworkPassAuthenticationListener listener);

    void webBind(PartnerInfo partnerInfo, String requestId, String type,
                 byte[] challenge, IFrameworkPassAuthenticationListener listener);

    void webUnbind(PartnerInfo partnerInfo, String requestId, String type,
                   byte[] challenge, IFrameworkPassAuthenticationListener listener);

    void register(String packageName, String requestId, byte[] challenge,
                  IFrameworkPassAuthenticationListener listener);

    void authenticate(String packageName, String requestId, byte[] challenge,
                      IFrameworkPassAuthenticationListener listener);

    void deregister(String packageName, IFrameworkPassAuthenticationListener listener);

    /**
     * Takes the PIN-derived bytes and a salt. The outcome comes back as bytes through the
     * listener, not as a return value.
     */
    void confirmPin(byte[] auth, byte[] salt, IFrameworkConfirmPinListener listener);

    void setSignUpComplete(boolean result);

    boolean isSignedUp();

    byte[] encrypt(byte[] input);

    /**
     * Besides the ciphertext, decrypt needs a nonce and a metadata JSON string, while encrypt
     * takes only the input. A caller therefore has to keep both values alongside the data it
     * encrypted.
     */
    byte[] decrypt(byte[] input, byte[] nonce, String metaInfoJson);

    void setFwUpdateResult(int result);

    void prepareForAuthenticate(String requestId, IFrameworkPreparePassAuthenticationListener listener);

    /**
     * This overload adds a package name; otherwise it matches the requestId-only variant and
     * reports through the same listener type.
     */
    void prepareForAuthenticate(String packageName, String requestId, IFrameworkPreparePassAuthenticationListener listener);

    void prepareForRegister(String requestId, IFrameworkPreparePassAuthenticationListener listener);

    void signUp(IFrameworkSignInListener listener);

    void signIn(byte[] input, IFrameworkSignInListener listener);

    void reset();

    byte[] generateChallenge();

    /**
     * Returns the generated values packed into an Android Bundle.
     */
    Bundle generatePsk();

    void prepareForSimpleLogIn(String packageName, String authenticator, IFrameworkPreparePassAuthenticationListener listener);

    void prepareForWebAuthenticate(String accountId, String verificationMethod, IFrameworkPreparePassAuthenticationListener listener);

    void prepareForWebBind(String accountId, String verificationMethod, IFrameworkPreparePassAuthenticationListener listener);

    void prepareForWebUnbind(String accountId, String verificationMethod, IFrameworkPreparePassAuthenticationListener listener);

    void simpleLogIn(PartnerInfo partnerInfo, String requestId, String authenticator,
                     byte[] challenge, IFrameworkPassAuthenticationListener listener);

    boolean hasAccountCredential();

    void setAccountCredential(byte[] credential);

    /**
     * Set Log Out condition from Samsung Account
     */
    void setSamsungAccountLogOut();

    /**
     * Set user data to the fido client
     *
     * @param userId    UserId
     * @param accountId AccountId
     * @param password  Password
     */
    void setUserData(long userId, long accountId, String password);

    List<String> getRegisteredAuthenticators();

    List<String> getSupportedAuthenticators();


    Map<String, Integer> getPassCounter();

    void setPassCounter(Map<String, Integer> map);

    boolean setEnabledAuthenticator(String authenticator, boolean isEnable);

    boolean getFlagUseInSamsungAccount();

    void setFlagUseInSamsungAccount(boolean isRemove);

    List<String> getEnabledAuthenticators();

    boolean isRootedDevice();

    void updateNavigationBar(boolean isJustPreInit);

    void resetUserData();

    boolean isInitialized();

    boolean isFmmLockEnabled();

    void setFmmLockEnable(boolean enable);

    /**
     * String-to-string counterparts of encrypt and decrypt; they take no nonce or metadata.
     */
    String simpleEncrypt(String plainToken);

    String simpleDecrypt(String encToken);
    // mdl util
    byte[] getNonce(byte[] sKeyIdNonce, String token);

    List<byte[]> getCertifications(byte[] provisionKey);

    List<byte[]> getCertificationsForMDL(byte[] challenge);

    byte[] getProvisionKeyForMDL(byte[] data);

    byte[] getProvisionKey(byte[] data);

    void prepareForMdlAuthenticate(String requestId, IFrameworkPreparePassAuthenticationListener listener);

    void setUserDataForMDL(long userId, long accountId, String password);

    void resetMDL();

    void mdlAuthenticate(String packageName, String requestId, byte[] challenge, IFrameworkPassAuthenticationListener listener);

    void signInForMDL(byte[] data, IFrameworkSignInListener listener);

    void signUpForMDL(IFrameworkSignInListener listener);

    /**
     * Implementations must return an array even when they produce no bytes.
     */
    @NonNull
    byte[] mdlGetRandomNumber(int length);

    /**
     * These storage, read, sign and key-creation calls declare checked biometric exceptions that
     * callers must catch. The remove, contains and verify calls declare none.
     */
    boolean mdlSecureStore(String key, byte[] value) throws InvalidBiometricException, BiometricTokenExpiredException;

    /**
     * Batch overload that stores several key-to-bytes entries in one call.
     */
    boolean mdlSecureStore(Map<String, byte[]> items) throws InvalidBiometricException, BiometricTokenExpiredException;

    byte[] mdlSecureRead(String key) throws InvalidBiometricException, BiometricTokenExpiredException;

    /**
     * Takes a list of keys, although the parameter is named values, and returns a list of byte
     * arrays.
     */
    List<byte[]> mdlSecureRead(List<String> values) throws InvalidBiometricException, BiometricTokenExpiredException;

    boolean mdlSecureRemove(String key);

    boolean mdlSecureRemoveAll();

    boolean mdlSecureContainsKey(String key);

    byte[] mdlSign(byte[] dataToSign) throws InvalidBiometricException, BiometricTokenExpiredException;

    String mdlCreateRSAKeys() throws InvalidBiometricException, BiometricTokenExpiredException;

    boolean mdlVerify(byte[] dataToSign, byte[] signature, PublicKey publicKey);

    boolean showPwdEntryForMDL();

    void releaseFrameworkListener();

    /**
     * Returns its result through the Consumer rather than a return value. One nonce and one
     * metadata string apply to every element of the list.
     */
    void decryptBulk(List<byte[]> data, byte[] nonce, String metaInfoJson, Consumer<List<byte[]>> resultCallback);

    /**
     * Bulk encryption that, like decryptBulk, delivers the processed list to the Consumer.
     */
    void encryptBulk(List<byte[]> data, Consumer<List<byte[]>> resultCallback);
}
