/*
 * Derives device identifiers and caches them across calls and process restarts. The IMEI lives in
 * the static sImei and, encrypted, in pass_setting_storage; getDeviceIMEI tries memory, then
 * storage, then TelephonyManager. getHashedDeviceId stretches the IMEI, or the serial number when
 * there is none, with PBKDF2 into a hex id. The two logical-id methods join an Android id with the
 * IMEI, take a SHA-1 hex digest and prefix a two-digit device type code. The Android id, device
 * type and last known device name are cached in common_settings_storage.
 */
package com.samsung.android.samsungpass.passservice.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.platform.SystemFeature;
import com.samsung.android.samsungpass.base.common.platform.SystemProperties;
import com.samsung.android.samsungpass.base.common.utils.SharedPreferenceUtil;
import com.samsung.android.samsungpass.base.common.utils.StringUtil;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Locale;
import java.util.Optional;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import com.google.common.base.Strings;

public class DeviceUtil {
    private static final String TAG = DeviceUtil.class.getSimpleName();

    private static final String SBROWSER_PACKAGE_NAME = "com.sec.android.app.sbrowser";

    /**
     * This key holds the ANDROID_ID string exactly as read from Settings.Secure; getAndroidId
     * fills it once and reuses it afterwards.
     */
    private static final String SP_KEY_ANDROID_ID = "key_android_id_hash";
    private static final String SP_KEY_DEVICE_TYPE = "key_device_type";
    /**
     * These two-digit codes are used as prefixes: getDeviceType picks 21 or 22 once the wallet
     * migration has happened and 01 or 02 otherwise, while the logical ids always use 01 or 02.
     */
    private static final String DEVICE_TYPE_MOBILE = "01";
    private static final String DEVICE_TYPE_TABLET = "02";
    private static final String DEVICE_TYPE_WALLET_MOBILE = "21";
    private static final String DEVICE_TYPE_WALLET_TABLET = "22";

    /**
     * One key is built from the simple class name and the other from the fully qualified name;
     * renaming or moving the class changes the keys and orphans the stored values.
     */
    private static final String SP_KEY_SAMSUNG_PASS_ANDROID_ID = DeviceUtil.class.getSimpleName() + ".samsungpass_android_id";
    private static final String SP_KEY_DEVICE_NAME = DeviceUtil.class.getName() + ".device_name";

    public static String getSBrowserPackageName() {
        return SBROWSER_PACKAGE_NAME;
    }

    private static final String COUNTRY_ISO_CODE_CHINA = "CN";

    public static int getApkVersionCode(String apkPackageName) {
        return getApkVersionCode(SamsungPassApplicationContext.getApplicationContext(), apkPackageName);
    }

    /**
     * Returns 0 when the package is not found, so any minimum-version comparison treats a missing
     * package as too old.
     */
    public static int getApkVersionCode(Context context, String apkPackageName) {
        PackageManager pm = context.getPackageManager();
        int apkVersionCode;
        try {
            PackageInfo pi = pm.getPackageInfo(apkPackageName, 0);
            apkVersionCode = pi.versionCode;
            PSLog.d(TAG, apkPackageName + " , versionCode =" + apkVersionCode);
        } catch (PackageManager.NameNotFoundException e) {
            PSLog.i(TAG, "Getting VersionCode: NameNotFoundException" + apkPackageName);
            apkVersionCode = 0;
        }
        return apkVersionCode;
    }

    public static void saveDeviceImei(@NonNull Context context) {
        saveDeviceImei(context, getDeviceIMEI(context));
    }

    /**
     * sImei is assigned before the empty check, so the memory cache can hold null while storage
     * receives an encrypted "". On the next cold read, getDeviceIMEI treats that empty value as
     * missing and queries TelephonyManager.
     */
    public static void saveDeviceImei(@NonNull Context context, String imei) {
        sImei = imei;
        if (TextUtils.isEmpty(imei)) {
            imei = "";
        }

        PSLog.s(TAG, "saveDeviceImei", imei);
        SharedPreferenceUtil.set(context, "pass_setting_storage",
                "pass_imei", StorageCrypto.encrypt(imei));
    }

