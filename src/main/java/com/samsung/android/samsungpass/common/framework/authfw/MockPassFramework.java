/*
 * Stands in for the authentication framework with fixed outcomes, so callers can run without it.
 * Most listener methods call their listener at once, on the calling thread, with error code 0 and
 * a constant payload. Encryption and the bulk variants hand back their input untouched, and status
 * queries return constants. The mutable state is the pass-counter map and a static authenticator
 * list; the list is shared by every instance and returned by getRegisteredAuthenticators,
 * getSupportedAuthenticators and getEnabledAuthenticators, so setEnabledAuthenticator changes what
 * all three report. The MDL storage and signing calls return false, empty arrays or null, and
 * prepareForMdlAuthenticate and mdlAuthenticate never call their listener.
 */
package com.samsung.android.samsungpass.common.framework.authfw;

import android.os.Bundle;

import com.google.common.collect.ImmutableMap;
import com.samsung.android.samsungpass.passservice.common.net.common.PartnerInfo;
import com.samsung.android.samsungpass.passservice.mdl.BiometricTokenExpiredException;
import com.samsung.android.samsungpass.passservice.mdl.InvalidBiometricException;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * PassFrameworkHelper mock object
 */
public class MockPassFramework implements IPassFrameworkHelper {
    /**
     * Error code 0 is passed to every listener this mock invokes.
     */
    private static final int OPERATION_OK = 0;
    /**
     * The field starts as an ImmutableMap, so calling put on the initial map throws
     * UnsupportedOperationException. setPassCounter replaces the reference instead of editing the
     * map.
     */
    Map<String, Integer> mPassCounter;
    private static final String FINGERPRINT = "Fingerprint";
    private static final String IRIS = "Iris";
    private static final String FACE = "Faceprint";
    private static final String PIN = "PIN";
    /**
     * The list is static and mutable, so changes made through one instance appear in every other
     * instance. It starts with Fingerprint, Iris and Faceprint. PIN is absent here although the
     * counter map has a PIN key, and Faceprint has no counter entry.
     */
    private static List<String> mMockAvailableAuthenticator = new ArrayList<>(Arrays.asList(FINGERPRINT, IRIS, FACE));
    public MockPassFramework() {
        // Builds three keys, Fingerprint, Iris and PIN, each mapped to 0.
        mPassCounter = ImmutableMap.of(FINGERPRINT, OPERATION_OK, IRIS, OPERATION_OK, PIN, OPERATION_OK);
    }

    @Override
    public void initialize() {

    }

    @Override
    public void pcAuthenticate(String packageName, String commandId, byte[] subject,
                               IFrameworkPassAuthenticationListener listener) {

        // The listener runs before pcAuthenticate returns, so any code after the call already sees
        // the result delivered.
        listener.onFinished(OPERATION_OK, "OK");
    }

    @Override
    public void webAuthenticate(PartnerInfo partnerInfo, String requestId, String type,
                                byte[] subject, IFrameworkPassAuthenticationListener listener) {
        // All three web operations and simpleLogIn report the same token string, whatever partner,
        // type or challenge they are given.
        listener.onFinished(OPERATION_OK, "Mock Auth Token");
    }

    @Override
    public void webBind(PartnerInfo partnerInfo, String requestId, String type,
                        byte[] challenge, IFrameworkPassAuthenticationListener listener) {
        listener.onFinished(OPERATION_OK, "Mock Auth Token");
    }

    @Override
    public void webUnbind(PartnerInfo partnerInfo, String requestId, String type,
                          byte[] challenge, IFrameworkPassAuthenticationListener listener) {
        listener.onFinished(OPERATION_OK, "Mock Auth Token");
    }

    @Override
    public void register(String packageName, String requestId, byte[] subject,
                         IFrameworkPassAuthenticationListener listener) {
        listener.onFinished(OPERATION_OK, "OK");
    }

    @Override
    public void authenticate(String packageName, String requestId, byte[] subject,
                             IFrameworkPassAuthenticationListener listener) {
        listener.onFinished(OPERATION_OK, "OK");
    }

    @Override
    public void deregister(String packageName, IFrameworkPassAuthenticationListener listener) {
        listener.onFinished(OPERATION_OK, "OK");
    }

