/*
 * Static facade over the framework helper object mFramework, held by the superclass, covering
 * several jobs: two-layer string encryption and decryption, queries on supported, registered and
 * enabled biometric authenticators, stored authentication fail counters, sign-up and lock state,
 * and Base64 conversion. Decryption first asks the framework for a nonce built from 32 random
 * bytes and the current token verification method. It then passes ciphertext, nonce and method to
 * the framework and runs each result through simpleDecrypt, while encryption applies simpleEncrypt
 * first and the framework second. Bulk calls are wrapped in RxJava Single or Observable, and the
 * single-item methods block on them and fall back to a synchronous path on any exception. Most
 * methods dereference mFramework without a null check, so it must be set before they are called.
 */
package com.samsung.android.samsungpass.common.framework.authfw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.constants.AuthConstants;
import com.samsung.android.samsungpass.passservice.authenticator.PassAuthenticatorManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

public class FrameworkUtils extends FrameworkHelper {
    /**
     * Source of the 32 random bytes that getNonce sends to the framework on each decrypt request.
     */
    private static final SecureRandom sRandom = new SecureRandom();
    private static final String TAG = "FrameworkUtils";
    /**
     * Largest list passed to one framework bulk call; encryptBulkList and decryptBulkList split
     * longer lists recursively into chunks of at most this size.
     */
    private static final int MAX_BULK_VARIABLES = 500;
    public static final String PASS_FRAMEWORK_PACKAGE = "com.samsung.android.authfw";
    /**
     * Last challenge stored by updateChallenge; read and written only through synchronized static
     * methods, so both lock on the class object.
     */
    private static byte[] mChallenge;
    /**
     * Registration fail counters for face, fingerprint and iris live only in these static fields,
     * unlike the authentication counters, which are stored through the framework; they start at
     * zero and return to zero through resetRegFailCount.
     */
    private static int mRegFaceFailCount;
    private static int mRegFingerprintFailCount;
    private static int mRegIrisFailCount;

    // default token verification method
    @TokenTypes
    private static String mTokenVerificationMethod = "PIN";

    /**
     * Index positions of each counter in the three-slot array built by getPassCounter and read by
     * getRemainingCount and increaseFailCount.
     */
    public static class FailCountType {
        public static final int FINGERPRINT = 0;
        public static final int IRIS = 1;
        public static final int PIN = 2;

        /**
         * Throws rather than merely being private, so even reflective construction fails; the
         * class only carries constants.
         */
        private FailCountType() {
            throw new IllegalAccessError(FailCountType.class.getSimpleName() + " cannot be instantiated");
        }

    }

    /**
     * Attempt limits used by getRemainingCount: fingerprint and iris failures share the biometric
     * limit of 5, and PIN has its own limit of 10.
     */
    public static class MaxFailCount {
        public static final int BIOMETRIC = 5;
        public static final int PIN = 10;

        private MaxFailCount() {
            throw new IllegalAccessError(MaxFailCount.class.getSimpleName() + " cannot be instantiated");
        }

    }

    public @interface TokenTypes {

    }

    public @interface FailCounters {

    }