    /**
     * PBKDF2-HMAC-SHA1 with a fixed salt, 30 iterations and a 128-bit output gives 16 bytes,
     * hex-encoded by StringUtil. The same input always gives the same id.
     */
    private static String generateStrongDeviceIDHash(String deviceId) throws NoSuchAlgorithmException, InvalidKeySpecException {
        char[] chars = deviceId.toCharArray();
        byte[] salt = "LINDOR".getBytes(Charset.defaultCharset());
        PBEKeySpec spec = new PBEKeySpec(chars, salt, 30, 128);
        SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] hash = skf.generateSecret(spec).getEncoded();
        return StringUtil.bytesToHex(hash);
    }


    @SuppressLint("HardwareIds")
    public static String getAndroidId(@NonNull Context context) {
        // The cached value is tried first and Settings.Secure is queried only when it is empty;
        // the fetched id is then persisted, so later calls keep returning it.
        String result = SharedPreferenceUtil.get(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage",
                SP_KEY_ANDROID_ID);
        if (result.isEmpty()) {
            PSLog.v(TAG, "get android id");
            result = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(),
                    "common_settings_storage",
                    SP_KEY_ANDROID_ID,
                    result);
        }
        // An empty id is only logged and still returned, so callers must handle an empty or null
        // value themselves.
        if (TextUtils.isEmpty(result)) {
            PSLog.w(TAG, "AndroidID is empty [" + result + "]");
        }
        return result;
    }

    public static String getCountryIsoCode() {
        return SystemProperties.getCountryIso();
    }

    /**
     * This process-wide cache is shared by saveDeviceImei and getDeviceIMEI; it starts as null, so
     * the first lookup goes to storage.
     */
    private static String sImei = null;

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIMEI(@NonNull Context context) {
        String deviceId = sImei;
        PSLog.d(TAG, "getDeviceIMEI from static : " + deviceId);
        if (TextUtils.isEmpty(deviceId)) {
            // A decrypt or read failure on a missing entry is caught and treated as no saved IMEI,
            // so the lookup goes on to TelephonyManager.
            try {
                deviceId = StorageCrypto.decrypt(
                        SharedPreferenceUtil.get(context,
                                "pass_setting_storage",
                                "pass_imei"));
            } catch (Exception e) {
                PSLog.i(TAG, "No saved imei : " + e);
            }
        }
        PSLog.i(TAG, "getDeviceIMEI preference is empty : " + TextUtils.isEmpty(deviceId));

        if (TextUtils.isEmpty(deviceId)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A value obtained from TelephonyManager is cached only in memory; only saveDeviceImei
            // writes it to storage.
            deviceId = (telephonyManager != null) ? telephonyManager.getImei() : null;
        }

        PSLog.d(TAG, "getDeviceIMEI " + deviceId);
        // A null result is cached as well, but the empty check above makes the next call repeat
        // the whole lookup.
        sImei = deviceId;
        return deviceId;
    }

    /**
     * May return null when neither an IMEI nor a serial number is available.
     */
    public static String getDeviceId() {
        String id = getDeviceIMEI(SamsungPassApplicationContext.getApplicationContext());
        if (TextUtils.isEmpty(id)) {
            PSLog.w(TAG, "IMEI is empty [" + id + "]");
        }

        String deviceId = getHashedDeviceId(id);
        PSLog.d(TAG, "PDID = " + deviceId);

        if (TextUtils.isEmpty(deviceId)) {
            PSLog.w(TAG, "PDID is empty");
        }

        return deviceId;
    }

    /**
     * Applies the same PBKDF2 hashing to a caller-supplied id, such as a per-slot IMEI from
     * getDeviceImei.
     */
    public static String getDeviceIdBySpecificId(String imei) {
        return getHashedDeviceId(imei);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceImei(@NonNull Context context, int slotId) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = (telephonyManager != null) ? telephonyManager.getImei(slotId) : null;
        PSLog.d(TAG, "getDeviceIMEI " + deviceId);
        return deviceId;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceMeid(@NonNull Context context, int slotId) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = (telephonyManager != null) ? telephonyManager.getMeid(slotId) : null;
        PSLog.d(TAG, "getDeviceMeid " + deviceId);
        return deviceId;
    }

    public static String getDeviceName() {
        String result = null;
        Context context = SamsungPassApplicationContext.getApplicationContext();

        try {
            result = Settings.Global.getString(context.getContentResolver(),
                    Settings.Global.DEVICE_NAME);
            PSLog.v(TAG, "Device Name is [" + result + "]");
        } catch (NoClassDefFoundError e) {
            PSLog.e(TAG, "Not support wps device name");
        }

        if (TextUtils.isEmpty(result)) {
            result = getModelName();
            PSLog.v(TAG, "Device Name is [" + result + "]");
        }
        // nullToEmpty guarantees a non-null result even when Build.MODEL is also null.
        return Strings.nullToEmpty(result);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceOldId(@NonNull Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = (telephonyManager != null) ? telephonyManager.getDeviceId() : null;
        PSLog.d(TAG, "getDeviceOldId " + deviceId);
        return deviceId;
    }

    private static String getDeviceSerialNumber() {
        String serialNumber = SystemProperties.getDeviceSerialNumber();
        PSLog.d(TAG, "deviceSerialNumber : " + serialNumber);
        return serialNumber;
    }

    /**
     * The first call fixes the type from the wallet-migration state and tablet check and persists
     * it; later calls return the stored code until setPassDeviceType or setWalletDeviceType
     * overwrites it.
     */
    public static String getDeviceType() {
        String deviceType = SharedPreferenceUtil.get(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage",
                SP_KEY_DEVICE_TYPE);
        PSLog.i(TAG, "getDeviceType " + deviceType);

        if (TextUtils.isEmpty(deviceType)) {
            boolean isWalletMigrated = WalletUtil.getWalletMigrated();
            if (isWalletMigrated) {
                deviceType = SystemFeature.isTabletDevice(SamsungPassApplicationContext.getApplicationContext())
                        ? DEVICE_TYPE_WALLET_TABLET : DEVICE_TYPE_WALLET_MOBILE;
            } else {
                deviceType = SystemFeature.isTabletDevice(SamsungPassApplicationContext.getApplicationContext())
                        ? DEVICE_TYPE_TABLET : DEVICE_TYPE_MOBILE;
            }
            SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage",
                    SP_KEY_DEVICE_TYPE, deviceType);
        }
        return deviceType;
    }

    /**
     * Ignores the cached type and the wallet state, so logical ids keep the 01 or 02 prefix after
     * migration.
     */
    public static String getDeviceTypeForLdid() {
        return SystemFeature.isTabletDevice(SamsungPassApplicationContext.getApplicationContext())
                ? DEVICE_TYPE_TABLET : DEVICE_TYPE_MOBILE;
    }

    /**
     * Falls back to the serial number when the IMEI is empty and returns null when both are empty
     * or hashing fails. For example, imei "" with serial "R5X" hashes "R5X".
     */
    public static String getHashedDeviceId(@Nullable String imei) {
        String deviceId;

        if (TextUtils.isEmpty(imei)) {
            PSLog.w(TAG, "No IMEI. Using Serial Number [" + imei + "]");
            deviceId = getDeviceSerialNumber();
        } else {
            deviceId = imei;
        }

        String deviceIdHash = null;
        if (deviceId != null && !TextUtils.isEmpty(deviceId)) {
            try {
                deviceIdHash = generateStrongDeviceIDHash(deviceId);
            } catch (NoSuchAlgorithmException e) {
                PSLog.e(TAG, "NoSuchAlgorithmException exception " + e.getMessage());
            } catch (InvalidKeySpecException e) {
                PSLog.e(TAG, "InvalidKeySpecException exception " + e.getMessage());
            }
        } else {
            PSLog.e(TAG, "Device doesn't have serial number [" + deviceId + "]");
        }
        return deviceIdHash;
    }

    /**
     * Only a null IMEI triggers the serial fallback; an empty one is joined as is. For example,
     * androidId "ab" and IMEI "12" upper-case to "AB12", whose SHA-1 hex gets the 01 or 02 prefix
     * and is then lower-cased.
     */
    public static String getLogicalId() {
        String androidId = getAndroidId(SamsungPassApplicationContext.getApplicationContext());
        String logicalDeviceId = getDeviceIMEI(SamsungPassApplicationContext.getApplicationContext());
        if (logicalDeviceId == null) {
            PSLog.w(TAG, "No IMEI. Using Serial Number");
            logicalDeviceId = getDeviceSerialNumber();
        }

        String tail = androidId + logicalDeviceId;
        // Upper-casing before hashing makes the id independent of the letter case of the Android
        // id.
        final String logicalId = sha1Hash(tail.toUpperCase(Locale.US));
        String ldid = (getDeviceTypeForLdid() + logicalId).toLowerCase(Locale.US);

        PSLog.d(TAG, "LDID = " + ldid + "." + logicalDeviceId + "." + androidId);

        if (TextUtils.isEmpty(ldid)) {
            PSLog.w(TAG, "LDID is empty");
        }

        return ldid;
    }

    public static String getModelName() {
        return Build.MODEL;
    }

    @SuppressLint("MissingPermission")
    public static String getPhoneNumber() {
        String deviceId = "";
        TelephonyManager telephonyManager = (TelephonyManager) SamsungPassApplicationContext.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            PSLog.e(TAG, "telephonyManager is null.");
        } else {
            deviceId = Optional.ofNullable(telephonyManager.getLine1Number()).orElse(deviceId);
        }
        return deviceId;
    }

    /**
     * Keeps a separate copy of the Android id, seeded once from getAndroidId; because
     * setSamsungPassAndroidId can replace it, the SLDID can differ from the LDID.
     */
    private static String getSamsungPassAndroidId(@NonNull Context context) {
        String result = SharedPreferenceUtil.get(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage",
                SP_KEY_SAMSUNG_PASS_ANDROID_ID);
        if (result.isEmpty()) {
            PSLog.v(TAG, "get android id");
            result = getAndroidId(context);
            setSamsungPassAndroidId(result);
        }
        if (TextUtils.isEmpty(result)) {
            PSLog.w(TAG, "PassAndroidID is empty [" + result + "]");
        }
        return result;
    }

    /**
     * Same derivation as getLogicalId, but the Android id comes from the pass-specific cache.
     */
    public static String getSamsungPassLogicalId() {
        String androidId = getSamsungPassAndroidId(SamsungPassApplicationContext.getApplicationContext());
        String logicalDeviceId = getDeviceIMEI(SamsungPassApplicationContext.getApplicationContext());
        if (logicalDeviceId == null) {
            PSLog.w(TAG, "No IMEI. Using Serial Number");
            logicalDeviceId = getDeviceSerialNumber();
        }

        String tail = androidId + logicalDeviceId;
        final String logicalId = sha1Hash(tail.toUpperCase(Locale.US));
        String ldid = (getDeviceTypeForLdid() + logicalId).toLowerCase(Locale.US);

        PSLog.d(TAG, "SLDID = " + ldid + "." + logicalDeviceId + "." + androidId);

        if (TextUtils.isEmpty(ldid)) {
            PSLog.w(TAG, "SLDID is empty");
        }

        return ldid;
    }

    /**
     * Compares the current name with the one last recorded by updateLocalDeviceName, so it keeps
     * returning true until that method runs.
     */
    public static boolean isDeviceNameChanged() {
        String deviceName = getDeviceName();
        boolean changed = false;

        String prevName = SharedPreferenceUtil.get(SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage",
                SP_KEY_DEVICE_NAME);
        if (!TextUtils.equals(deviceName, prevName)) {
            changed = true;
        }

        return changed;
    }

    public static boolean isPackageInstalled(String packageName) {
        final PackageManager packageManager = SamsungPassApplicationContext.getApplicationContext().getPackageManager();
        try {
            // Only NameNotFoundException means not installed; the package info itself is not used.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void setPassDeviceType() {
        String deviceType = SystemFeature.isTabletDevice(SamsungPassApplicationContext.getApplicationContext())
                ? DEVICE_TYPE_TABLET : DEVICE_TYPE_MOBILE;
        SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage",
                SP_KEY_DEVICE_TYPE, deviceType);
    }

    public static void setSamsungPassAndroidId(@NonNull String samsungPassAndroidId) {
        SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage",
                SP_KEY_SAMSUNG_PASS_ANDROID_ID,
                samsungPassAndroidId);
    }

    public static void setWalletDeviceType() {
        String deviceType = SystemFeature.isTabletDevice(SamsungPassApplicationContext.getApplicationContext())
                ? DEVICE_TYPE_WALLET_TABLET : DEVICE_TYPE_WALLET_MOBILE;
        SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(), "common_settings_storage",
                SP_KEY_DEVICE_TYPE, deviceType);
    }

    /**
     * Hashes the UTF-8 bytes and returns hex, or null if SHA-1 is unavailable.
     */
    private static String sha1Hash(final String input) {
        String retVal = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] data = input.getBytes(StandardCharsets.UTF_8);
            digest.update(data, 0, data.length);
            byte[] SHA1hash = digest.digest();
            retVal = StringUtil.bytesToHex(SHA1hash);
        } catch (NoSuchAlgorithmException e) {
            PSLog.e(TAG, "NoSuchAlgorithmException");
        }
        return retVal;
    }

    /**
     * Records the current name so that isDeviceNameChanged returns false until the name changes
     * again.
     */
    public static void updateLocalDeviceName() {
        String name = getDeviceName();
        SharedPreferenceUtil.set(SamsungPassApplicationContext.getApplicationContext(),
                "common_settings_storage",
                SP_KEY_DEVICE_NAME, name);
    }
}