    @Override
    public void confirmPin(byte[] pin, byte[] salt, IFrameworkConfirmPinListener listener) {
        // The PIN and salt are ignored; the listener always gets the UTF-8 bytes of one fixed
        // string.
        listener.onFinished(OPERATION_OK, "Mock ProvisionKey".getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void setSignUpComplete(boolean result) {

    }

    @Override
    public boolean isSignedUp() {
        // Always returns true, because setSignUpComplete stores nothing.
        return true;
    }

    @Override
    public byte[] encrypt(byte[] input) {
        // This is an identity operation that returns the same array object. As a result,
        // decrypt(encrypt(x), ...) yields x itself, and writing to the returned array changes the
        // caller's input.
        return input;
    }

    @Override
    public byte[] decrypt(byte[] input, byte[] nonce, String metaInfoJson) {
        return input;
    }

    @Override
    public void setFwUpdateResult(int result) {
    }

    @Override
    public void prepareForAuthenticate(String requestId, IFrameworkPreparePassAuthenticationListener listener) {
        // Each prepare method reports the bytes of "OK" as the subject and "OK" as the result.
        listener.onFinished(OPERATION_OK, "OK".getBytes(Charset.defaultCharset()), "OK");
    }

    @Override
    public void prepareForAuthenticate(String packageName, String requestId, IFrameworkPreparePassAuthenticationListener listener) {
        listener.onFinished(OPERATION_OK, "OK".getBytes(Charset.defaultCharset()), "OK");
    }

    @Override
    public void prepareForRegister(String requestId, IFrameworkPreparePassAuthenticationListener listener) {
        listener.onFinished(OPERATION_OK, "OK".getBytes(Charset.defaultCharset()), "OK");
    }

    @Override
    public void signUp(IFrameworkSignInListener listener) {
        // Sign-up delivers fixed UTF-8 bytes as the subject.
        listener.onFinished(OPERATION_OK, "Mock ProvisionData".getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void signIn(byte[] data, IFrameworkSignInListener listener) {
        // Sign-in passes a null subject, unlike signUp, so code reached through signIn or
        // signInForMDL must handle null.
        listener.onFinished(OPERATION_OK, null);
    }

    @Override
    public void reset() {

    }

    @Override
    public byte[] generateChallenge() {
        // Each call allocates a new array with the same fixed contents.
        return "Mock Challenge".getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Bundle generatePsk() {
        // Returns null instead of a Bundle, so callers of this mock must handle a missing result.
        return null;
    }

    @Override
    public void prepareForSimpleLogIn(String packageName, String authenticator, IFrameworkPreparePassAuthenticationListener listener) {
        listener.onFinished(OPERATION_OK, "OK".getBytes(Charset.defaultCharset()), "OK");
    }

    @Override
    public void prepareForWebAuthenticate(String accountId, String verificationMethod, IFrameworkPreparePassAuthenticationListener listener) {
        listener.onFinished(OPERATION_OK, "OK".getBytes(Charset.defaultCharset()), "OK");
    }

    @Override
    public void prepareForWebBind(String accountId, String verificationMethod, IFrameworkPreparePassAuthenticationListener listener) {
        listener.onFinished(OPERATION_OK, "OK".getBytes(Charset.defaultCharset()), "OK");
    }

    @Override
    public void prepareForWebUnbind(String accountId, String verificationMethod, IFrameworkPreparePassAuthenticationListener listener) {
        listener.onFinished(OPERATION_OK, "OK".getBytes(Charset.defaultCharset()), "OK");
    }

    @Override
    public void simpleLogIn(PartnerInfo partnerInfo, String requestId, String authenticator, byte[] challenge, IFrameworkPassAuthenticationListener listener) {
        listener.onFinished(OPERATION_OK, "Mock Auth Token");
    }

    @Override
    public boolean hasAccountCredential() {
        // Always returns false, because setAccountCredential discards its argument.
        return false;
    }

    @Override
    public void setAccountCredential(byte[] credential) {

    }

    @Override
    public void setSamsungAccountLogOut() {

    }

    @Override
    public void setUserData(long userId, long accountId, String password) {

    }

    @Override
    public List<String> getRegisteredAuthenticators() {
        // Returns the shared list itself, not a copy, so a caller that edits the result also
        // changes what the other two getters return.
        return mMockAvailableAuthenticator;
    }

    @Override
    public List<String> getSupportedAuthenticators() {
        return mMockAvailableAuthenticator;
    }

    @Override
    public Map<String, Integer> getPassCounter() {
        return mPassCounter;
    }

    @Override
    public void setPassCounter(Map<String, Integer> passCounter) {
        // Stores the caller's map by reference, so later changes to that map show through
        // getPassCounter. A null map is accepted and handed back as is.
        this.mPassCounter = passCounter;
    }

    @Override
    public boolean setEnabledAuthenticator(String authenticator, boolean isEnable) {
        // When enabling, the name is appended even if it is already present, so duplicates can
        // build up. When disabling, only the first match is removed.
        if (isEnable) {
            mMockAvailableAuthenticator.add(authenticator);
        } else {
            // For a name not in the list, indexOf yields -1 and List.remove(int) throws
            // IndexOutOfBoundsException. For example, disabling "PIN" on the initial three-entry
            // list throws.
            mMockAvailableAuthenticator.remove(mMockAvailableAuthenticator.indexOf(authenticator));
        }
        // Both branches report success.
        return true;
    }

    @Override
    public boolean getFlagUseInSamsungAccount() {
        return false;
    }

    @Override
    public void setFlagUseInSamsungAccount(boolean isRemove) {

    }

    @Override
    public List<String> getEnabledAuthenticators() {
        return mMockAvailableAuthenticator;
    }

    @Override
    public boolean isRootedDevice() {
        return false;
    }

    @Override
    public void updateNavigationBar(boolean isJustPreInit) {

    }

    @Override
    public void resetUserData() {

    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public boolean isFmmLockEnabled() {
        return false;
    }

    @Override
    public void setFmmLockEnable(boolean enabled) {

    }

    @Override
    public String simpleEncrypt(String plainToken) {
        // simpleEncrypt and simpleDecrypt return their argument unchanged, so a round trip gives
        // back the original string.
        return plainToken;
    }

    @Override
    public String simpleDecrypt(String encToken) {
        return encToken;
    }

    @Override
    public byte[] getNonce(byte[] sKeyIdNonce, String token) {
        // The key-ID nonce and the token are ignored.
        return "testNonce".getBytes(Charset.defaultCharset());
    }

    @Override
    public List<byte[]> getCertifications(byte[] provisionKey) {
        // Each call returns a new, empty, modifiable list.
        return new ArrayList<>();
    }

    @Override
    public List<byte[]> getCertificationsForMDL(byte[] challenge) {
        // Delegates to getCertifications, passing the challenge where a provision key is expected.
        // The argument is ignored, so the result is empty.
        return getCertifications(challenge);
    }

    @Override
    public byte[] getProvisionKeyForMDL(byte[] data) {
        // Delegates to getProvisionKey, so both methods return the same fixed bytes.
        return getProvisionKey(data);
    }

    @Override
    public byte[] getProvisionKey(byte[] data) {
        return "Mock Data".getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The listener is never invoked, so a caller waiting on this callback gets no result.
     */
    @Override
    public void prepareForMdlAuthenticate(String requestId, IFrameworkPreparePassAuthenticationListener listener) {

    }

    @Override
    public void setUserDataForMDL(long userId, long accountId, String password) {

    }

    @Override
    public void resetMDL() {

    }

    /**
     * This method does nothing and never calls the listener.
     */
    @Override
    public void mdlAuthenticate(String packageName, String requestId, byte[] challenge, IFrameworkPassAuthenticationListener listener) {

    }

    @Override
    public void signInForMDL(byte[] data, IFrameworkSignInListener listener) {
        // Reuses signIn, so the listener receives a null subject.
        this.signIn(data, listener);
    }

    @Override
    public void signUpForMDL(IFrameworkSignInListener listener) {
        // Reuses signUp, so the listener receives the same fixed provision bytes.
        this.signUp(listener);
    }

    @Override
    public byte[] mdlGetRandomNumber(int length) {
        // Returns an empty array whatever length is requested, which still meets the @NonNull
        // contract. For example, a request for 16 bytes yields 0 bytes.
        return new byte[0];
    }

    @Override
    public boolean mdlSecureStore(String key, byte[] value) throws InvalidBiometricException, BiometricTokenExpiredException {
        // Reports failure and never throws the declared biometric exceptions.
        return false;
    }

    @Override
    public boolean mdlSecureStore(Map<String, byte[]> items) throws InvalidBiometricException, BiometricTokenExpiredException {
        return false;
    }

    @Override
    public byte[] mdlSecureRead(String key) throws InvalidBiometricException, BiometricTokenExpiredException {
        return new byte[0];
    }

    @Override
    public List<byte[]> mdlSecureRead(List<String> values) throws InvalidBiometricException, BiometricTokenExpiredException {
        // Returns null rather than an empty list, while the single-key read returns an empty
        // array.
        return null;
    }

    @Override
    public boolean mdlSecureRemove(String key) {
        return false;
    }

    @Override
    public boolean mdlSecureRemoveAll() {
        return false;
    }

    @Override
    public boolean mdlSecureContainsKey(String key) {
        return false;
    }

    @Override
    public byte[] mdlSign(byte[] dataToSign) throws InvalidBiometricException, BiometricTokenExpiredException {
        return new byte[0];
    }

    @Override
    public String mdlCreateRSAKeys() throws InvalidBiometricException, BiometricTokenExpiredException {
        // Returns null instead of key data.
        return null;
    }

    @Override
    public boolean mdlVerify(byte[] dataToSign, byte[] signature, PublicKey publicKey) {
        return false;
    }

    @Override
    public boolean showPwdEntryForMDL() {
        return false;
    }

    @Override
    public void releaseFrameworkListener() {

    }

    @Override
    public void decryptBulk(List<byte[]> data, byte[] nonce, String metaInfoJson, Consumer<List<byte[]>> resultCallback) {
        // Invokes the callback synchronously with the same list object it was given, so each
        // element stays unchanged.
        resultCallback.accept(data);
    }

    @Override
    public void encryptBulk(List<byte[]> data, Consumer<List<byte[]>> resultCallback) {
        resultCallback.accept(data);
    }
}