    /**
     * Parses text shaped like "[49, 50, 51]": the first and last characters are dropped, the rest
     * is split on commas, and each trimmed piece becomes a signed byte (-128..127) before the
     * bytes are decrypted. Null or empty input returns "", and any piece that is not a valid byte
     * value is logged and also gives "".
     */
    public static String convertStringArrOfByteToCardNumber(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber)) {
            return "";
        }
        String str = cardNumber.substring(1, cardNumber.length() - 1);
        String[] split = str.split(",");
        if (split.length > 0) {
            byte[] bArr = new byte[split.length];
            int i = 0;
            try {
                while (true) {
                    if (i >= split.length) {
                        break;
                    }
                    bArr[i] = Byte.parseByte(split[i].trim());
                    i++;
                }
                return decrypt(bArr);
            } catch (NumberFormatException e) {
                AppLog.e(TAG, "convertStringArrOfByteToCardNumber : " + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Wraps the value in a one-element list, runs decryptBulk and blocks until it finishes. Any
     * failure falls back to decryptOnUi, which can return null. That includes a missing nonce and
     * an empty framework result, where get(0) throws IndexOutOfBoundsException.
     */
    public static String decrypt(byte[] data) {
        AppLog.d(TAG, "decrypt method: " + mTokenVerificationMethod);
        List<byte[]> lst = new ArrayList<>();
        lst.add(data);

        try {
            return decryptBulk(lst).toFuture().get().get(0);
        } catch (Exception e) {
            return decryptOnUi(data);
        }
    }

    /**
     * Decrypts all items in one framework call with a single fresh nonce, then reads each returned
     * byte array as UTF-8 and runs it through simpleDecrypt. A null or empty input list yields an
     * empty list without a decrypt call, but the nonce has already been requested by then. A null
     * or empty nonce yields an error instead.
     */
    public static Single<List<String>> decryptBulk(List<byte[]> dataList) {
        AppLog.d(TAG, "decrypt method: " + mTokenVerificationMethod);
        byte[] nonce = getNonce();
        if (dataList == null || dataList.isEmpty()) {
            AppLog.e(TAG, "decryptBulk - data is empty");
            return Single.create(e -> e.onSuccess(new ArrayList<>()));
        } else if (nonce == null || nonce.length == 0) {
            AppLog.e(TAG, "decryptBulk - nonce is empty");
            return Single.error(new IllegalArgumentException("decrypt - nonce is empty"));
        }
        // The framework decrypt runs only when the Single is subscribed, not when this method
        // returns, and the Single completes from the framework callback.
        return Single.create(e -> mFramework.decryptBulk(dataList, nonce, mTokenVerificationMethod, (data) -> {
            AppLog.i(TAG, "decrypt input " + dataList.size() + " / complete : " + data.size());
            if (!data.isEmpty()) {
                e.onSuccess(data.stream().map(element -> simpleDecrypt(new String(element, StandardCharsets.UTF_8))).collect(Collectors.toList()));
            } else {
                AppLog.w(TAG, "decrypt result is empty");
                e.onSuccess(new ArrayList<>());
            }
        }));
    }

    /**
     * Emits one result list per framework call of at most 500 items, in input order, because
     * concatWith subscribes to each part only after the previous one completes. For 1200 items,
     * 1200 > 500 gives parts 0..499 and 500..1199. The second part recurses into 500..999 and
     * 1000..1199, so lists of 500, 500 and 200 are emitted. The leading empty Observable only
     * completes and adds nothing.
     */
    public static Observable<List<String>> decryptBulkList(List<byte[]> dataList) {
        Observable<List<String>> emptyList = Observable.create(ObservableEmitter::onComplete);
        AppLog.d(TAG, "decryptBulkList size : " + dataList.size());
        return (MAX_BULK_VARIABLES >= dataList.size()) ? emptyList.concatWith(
                decryptBulk(dataList).toObservable()) : emptyList.concatWith(decryptBulkList(dataList.subList(0, MAX_BULK_VARIABLES)))
                .concatWith(decryptBulkList(dataList.subList(MAX_BULK_VARIABLES, dataList.size())));
    }


    /**
     * Synchronous path with one framework call. It returns null, not "", when the input or nonce
     * is empty or the framework returns nothing, while a successful result still passes through
     * simpleDecrypt.
     */
    public static String decryptOnUi(byte[] data) {
        AppLog.d(TAG, "decrypt on ui method: " + mTokenVerificationMethod);
        String strResult = null;
        byte[] nonce = getNonce();
        if (data == null || data.length == 0) {
            AppLog.e(TAG, "decrypt - data is empty");
        } else if (nonce == null || nonce.length == 0) {
            AppLog.e(TAG, "decrypt - nonce is empty");
        } else {
            byte[] decryptData = mFramework.decrypt(data, nonce, mTokenVerificationMethod);
            if (decryptData != null && decryptData.length > 0) {
                AppLog.i(TAG, "decrypt success");
                strResult = simpleDecrypt(new String(decryptData, StandardCharsets.UTF_8));
            }
        }
        return strResult;
    }

    /**
     * Encrypts through encryptBulk and blocks for the result. On any failure it redoes the work
     * directly: simpleEncrypt, then one framework encrypt on the UTF-8 bytes. On that fallback
     * path, null or empty input gives an empty array because simpleEncrypt returns "".
     */
    public static byte[] encrypt(String data) {
        AppLog.d(TAG, "encrypt");
        byte[] result = new byte[]{};
        List<String> lst = new ArrayList<>();
        lst.add(data);

        try {
            return encryptBulk(lst).toFuture().get().get(0);
        } catch (Exception e) {
            String simpleString = simpleEncrypt(data);
            if (simpleString != null && !simpleString.isEmpty()) {
                result = mFramework.encrypt(simpleString.getBytes(StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    /**
     * Applies simpleEncrypt to each string first and sends the UTF-8 bytes of those results to the
     * framework in one call, the reverse of decryptBulk's order. Null or empty input gives an
     * empty list at once. An empty framework result is also passed on as an empty list rather than
     * an error, so callers cannot index it blindly.
     */
    public static Single<List<byte[]>> encryptBulk(List<String> dataList) {
        AppLog.d(TAG, "encryptBulk");
        if (dataList == null || dataList.isEmpty()) {
            AppLog.e(TAG, "encryptBulk - data is empty");
            return Single.create(e -> e.onSuccess(new ArrayList<>()));
        }
        List<byte[]> simpleEncrypteddataList =
                dataList.stream().map(element -> simpleEncrypt(element).getBytes(StandardCharsets.UTF_8)).collect(Collectors.toList());
        return Single.create(e -> mFramework.encryptBulk(simpleEncrypteddataList, (data) -> {
            AppLog.i(TAG, "encrypt input " + simpleEncrypteddataList.size() + " / complete : " + data.size());
            if (!data.isEmpty()) {
                e.onSuccess(data);
            } else {
                AppLog.w(TAG, "encrypt result is empty");
                e.onSuccess(new ArrayList<>());
            }
        }));
    }

    /**
     * Same chunking as decryptBulkList: lists over 500 items become consecutive framework calls of
     * at most 500, emitted in order, so 501 items give a list of 500 and then a list of 1.
     */
    public static Observable<List<byte[]>> encryptBulkList(List<String> dataList) {
        Observable<List<byte[]>> emptyList = Observable.create(ObservableEmitter::onComplete);
        AppLog.d(TAG, "encryptBulkList size : " + dataList.size());
        return (MAX_BULK_VARIABLES >= dataList.size()) ? emptyList.concatWith(encryptBulk(dataList).toObservable())
                : emptyList.concatWith(encryptBulkList(dataList.subList(0, MAX_BULK_VARIABLES))).concatWith(encryptBulkList(dataList.subList(
                MAX_BULK_VARIABLES, dataList.size())));
    }

    /**
     * True only when the framework's enabled list exists and contains the type; a null list counts
     * as disabled.
     */
    public static boolean findEnabledType(@AuthConstants.FrameworkAuthType.Biometrics String type) {
        boolean ret;
        List<String> authenticators = getEnabledAuthenticators();
        if (authenticators != null && authenticators.contains(type)) {
            ret = true;
        } else {
            ret = false;
        }
        AppLog.i(TAG, "findEnabledType - authType : " + type + (ret ? " enabled" : " disabled"));
        return ret;
    }

    /**
     * Checks the registered list, with one side effect. A registered type is reported as false and
     * deregistered through PassAuthenticatorManager when the user is not signed up and the wallet
     * has migrated or is migrating. When the framework reports not signed up, isSignedUp has
     * already cleared the migrated flag before it is read here, leaving the on-migration flag to
     * decide.
     */
    public static boolean findRegisteredType(@AuthConstants.FrameworkAuthType.Biometrics String type) {
        boolean ret;
        List<String> authenticators = getRegisteredAuthenticators();
        if (authenticators != null && authenticators.contains(type)) {
            ret = true;
        } else {
            ret = false;
        }
        AppLog.i(TAG, "findRegisteredType - authType : " + type + (ret ? " registered" : " not registered"));

        if (ret && !isSignedUp() && (WalletUtil.getWalletMigrated() || WalletUtil.getWalletOnMigration())) {
            ret = false;
            AppLog.i(TAG, "Pass is not signed up, deregistered authType : " + type);
            PassAuthenticatorManager.getInstance().deregister(type);
        }
        return ret;
    }

    /**
     * Same containment check against the supported list, with no side effect beyond logging.
     */
    public static boolean findSupportedType(@AuthConstants.FrameworkAuthType.Biometrics String type) {
        boolean ret;
        List<String> authenticators = getSupportedAuthenticators();
        if (authenticators != null && authenticators.contains(type)) {
            ret = true;
        } else {
            ret = false;
        }
        AppLog.i(TAG, "findSupportedType - authType : " + type + (ret ? " supported" : " not supported"));
        return ret;
    }

    /**
     * Returns the 32-byte SHA-256 digest of the UTF-8 bytes, or an empty array if the platform
     * lacks SHA-256; data must not be null.
     */
    public static byte[] generateHash(String data) {
        byte[] hash = new byte[]{};
        try {
            byte[] utf8Data = data.getBytes(StandardCharsets.UTF_8);
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(utf8Data);
            hash = md.digest();
        } catch (NoSuchAlgorithmException e) {
            AppLog.e(TAG, "generateHash() no SHA-256 hash algorithm", e);
        }
        return hash;
    }

    /**
     * Returns the encrypted auth token field held by the superclass, synchronized like the
     * challenge accessors.
     */
    public synchronized static String getAuthTokenEnc() {
        return mAuthTokenEnc;
    }

    public static List<byte[]> getCertifications() {
        return mCertifications;
    }

    public synchronized static byte[] getChallenge() {
        return mChallenge;
    }

    public static List<String> getEnabledAuthenticators() {
        return mFramework.getEnabledAuthenticators();
    }

    public synchronized static byte[] getFidoResult() {
        return mFidoResult;
    }

    public static boolean getFlagUseInSamsungAccount() {
        boolean result = mFramework.getFlagUseInSamsungAccount();
        AppLog.i(TAG, "getFlagUseInSamsungAccount - result : " + result);
        return result;
    }

    /**
     * Draws a new 32-byte random seed on every call and has the framework turn it into the nonce
     * for the current token verification method, so each decrypt request gets its own nonce.
     * Returns null when mFramework is null, and callers treat that like an empty nonce.
     */
    private static byte[] getNonce() {
        AppLog.d(TAG, "getNonce method: " + mTokenVerificationMethod);
        byte[] nonce = new byte[32];
        sRandom.nextBytes(nonce);

        IPassFrameworkHelper iPassFrameworkHelper = mFramework;
        byte[] nonceByte = null;
        if (iPassFrameworkHelper != null) {
            nonceByte = iPassFrameworkHelper.getNonce(nonce, mTokenVerificationMethod);
        }
        return nonceByte;
    }

    public static int getPINFailCount() {
        return getPassCounter()[FailCountType.PIN];
    }

    /**
     * Converts the framework's counter map into an array indexed by FailCountType. The map is
     * expected to hold the keys "Fingerprint", "Iris" and "PIN", the same keys setPassCounter
     * writes.
     */
    private static int[] getPassCounter() {
        int[] counter = new int[3];
        Map<String, Integer> counterMap = mFramework.getPassCounter();
        counter[FailCountType.FINGERPRINT] = counterMap.get("Fingerprint");
        counter[FailCountType.IRIS] = counterMap.get("Iris");
        counter[FailCountType.PIN] = counterMap.get("PIN");
        return counter;
    }

    /**
     * Base64 text with Android's DEFAULT flags, or null when no key is set.
     */
    public static String getProvisionKey() {
        AppLog.i(TAG, "getProvisionKey - provisionKey : " + (mProvisionKey == null ? "null" : "Not null"));
        return toStringType(mProvisionKey);
    }

    private static List<String> getRegisteredAuthenticators() {
        return mFramework.getRegisteredAuthenticators();
    }

    /**
     * Reads the in-memory registration counters; any other type, "PIN" included, returns 0.
     */
    public static int getRegistrationFailCount(String type) {
        int count = 0;
        switch (type) {
            case "Fingerprint":
                count = mRegFingerprintFailCount;
                break;
            case "Iris":
                count = mRegIrisFailCount;
                break;
            case "Faceprint":
                count = mRegFaceFailCount;
                break;
            default:
                AppLog.e(TAG, "getRemainingCount : Unknown auth type");
                break;
        }
        return count;
    }

    /**
     * Fingerprint and iris failures are summed against one shared limit. For example, fingerprint
     * 2 and iris 1 leave 5 - 3 = 2 for either type, and 4 PIN failures leave 10 - 4 = 6. The
     * result goes below zero if stored counts exceed the limits, and an unknown type returns 0.
     */
    public static int getRemainingCount(@FailCounters String type) {
        int remainingCount;
        int[] counter = getPassCounter();
        if (counter.length < 3) {
            AppLog.e(TAG, "getRemainingCount : getPassCounter has null or improper size");
            return 0;
        }
        switch (type) {
            case "Fingerprint":
            case "Iris":
                remainingCount = MaxFailCount.BIOMETRIC - (counter[FailCountType.FINGERPRINT] + counter[FailCountType.IRIS]);
                break;
            case "PIN":
                remainingCount = MaxFailCount.PIN - counter[FailCountType.PIN];
                break;
            default:
                AppLog.e(TAG, "getRemainingCount : Unknown auth type");
                return 0;
        }
        AppLog.i(TAG, "getRemainingCount - " + type + " remaining count : " + remainingCount);
        return remainingCount;
    }

    private static List<String> getSupportedAuthenticators() {
        return mFramework.getSupportedAuthenticators();
    }

    public static boolean hasAccountCredential() {
        boolean hasAccountCredential = mFramework.hasAccountCredential();
        AppLog.i(TAG, "hasAccountCredential - result : " + hasAccountCredential);
        return hasAccountCredential;
    }

    /**
     * False when the enabled local authenticator list is null or empty, or when its only entry is
     * "Faceprint" or "ppp". Any other list returns true, including one holding either of those two
     * alongside another type.
     */
    public static boolean hasEnabledAuthForSALogin() {
        boolean result = true;
        PassAuthenticatorManager instance = PassAuthenticatorManager.getInstance();
        List<String> enabledLocalAuthList = instance.getEnabledLocalAuthenticatorList();
        if (enabledLocalAuthList == null || enabledLocalAuthList.isEmpty()
                || (enabledLocalAuthList.size() == 1 && (enabledLocalAuthList.contains(
                "Faceprint") || enabledLocalAuthList.contains(
                "ppp")))) {

            result = false;
        }
        return result;
    }

    /**
     * Read-modify-write of the stored counters: the counter matching the type grows by one, and
     * all three are written back. An unknown type writes the same values back unchanged.
     */
    public static void increaseFailCount(@FailCounters String type) {
        AppLog.d(TAG, "increaseFailCount - " + type);
        int[] counter = getPassCounter();
        int fingerPrintCnt = counter[FailCountType.FINGERPRINT];
        int irisCnt = counter[FailCountType.IRIS];
        int pinCnt = counter[FailCountType.PIN];
        if (type.equals("Fingerprint")) {
            fingerPrintCnt += 1;
            counter[FailCountType.FINGERPRINT] = fingerPrintCnt;
        }

        if (type.equals("Iris")) {
            irisCnt += 1;
            counter[FailCountType.IRIS] = irisCnt;
        }

        if (type.equals("PIN")) {
            pinCnt += 1;
            counter[FailCountType.PIN] = pinCnt;
        }
        AppLog.d(TAG, "FingerCnt : " + fingerPrintCnt + ", IrisCnt : " + irisCnt + ", PINCnt : " + pinCnt);
        setPassCounter(fingerPrintCnt, irisCnt, pinCnt);
    }

    /**
     * Counts only in memory; an unknown type changes nothing and is only logged.
     */
    public static void increaseRegistrationFailCount(String type) {
        switch (type) {
            case "Faceprint":
                mRegFaceFailCount++;
                break;
            case "Fingerprint":
                mRegFingerprintFailCount++;
                break;
            case "Iris":
                mRegIrisFailCount++;
                break;
            default:
                AppLog.e(TAG, "getRemainingCount : Unknown auth type");
                break;
        }
    }

    public static boolean isFaceRegistered() {
        return findRegisteredType("Faceprint");
    }

    public static boolean isFingerprintRegistered() {
        return findRegisteredType("Fingerprint");
    }

    public static boolean isFmmLockEnabled() {
        boolean result = mFramework.isFmmLockEnabled();
        return result;
    }

    public static boolean isInitialized() {
        boolean isInitialize = mFramework.isInitialized();
        AppLog.i(TAG, "isInitialized : " + isInitialize);
        return isInitialize;
    }

    public static boolean isIrisRegistered() {
        return findRegisteredType("Iris");
    }

    /**
     * Combines the framework root check with a stored scan-result preference. When either reports
     * true, the preference is set back to false, so a stored true is reported once. The framework
     * check is asked again on every call, twice per call counting the log line.
     */
    public static boolean isRooted() {
        boolean result;
        boolean allowScan = SPassPref.getBoolean("key_sysscope_scan_result", false);
        AppLog.i(TAG, "Binary Checker Result FW: " + isRootedDevice() + ", SC: " + allowScan);
        result = isRootedDevice() || SPassPref.getBoolean("key_sysscope_scan_result", false);
        if (result) {
            SPassPref.set("key_sysscope_scan_result", false);
        }
        return result;
    }

    private static boolean isRootedDevice() {
        boolean isRootedDevice = mFramework.isRootedDevice();
        AppLog.i(TAG, "isRootedDevice : " + isRootedDevice);
        return isRootedDevice;
    }

    /**
     * Signed up only when the framework is both initialized and reports sign-up. As a side effect,
     * the wallet-migrated flag is cleared whenever the framework reports not signed up, even if it
     * is not initialized.
     */
    public static boolean isSignedUp() {
        boolean signedUp = FrameworkUtils.isInitialized() && mFramework.isSignedUp();
        AppLog.i(TAG, "isSignedUp - " + signedUp);

        if (WalletUtil.getWalletMigrated() && !mFramework.isSignedUp()) {
            WalletUtil.setWalletMigrated(false);
        }
        return signedUp;
    }

    public static void releaseFrameworkListener() {
        AppLog.i(TAG, "releaseFrameworkListener");
        mFramework.releaseFrameworkListener();
    }

    /**
     * Clears the locally held provision key and certifications before resetting the framework.
     */
    public static void reset() {
        AppLog.i(TAG, "reset");
        resetProvisionData();
        mFramework.reset();
    }

    /**
     * Writes zero to all three stored authentication counters, restoring the full limits from
     * MaxFailCount.
     */
    public static void resetFailCount() {
        setPassCounter(0, 0, 0);
    }

    public static void resetMDL() {
        mFramework.resetMDL();
    }

    /**
     * Nulls the provision key and certifications, after which getProvisionKey and
     * getCertifications both return null.
     */
    public static void resetProvisionData() {
        setProvisionKey(null);
        setCertifications(null);
    }

    public static void resetProvisionDataForMDL() {
        setProvisionKey(null);
        setCertifications(null);
    }

    public static void resetRegFailCount() {
        mRegFingerprintFailCount = 0;
        mRegIrisFailCount = 0;
        mRegFaceFailCount = 0;
    }

    public static void resetUserData() {
        mFramework.resetUserData();
    }

    /**
     * Null or empty tokens are ignored with only a warning, so the framework keeps whatever
     * credential it already had.
     */
    public static void setAccountCredential(byte[] tokenValue) {
        if (tokenValue == null || tokenValue.length <= 0) {
            AppLog.w(TAG, "setAccountCredential SC : invalid");
        } else {
            AppLog.i(TAG, "setAccountCredential SC : valid");
            mFramework.setAccountCredential(tokenValue);
        }
    }

    public static void setCertifications(List<byte[]> certifications) {
        mCertifications = certifications;
    }

    public static boolean setEnabledAuthenticator(@AuthConstants.FrameworkAuthType.Biometrics String type, boolean enable) {
        AppLog.i(TAG, "setEnabledAuthenticator - authType : " + type + " " + enable);
        return mFramework.setEnabledAuthenticator(type, enable);
    }

    public static void setFidoResult(byte[] result) {
        mFidoResult = result;
    }

    public static void setFlagUseInSamsungAccount(boolean flag) {
        mFramework.setFlagUseInSamsungAccount(flag);
    }

    /**
     * Broadcasts a locked or unlocked action only when the requested state differs from the
     * framework's current one, and only to receivers holding the app's permission. The framework
     * state is written either way. The lint suppression covers the raw flag value added below.
     */
    @SuppressLint("WrongConstant")
    public static void setFmmLockEnable(boolean lock) {
        boolean last = mFramework.isFmmLockEnabled();
        if (lock != last) {
            Context context = SamsungPassApplicationContext.getApplicationContext();
            Intent fmmIntent;
            if (lock) {
                fmmIntent = new Intent("com.samsung.android.samsungpass.action.FMM_LOCKED");
            } else {
                fmmIntent = new Intent("com.samsung.android.samsungpass.action.FMM_UNLOCKED");
            }

            fmmIntent.putExtra("FromPackage", "com.samsung.android.samsungpass");
            // hidden flag that also delivers the broadcast to background receivers
            fmmIntent.addFlags(16777216);
            context.sendBroadcast(fmmIntent, "com.samsung.android.samsungpass.permission.USE_SAMSUNGPASS");
        }

        mFramework.setFmmLockEnable(lock);
    }

    public static void setFwUpdateResult(int result) {
        AppLog.i(TAG, "Set Framework update result " + result);
        mFramework.setFwUpdateResult(result);
    }

    /**
     * The keys written here are the ones getPassCounter reads back, so changing one side alone
     * would break the round trip.
     */
    private static void setPassCounter(int fingerCnt, int irisCnt, int pinCnt) {
        AppLog.d(TAG, "setPassCounter - FingerCnt : " + fingerCnt + ", IrisCnt : " + irisCnt + ", PINCnt : " + pinCnt);
        Map<String, Integer> counterMap = new HashMap<>();
        counterMap.put("Fingerprint", fingerCnt);
        counterMap.put("Iris", irisCnt);
        counterMap.put("PIN", pinCnt);
        mFramework.setPassCounter(counterMap);
    }

    public static void setProvisionKey(byte[] provisionKey) {
        AppLog.i(TAG, "setProvisionKey - provisionKey : " + (provisionKey == null ? "null" : "Not null"));
        mProvisionKey = provisionKey;
    }

    public static void setSamsungAccountLogOut() {
        AppLog.i(TAG, "setSamsungAccountLogOut");
        mFramework.setSamsungAccountLogOut();
    }

    public static void setSignUpComplete(boolean isSignedUp) {
        AppLog.i(TAG, "setSignUpComplete : " + isSignedUp);
        mFramework.setSignUpComplete(isSignedUp);
    }

    /**
     * Selects the method that getNonce, decryptBulk and decryptOnUi pass to the framework. It
     * stays in effect for all later calls until changed, starting from "PIN".
     */
    public static void setTokenVerificationMethod(@TokenTypes String method) {
        mTokenVerificationMethod = method;
    }

    public static void setUserData(long left, long right, String data) {
        mFramework.setUserData(left, right, data);
    }

    /**
     * Returns "" for null or empty input without calling the framework, so an empty decrypted
     * payload becomes "" rather than an error.
     */
    public static String simpleDecrypt(String data) {
        if (data == null || data.isEmpty()) {
            AppLog.e(TAG, "simple decrypt data is null or empty");
            return "";
        }
        return mFramework.simpleDecrypt(data);
    }

    /**
     * Returns "" for null or empty input; encryptBulk then sends an empty byte array for that
     * element.
     */
    public static String simpleEncrypt(String data) {
        if (data == null || data.isEmpty()) {
            AppLog.e(TAG, "simple encrypt data is null or empty");
            return "";
        }
        return mFramework.simpleEncrypt(data);
    }

    /**
     * Decodes with Android's DEFAULT flags, so line breaks produced by toStringType are accepted.
     * Null gives an empty array, while malformed text makes Base64.decode throw
     * IllegalArgumentException.
     */
    public static byte[] toByteArrayType(String base64EncodedString) {
        if (base64EncodedString == null) {
            AppLog.e(TAG, "toByteArrayType has null parameter");
            return new byte[]{};
        }

        return Base64.decode(base64EncodedString, Base64.DEFAULT);
    }

    /**
     * Encodes with DEFAULT flags, which wrap long output and end it with a newline;
     * toByteArrayType reverses this. Null input returns null rather than "".
     */
    public static String toStringType(byte[] byteArray) {
        if (byteArray == null) {
            AppLog.e(TAG, "toStringType has null parameter");
            return null;
        }
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Synchronized with getChallenge so both share the class lock; the given array reference is
     * stored as is.
     */
    public synchronized static void updateChallenge(byte[] challenge) {
        AppLog.i(TAG, "updateChallenge");
        mChallenge = challenge;
        AppLog.d(TAG, "updateChallenge : " + Arrays.toString(mChallenge));
    }

    public static void updateNavigationBar(boolean isDisable) {
        AppLog.d(TAG, "updateNavigationBar - isDisable: " + isDisable);
        mFramework.updateNavigationBar(isDisable);
    }

}
