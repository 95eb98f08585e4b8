/*
 * Produces a signature over caller data for a relying-party app, using either a full-sign path or
 * a continuous-sign path chosen from the key scheme in optional additional-data JSON. sign parses
 * the certification token and dispatches, and doSign checks the scheme and routes it. Both signing
 * paths first run isNotPermittedPackage, then gather a nonce, a token, an access token and a key
 * handle from the certification token, AppInfoStorage and KeyInfoStorage before calling
 * PassOperation. The full path may then get a fresh verify token through verifyAuthAuthToken and
 * save it with KeyInfoStorage.update, and it drops the signature if that step fails. Signing
 * failures come back as an empty byte array, apart from the three argument checks at the top of
 * sign.
 */
package com.samsung.android.samsungpass.passservice.signature;

import com.samsung.android.authfw.pass.common.KeyScheme;
import com.samsung.android.authfw.pass.common.PolicyScheme;
import com.samsung.android.authfw.pass.common.args.AdditionalData;
import com.samsung.android.authfw.pass.common.utils.Encoding;
import com.samsung.android.authfw.pass.sdk.v2.message.RpInfo;
import com.samsung.android.authfw.sdk.pass.PassOperation;
import com.samsung.android.authfw.sdk.pass.message.SignContinuousResponse;
import com.samsung.android.authfw.sdk.pass.message.SignFullResponse;
import com.samsung.android.authfw.sdk.pass.message.VerifyAuthAuthTokenResponse;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.samsung.android.samsungpass.passservice.common.storage.AppInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.CertificationToken;
import com.samsung.android.samsungpass.passservice.common.storage.KeyInfoStorage;
import com.samsung.android.samsungpass.passservice.common.storage.db.KeyInfo;
import com.samsung.android.samsungpass.passservice.common.storage.message.WhiteListAppInfo;
import com.samsung.android.samsungpass.passservice.common.utils.PackageVerifier;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.Charset;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public final class Signer {
    private static final String TAG = "Signer";

    /**
     * Throwing here, not just keeping the constructor private, also blocks instantiation through
     * reflection, so the class is used only through its static methods.
     */
    private Signer() {
        throw new AssertionError();
    }


    /**
     * Returns the signature bytes, or an empty array on any failure after the argument checks. A
     * null additionalDataString goes straight to the full path with no additional data; otherwise
     * doSign parses it and picks the path.
     */
    public static byte[] sign(
            int processId,
            RpInfo rpInfo,
            String certificationTokenString,
            byte[] data,
            String additionalDataString) {

        // These checks sit outside any try block, so whatever Preconditions.check raises for a
        // null argument reaches the caller instead of becoming an empty array.
        // additionalDataString is not checked because null is a valid input.
        Preconditions.check(rpInfo != null, "RpInfo is null");
        Preconditions.check(certificationTokenString != null, "CertificationToken is null");
        Preconditions.check(data != null, "plainData is null");

        CertificationToken certificationToken;
        try {
            // Malformed token JSON ends the call here with an empty array; the parsed token is
            // then shared by every later step.
            certificationToken = CertificationToken.fromJson(certificationTokenString);
        } catch (IllegalArgumentException e) {
            PSLog.e(TAG, "CertificationToken is invalid : " + e.getMessage());
            return new byte[0];
        }

        // This catch covers anything thrown further down, including the Preconditions checks in
        // doSignContinuous and verifyAuthAuthToken and any arraycopy bounds error, and turns it
        // into an empty array.
        try {
            return additionalDataString == null ? Signer.doSignFull(processId, rpInfo, certificationToken, data, null) : Signer.doSign(processId, rpInfo, certificationToken, data, additionalDataString);
        } catch (Exception e) {
            PSLog.e(TAG, "doSign failed : " + e.getMessage());
            return new byte[0];
        }
    }

    private static byte[] doSign(
            int processId,
            @NonNull RpInfo rpInfo,
            @NonNull CertificationToken certificationToken,
            @NonNull byte[] data,
            @NonNull String additionalDataString) {

        PSLog.i(TAG,"bs");

        AdditionalData additionalData;
        try {
            // Additional-data JSON that cannot be parsed makes signing fall back to the full path
            // with no additional data instead of failing, so a malformed value behaves like a null
            // one.
            additionalData = AdditionalData.fromJson(additionalDataString);
        } catch (IllegalArgumentException | NullPointerException e) {
            PSLog.v(TAG, "additionalData is invalid");
            return Signer.doSignFull(processId, rpInfo, certificationToken, data, null);
        }
        // The package check runs before the key-scheme checks, so a rejected caller gets an empty
        // array whatever the scheme; each signing path repeats the check.
        if (isNotPermittedPackage(processId, rpInfo, certificationToken)) {
            PSLog.w(TAG,"It is invalid package");
            return new byte[0];
        }

        if (!KeyScheme.contains(additionalData.getKeyScheme())) {
            PSLog.e(TAG, "keyScheme is invalid 1");
            return new byte[0];
        }
        // A scheme string that KeyScheme accepts but that is not a decimal integer leaves
        // keySchemeValue at 0, which matches neither branch below and ends at the final error.
        int keySchemeValue = 0;
        try {
            keySchemeValue = Integer.valueOf(additionalData.getKeyScheme());
        } catch (NumberFormatException ignored) {
            //ignored
        }

        // Value 2 selects the continuous path and value 1 the full path below; a value carrying
        // both bits, such as 3 (3 & 2 == 2 and 3 & 1 == 1), is rejected here.
        if ((keySchemeValue & 2) == 2 && (keySchemeValue & 1) == 1) {
            PSLog.e(TAG, "keyScheme is invalid 2");
            return new byte[0];
        }

        if (keySchemeValue == 2) {
            return Signer.doSignContinuous(processId, rpInfo, certificationToken, data, additionalData);
        }

        if (keySchemeValue == 1) {
            return Signer.doSignFull(processId, rpInfo, certificationToken, data, additionalData);
        }

        // Reached by 0 from an unparsable string and by any other value that passed
        // KeyScheme.contains but is neither 1 nor 2.
        PSLog.e(TAG, "keyScheme is invalid 3");
        return new byte[0];
    }


    private static byte[] doSignContinuous(
            int processId,
            @NonNull RpInfo rpInfo,
            @NonNull CertificationToken certificationToken,
            @NonNull byte[] data,
            @NonNull AdditionalData additionalData) {

        PSLog.i(TAG,"bsc");

        // Empty data is rejected before any token field is checked.
        if (data.length == 0) {
            PSLog.e(TAG, "input data is invalid");
            return new byte[0];
        }
        // These checks run inside sign's try, so a missing token field also ends as an empty array
        // through sign's catch.
        Preconditions.check(certificationToken.getVerificationType() != null, "getAuthenticator failed");
        Preconditions.check(certificationToken.getSvcEventId() != null, "getSvcEventId failed");
        Preconditions.check(certificationToken.getSvcUserId() != null, "getSvcUserId failed");

        if (isNotPermittedPackage(processId, rpInfo, certificationToken)) {
            PSLog.w(TAG,"It is invalid package");
            return new byte[0];
        }

        // Repeats doSign's scheme checks so this method does not rely on its caller; only value 2
        // is accepted here.
        if (!KeyScheme.contains(additionalData.getKeyScheme())) {
            PSLog.e(TAG, "keyScheme is invalid 1");
            return new byte[0];
        }

        int keySchemeValue = 0;
        try {
            keySchemeValue = Integer.valueOf(additionalData.getKeyScheme());
        } catch (NumberFormatException ignored) {
            //ignored
        }
        if (keySchemeValue != 2) {
            PSLog.e(TAG, "keyScheme is invalid 2");
            return new byte[0];
        }

        // Policy marks the key type as continuous, whereas doSignFull uses the builder defaults.
        PolicyScheme policyScheme = PolicyScheme.newBuilder().setKeyTypeContinuous().build();

        // Key info is looked up by the certification token. Its auth token and key handle are both
        // stored as Base64 and must decode to non-empty bytes.
        KeyInfo keyInfo = KeyInfoStorage.get(certificationToken);
        if (keyInfo == null) {
            PSLog.e(TAG, "mkif is null");
            return new byte[0];
        }

        byte[] authToken = Encoding.Base64.decode(keyInfo.getAuthToken());
        if (authToken == null || authToken.length == 0) {
            PSLog.e(TAG, "avt is invalid");
            return new byte[0];
        }

        byte[] akkh = Encoding.Base64.decode(keyInfo.getKeyHandle());
        if (akkh == null || akkh.length == 0) {
            PSLog.e(TAG, "akkh is null");
            return new byte[0];
        }

        // Looked up by the token's app id, which isNotPermittedPackage has already matched against
        // rpInfo's app id.
        WhiteListAppInfo appInfo = AppInfoStorage.get(certificationToken.getAppId());
        if (appInfo == null) {
            PSLog.e(TAG,"appInfo is null");
            return new byte[0];
        }

        // accessToken is the hash of the UTF-8 concatenation of the app's certificate hash, group
        // id and service user id; doSignFull and verifyAuthAuthToken derive it the same way.
        String strToHash = appInfo.getAppCertHash()
                + appInfo.getAppGroupId()
                + certificationToken.getSvcUserId();
        byte[] accessToken = Encoding.hash(strToHash.getBytes(Charset.forName("UTF-8")));
        if (accessToken == null || accessToken.length == 0) {
            PSLog.e(TAG, "accessToken is null");
            return new byte[0];
        }

        byte[] keyHandleHash = Encoding.hash(akkh);
        if (keyHandleHash == null || keyHandleHash.length == 0) {
            PSLog.e(TAG, "hakkh is null");
            return new byte[0];
        }

        // The nonce is the hash of accessToken followed by the hash of the key handle, 64 bytes in
        // all, the same derivation as continuousNonce in verifyAuthAuthToken. The buffer fits two
        // 32-byte digests; a longer digest makes arraycopy throw.
        byte[] accessKeyHndleHash = new byte[64];
        System.arraycopy(accessToken, 0, accessKeyHndleHash, 0, accessToken.length);
        System.arraycopy(keyHandleHash, 0, accessKeyHndleHash, accessToken.length, keyHandleHash.length);

        byte[] nonce = Encoding.hash(accessKeyHndleHash);
        // Only a 32-byte digest is accepted as the nonce.
        if (nonce == null || 32 != nonce.length) {
            PSLog.e(TAG, "nonce is null");
            return new byte[0];
        }

        PSLog.i(TAG,"bsc start");
        int policy = policyScheme.getPolicy();
        try {
            // The raw key handle goes to the native call, while only its hash went into the nonce.
            // An exception here is logged without its message.
            SignContinuousResponse response = PassOperation.getInstance().signContinuousResponse(nonce, authToken, policy, accessToken, akkh, data);
            if (response == null) {
                PSLog.e(TAG,"signContinuousResponse is null");
                return new byte[0];
            }

            return response.getSignature();
        } catch (Exception e) {
            PSLog.e(TAG, "doSignContinuous failed");
            return new byte[0];
        }
    }

    private static byte[] doSignFull(
            int processId,
            @NonNull RpInfo rpInfo,
            @NonNull CertificationToken certificationToken,
            @NonNull byte[] data,
            @Nullable AdditionalData additionalData) {

        PSLog.i(TAG,"bsf");

        if (isNotPermittedPackage(processId, rpInfo, certificationToken)) {
            PSLog.w(TAG,"It is invalid package");
            return new byte[0];
        }

        // Unlike the continuous path, the package check comes before the empty-data check; both
        // give the same empty array.
        if (data.length == 0) {
            PSLog.e(TAG, "input data is null");
            return new byte[0];
        }

        // The verify token comes from the certification token itself, whereas the continuous path
        // uses the one stored in KeyInfo.
        byte[] avt = certificationToken.getFidoAuthVerifyToken();
        if (avt == null || avt.length == 0) {
            PSLog.e(TAG, "avt is invalid");
            return new byte[0];
        }

        // The nonce is the hash of the token's two event ids joined in the order shown and encoded
        // as UTF-8. Its 32-byte length is checked later, inside the try.
        byte[] nonce = Encoding.hash((certificationToken.getSamsungEventId() + certificationToken.getSvcEventId()).getBytes(Charset.forName("UTF-8")));
        if (nonce == null) {
            PSLog.e(TAG, "nonce is null");
            return new byte[0];
        }

        // Looked up by rpInfo's app id, which equals the token's app id once the package check has
        // passed.
        WhiteListAppInfo appInfo = AppInfoStorage.get(rpInfo.getAppId());
        if (appInfo == null) {
            PSLog.w(TAG, "AppInfo is null");
            return new byte[0];
        }

        byte[] accessToken = Encoding.hash((appInfo.getAppCertHash() + appInfo.getAppGroupId() + certificationToken.getSvcUserId()).getBytes(Charset.forName("UTF-8")));
        if (accessToken == null || accessToken.length == 0) {
            PSLog.e(TAG,"accessToken is invalid");
            return new byte[0];
        }

        // Only the key handle is taken from the stored key info on this path.
        KeyInfo keyInfo = KeyInfoStorage.get(certificationToken);
        if (keyInfo == null) {
            PSLog.e(TAG, "mkif is null");
            return new byte[0];
        }

        byte[] akkh = Encoding.Base64.decode(keyInfo.getKeyHandle());
        if (akkh == null || akkh.length == 0) {
            PSLog.e(TAG, "akkh is null");
            return new byte[0];
        }

        PSLog.i(TAG,"bsf start");
        try {
            if (nonce.length != 32) {
                PSLog.e(TAG, "nonce is invalid");
                return new byte[0];
            }

            // Default builder policy, without the continuous key type that doSignContinuous sets.
            PolicyScheme policyScheme = PolicyScheme.newBuilder().build();
            int policy = policyScheme.getPolicy();
            SignFullResponse response = PassOperation.getInstance().signFullResponse(nonce, avt, policy, accessToken, akkh, data);
            if (response == null) {
                PSLog.e(TAG,"signFullResponse is null");
                return new byte[0];
            }

            byte[] signature = response.getResultSignature();

            // The signature is returned as a copy only if tryStoreAuthVerifyToken succeeds;
            // otherwise the new signature is dropped. A null signature would throw on clone and
            // end in the catch below.
            return !Signer.tryStoreAuthVerifyToken(certificationToken, akkh, additionalData) ? new byte[0] : signature.clone();

        } catch (Exception e) {
            PSLog.e(TAG, "bsf failed : " + e.getMessage());
            return new byte[0];
        }
    }

    /**
     * Returns true, meaning reject, at the first failing check: the app ids of rpInfo and the
     * token differ, the app id is not whitelisted, the package name differs from the whitelisted
     * one, the calling process does not hold the package, or the certificate hashes differ.
     * Returns false only when all pass.
     */
    private static boolean isNotPermittedPackage(int processId,
                                                 @NonNull RpInfo rpInfo,
                                                 @NonNull CertificationToken certificationToken) {
        if (!rpInfo.getAppId().equals(certificationToken.getAppId())) {
            PSLog.w(TAG, "AppId is not matched " +
                    "[" + rpInfo.getAppId() + "]" +
                    "[" + certificationToken.getAppId() + "]"
            );
            return true;
        }

        WhiteListAppInfo appInfo = null;
        // A storage exception is logged and treated like a missing entry, so the caller is
        // rejected rather than the call failing.
        try {
            appInfo = AppInfoStorage.get(rpInfo.getAppId());
        } catch (Exception e) {
            PSLog.e(TAG, "Exception : " + e.getMessage());
        }

        if (appInfo == null) {
            PSLog.w(TAG, "["+rpInfo.getAppId()+"] is not exist in whitelist");
            return true;
        }
        if (!rpInfo.getPackageName().equals(appInfo.getPackageName()))  {
            PSLog.w(TAG, "package name is not matched "
            + "[" + rpInfo.getPackageName() + "]"
            + "[" + appInfo.getPackageName() + "]"
                    );
            return true;
        }
        // Ties the request to the calling process: the package named in rpInfo must be among the
        // packages PackageVerifier lists for processId.
        if (!PackageVerifier.getPkgNameList(processId).contains(rpInfo.getPackageName())) {
            PSLog.w(TAG,"Caller doesn't have package ["+rpInfo.getPackageName()+"]");
            return true;
        }
        if (!PackageVerifier.getAppCertificationHash(rpInfo.getPackageName()).equals(appInfo.getAppCertHash())) {
            PSLog.w(TAG,"package hash is not matched");
            return true;
        }
        return false;
    }

    /**
     * Returns true without doing anything when isNotNonVolatileFidoAuthVerifyTokenRequired says
     * nothing needs storing. Otherwise it gets a new verify token bound to the hashed key handle
     * and returns KeyInfoStorage.update's result.
     */
    private static boolean tryStoreAuthVerifyToken(
            @NonNull CertificationToken certificationToken,
            @NonNull byte[] akkh,
            @Nullable AdditionalData additionalData) {

        if (isNotNonVolatileFidoAuthVerifyTokenRequired(additionalData)) {
            return true;
        }

        // verifyAuthAuthToken requires exactly 32 bytes here; another length fails its
        // Preconditions check, which doSignFull's catch turns into an empty array.
        byte[] hakkh = Encoding.hash(akkh);
        if (hakkh == null || hakkh.length == 0) {
            PSLog.e(TAG, "hakkh is null");
            return false;
        }

        byte[] avt = Signer.verifyAuthAuthToken(certificationToken, hakkh);
        if (avt == null || avt.length == 0) {
            PSLog.e(TAG, "avt is invalid");
            return false;
        }

        return KeyInfoStorage.update(certificationToken, avt);
    }

    /**
     * Has PassOperation verify the token's auth token and its signature, using the server and
     * service root certificates from SettingStorage, and returns the resulting verify token, or an
     * empty array on failure.
     */
    private static byte[] verifyAuthAuthToken(
            @NonNull CertificationToken certificationToken,
            byte[] hakkh) {

        // Nothing here catches these checks; their exceptions pass through tryStoreAuthVerifyToken
        // to doSignFull's catch.
        Preconditions.check(certificationToken.getSamsungEventId().length() > 0, "SamsungEventId is invalid");
        Preconditions.check(certificationToken.getSvcEventId().length() > 0, "SvcEventId is invalid");
        Preconditions.check(certificationToken.getFidoAuthAuthToken() != null && certificationToken.getFidoAuthAuthToken().length > 0, "FAAT is invalid");
        Preconditions.check(certificationToken.getFidoAuthAuthTokenSignature() != null && certificationToken.getFidoAuthAuthTokenSignature().length > 0, "FAATS is invalid");
        Preconditions.check(hakkh != null && 32 == hakkh.length, "HAKKH is invalid");

        // Same event-id nonce as in doSignFull.
        byte[] nonce = Encoding.hash((certificationToken.getSamsungEventId() + certificationToken.getSvcEventId()).getBytes(Charset.forName("UTF-8")));
        if (nonce == null || 32 != nonce.length) {
            PSLog.e(TAG, "fullNonce is null");
            return new byte[0];

        }
        WhiteListAppInfo appInfo = AppInfoStorage.get(certificationToken.getAppId());
        if (appInfo == null) {
            PSLog.w(TAG,"appInfo is null");
            return new byte[0];
        }

        byte[] accessToken = Encoding.hash((appInfo.getAppCertHash() + appInfo.getAppGroupId() + certificationToken.getSvcUserId()).getBytes(Charset.forName("UTF-8")));
        if (accessToken == null || accessToken.length == 0) {
            PSLog.e(TAG, "accessToken is null");
            return new byte[0];

        }

        // continuousNonce equals the nonce that doSignContinuous computes for the same token, app
        // and key handle: the hash of accessToken followed by the hashed key handle.
        byte[] accessKeyHndleHash = new byte[64];
        System.arraycopy(accessToken, 0, accessKeyHndleHash, 0, accessToken.length);
        System.arraycopy(hakkh, 0, accessKeyHndleHash, accessToken.length, hakkh.length);

        byte[] continuousNonce = Encoding.hash(accessKeyHndleHash);
        if (continuousNonce == null || 32 != continuousNonce.length) {
            PSLog.e(TAG, "continuousNonce is null");
            return new byte[0];
        }


        try {
            VerifyAuthAuthTokenResponse response = PassOperation.getInstance().verifyAuthAuthToken(
                    SettingStorage.getServerCert(),
                    SettingStorage.getServiceRootCert(),
                    certificationToken.getFidoAuthAuthTokenSignature(),
                    certificationToken.getSamsungEventId(),
                    nonce,
                    certificationToken.getFidoAuthAuthToken(),
                    continuousNonce);

            if (response == null) {
                PSLog.e(TAG,"response is null");
                return new byte[0];
            }

            // A null token is handled like an empty one by tryStoreAuthVerifyToken.
            return response.getAuthVerifyToken();
        } catch (Exception e) {
            PSLog.e(TAG, "verifyAuthAuthToken failed");
            return new byte[0];
        }
    }

    /**
     * Returns true when no verify token needs storing: no additional data, a scheme KeyScheme
     * rejects, or a value without bit 2. For example, "1" gives 1 & 2 == 0 and so true, "2" gives
     * false, and an accepted non-numeric string parses as 0 and gives true.
     */
    public static boolean isNotNonVolatileFidoAuthVerifyTokenRequired(@Nullable AdditionalData additionalData) {

        if (additionalData == null) {
            return true;
        }

        if (!KeyScheme.contains(additionalData.getKeyScheme())) {
            PSLog.v(TAG, "additionalData is not allowed");
            return true;
        }

        int keySchemeValue = 0;
        try {
            keySchemeValue = Integer.valueOf(additionalData.getKeyScheme());
        } catch (NumberFormatException ignored) {
            //ignored
        }
        return (keySchemeValue & 2) != 2;
    }
}
