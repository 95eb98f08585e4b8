/*
 * Static helpers that answer device questions for the rest of the app: whether packages are
 * installed and at which version, SIM and phone number data, region checks, lock screen type,
 * camera policy, network state and browser web data migration. Most methods take no Context and
 * instead depend on SamsungPassApplicationContext to supply the process-wide one. Values are read
 * from PackageManager, TelephonyManager, Settings and PolicyRepository on each call, except the
 * country ISO code, which is kept in SPassPref once non-empty, and the India flag, which is cached
 * in a static field. Phone number helpers let DebugUtils overrides take priority over telephony
 * data. Missing packages, services or SIM data mostly give 0, "", null or false; getMNC throws
 * SPassException instead.
 */
package com.samsung.android.samsungpass.common.util;

import android.annotation.SuppressLint;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.UserHandle;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.samsung.android.samsungpass.R;
import com.samsung.android.samsungpass.base.common.SPassException;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.platform.SystemProperties;
import com.samsung.android.samsungpass.base.common.policy.PolicyRepository;
import com.samsung.android.samsungpass.base.common.utils.DebugUtils;
import com.samsung.android.samsungpass.base.common.utils.PackageUtil;
import com.samsung.android.samsungpass.base.common.utils.ReflectUtil;
import com.samsung.android.samsungpass.base.common.utils.WalletUtil;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.util.TelephonyUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.framework.platform.MobileKeyboard;
import com.samsung.android.samsungpass.passservice.common.frameworkInterface.APIFactory;
import com.samsung.android.widget.SemLockPatternUtils;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import com.google.common.base.Strings;

import java.util.Optional;

public class DeviceUtils {
    public static final String AUTHFW_PACKAGE_NAME = "com.samsung.android.authfw";
    private static final String BILLING_APP_PACKAGE_NAME = "com.sec.android.app.billing";
    private static final String CLOUD_PACKAGE_NAME = "com.samsung.android.scloud";
    private static final String COUNTRY_ISO_CODE_CHINA = "CN";
    private static final String COUNTRY_ISO_CODE_INDIA = "IN";
    private static final String COUNTRY_ISO_CODE_KOREA = "KR";
    private static final String COUNTRY_ISO_CODE_VIETNAM = "VN";
    private static final String DKEY_PACKAGE_NAME = "com.samsung.android.dkey";
    private static final String GALAXY_APPS_PACKAGE_NAME = "com.sec.android.app.samsungapps";
    private static final String HONEYBOARD_DEFAULT_PACKAGE_NAME = "com.samsung.android.honeyboard/.service.HoneyBoardService";
    private static final String KMX_PACKAGE_NAME = "com.samsung.android.kmxservice";
    private static final String MCC_OF_CHINA = "460";
    private static final String MCC_OF_KOREA = "450";
    private static final String NO_SIM_EXCEPTION = "No Simcard";
    public static final String NO_SIM_MNC = " ";
    private static final String SBROWSER_PACKAGE_NAME = "com.sec.android.app.sbrowser";
    private static final String SETTING_SHOW_BUTTON_BACKGROUND = "show_button_background";
    private static final String SKBDN_DEFAULT_PACKAGE_NAME = "com.sec.android.inputmethod.beta/com.sec.android.inputmethod.SamsungKeypad";
    private static final String SKBD_DEFAULT_PACKAGE_NAME = "com.sec.android.inputmethod/.SamsungKeypad";
    public static final String SPASSAPP_PACKAGE_NAME = "com.samsung.android.samsungpass";
    private static final String SPASSAUTOFILL_PACKAGE_NAME = "com.samsung.android.samsungpassautofill";
    private static final String TAG = DeviceUtils.class.getSimpleName();
    public static final String WEBVIEW_PACKAGE = "com.google.android.webview";
    /**
     * Tri-state cache for isIndiaModel: -1 means not yet computed, 0 means not India, 1 means
     * India. It lives for the whole process, so a country change after the first check is not seen
     * until restart.
     */
    private static int isIndiaDevice = -1;

    /**
     * Convenience overload that uses the application context; see the Context overload for the 0
     * result on a missing package.
     */
    public static int getApkVersionCode(String pkgName) {
        return getApkVersionCode(SamsungPassApplicationContext.getApplicationContext(), pkgName);
    }

    /**
     * Returns 0 instead of throwing when the package is not installed, so callers that turn this
     * into a string report "0" for an absent app.
     */
    public static int getApkVersionCode(Context context, String pkgName) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkgName, 0);
            AppLog.d(TAG, pkgName + " , versionCode =" + pi.versionCode);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.i(TAG, "Getting VersionCode: NameNotFoundException" + pkgName);
            return 0;
        }
    }

    /**
     * Throwing here keeps the class static-only, even against reflective construction.
     */
    private DeviceUtils() throws IllegalAccessException {
        throw new IllegalAccessException("Do not instantiate this");
    }

    /**
     * True only when the system property holds exactly "camera_lock.enabled"; any other value,
     * including an empty one, counts as not locked.
     */
    private static boolean checkCameraStartCondition_Security() {
        String ret = APIFactory.getAdapter().SystemProperties_get("persist.sys.camera_lock");
        if (!"camera_lock.enabled".equals(ret)) {
            return false;
        }
        return true;
    }

    /**
     * Reports whether the camera is disabled by any of three sources, checked in order: the
     * camera_lock system property, the Knox RestrictionPolicy provider, and DevicePolicyManager.
     * Any single source setting the flag makes the result true, and later checks can only set it,
     * never clear it.
     */
    public static boolean checkMDMActivated(Context context) {
        boolean bSDK_Security = false;
        if (checkCameraStartCondition_Security()) {
            bSDK_Security = true;
            AppLog.i(TAG, "checkMDMActivated checkCameraStartCondition_Security CAMERA disable");
        }
        // The flag name says Knox, but it starts from the system property result so that all three
        // checks add up into one value.
        boolean bSDK_Knox = bSDK_Security;
        Uri baseUri = Uri.parse("content://com.sec.knox.provider/RestrictionPolicy1");
        // Devices above Android Q are queried through the provider path without the trailing 1;
        // older ones use RestrictionPolicy1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            baseUri = Uri.parse("content://com.sec.knox.provider/RestrictionPolicy");
        }
        if (baseUri != null) {
            String[] projection = {"true"};
            // The provider is queried with "isCameraEnabled" as the selection and {"true"} as its
            // argument; try-with-resources closes the cursor even when reading it throws.
            try (Cursor c = context.getContentResolver().query(baseUri, null, "isCameraEnabled", projection, null)) {
                if (c != null) {
                    c.moveToFirst();
                    // Only the literal string "false" in the first row counts as disabled; any
                    // other value leaves the flag unchanged.
                    if (c.getString(c.getColumnIndex("isCameraEnabled")).equals("false")) {
                        bSDK_Knox = true;
                        AppLog.i(TAG, "checkMDMActivated knox CAMERA disable");
                    }
                }
            }
        }
        // Passing a null admin asks whether any active device admin has disabled the camera.
        if (((DevicePolicyManager) context.getSystemService("device_policy")).getCameraDisabled(null)) {
            bSDK_Knox = true;
            AppLog.i(TAG, "checkMDMActivated DevicePolicyManager CAMERA disable");
        }
        return bSDK_Knox;
    }

    /**
     * Collects phone numbers, giving DebugUtils overrides priority. If either override is set, or
     * context is null, the override list is returned as is and telephony is never queried.
     * Otherwise each active subscription's number is used, with empty ones dropped, so the list
     * can be empty but never holds blanks.
     */
    @SuppressLint({"MissingPermission"})
    public static List<String> getAllPhoneNumbers(Context context) {
        final List<String> phoneNumberList = new ArrayList<>();
        DebugUtils debugUtils = DebugUtils.getInstance();
        if (!TextUtils.isEmpty(debugUtils.getPhoneNumber())) {
            phoneNumberList.add(debugUtils.getPhoneNumber());
        }
        if (!TextUtils.isEmpty(debugUtils.getOtherNumber())) {
            phoneNumberList.add(debugUtils.getOtherNumber());
        }
        if (context == null || !phoneNumberList.isEmpty()) {
            return phoneNumberList;
        }
        List<SubscriptionInfo> subscriptionInfoList = ((SubscriptionManager) context.getSystemService("telephony_subscription_service")).getActiveSubscriptionInfoList();
        // No active subscription (e.g. no SIM inserted)
        if (subscriptionInfoList == null) {
            return phoneNumberList;
        }
        // This returns a new list from the stream rather than phoneNumberList, which is known to
        // be empty at this point.
        return subscriptionInfoList.stream().map(SubscriptionInfo::getNumber).filter(number -> !TextUtils.isEmpty(number)).collect(Collectors.toList());
    }

    /**
     * Returns null when the package is missing or PackageManager is unavailable. Dashes become
     * dots, so a version name of "1.2-3" is returned as "1.2.3".
     */
    public static String getApkVersionName(String pkgName) {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                String versionName = packageManager.getPackageInfo(pkgName, 0).versionName;
                return versionName.replace("-", ".");
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.i(TAG, "Getting VersionName: NameNotFoundException" + pkgName);
        }
        return null;
    }

    public static String getAppVersionString(String pkgName) {
        return String.valueOf(getApkVersionCode(pkgName));
    }

    public static String getAuthFWAppVersion() {
        return getApkVersionName(AUTHFW_PACKAGE_NAME);
    }

    public static String getAuthFwPackageName() {
        return AUTHFW_PACKAGE_NAME;
    }

    public static String getAuthFwkAppVersionCode() {
        return String.valueOf(getApkVersionCode(AUTHFW_PACKAGE_NAME));
    }

    public static String getAutoFillPackageName() {
        return SPASSAUTOFILL_PACKAGE_NAME;
    }

    public static String getAutoFillVersionCode() {
        return String.valueOf(getApkVersionCode(SPASSAUTOFILL_PACKAGE_NAME));
    }

    public static String getAutofillAppVersion() {
        return getApkVersionName(SPASSAUTOFILL_PACKAGE_NAME);
    }

    public static String getBillingAppPackageName() {
        return BILLING_APP_PACKAGE_NAME;
    }

    public static String getBillingAppVersionCode() {
        return String.valueOf(getApkVersionCode(BILLING_APP_PACKAGE_NAME));
    }

    /**
     * Looks in SPassPref first and falls back to SystemProperties only when the stored value is
     * empty, then stores whatever it got. Once a non-empty code is saved, later calls never read
     * SystemProperties again; an empty result is stored but read again next time.
     */
    public static String getCountryIsoCode() {
        String cscFeature = SPassPref.getString("csc_feature");
        if (TextUtils.isEmpty(cscFeature)) {
            cscFeature = SystemProperties.getCountryIso();
            SPassPref.set("csc_feature", cscFeature);
        }
        return cscFeature;
    }

    public static String getCscSalesCode() {
        return SystemProperties.getSalesCode();
    }

    public static String getDKeyAppVersionCode() {
        return String.valueOf(getApkVersionCode(DKEY_PACKAGE_NAME));
    }

    public static String getDeviceModelName() {
        return Build.MODEL;
    }

    public static String getDkeyPackageName() {
        return DKEY_PACKAGE_NAME;
    }

    /**
     * Returns "" both when TelephonyManager is unavailable and when it gives no subscriber ID, so
     * callers cannot tell the two apart.
     */
    public static String getIMSI() {
        TelephonyManager tm = (TelephonyManager) SamsungPassApplicationContext.getApplicationContext().getSystemService("phone");
        if (tm == null) {
            AppLog.e(TAG, "telephonyManager is null.");
            return "";
        }
        return (String) Optional.ofNullable(tm.getSubscriberId()).orElse("");
    }

    /**
     * Maps the stored keyguard password quality to a display string. 65536 picks the pattern
     * strings, 131072 and 196608 the PIN strings, and 262144, 327680 and 393216 the password
     * strings. Every group has two variants, and the "screen" variant is chosen while the wallet
     * is migrated or migrating. Any other quality is logged and falls back to a generic screen
     * lock string.
     */
    public static String getLockScreenType(Context context) {
        String ret;
        int lockType = new SemLockPatternUtils(context).getKeyguardStoredPasswordQuality(UserHandle.semGetMyUserId());
        if (lockType != 65536) {
            if (!(lockType == 131072 || lockType == 196608)) {
                if (lockType == 262144 || lockType == 327680 || lockType == 393216) {
                    String ret2 = context.getResources().getString(R.string.unlock_set_unlock_password_title);
                    if (WalletUtil.getWalletMigrated() || WalletUtil.getWalletOnMigration()) {
                        return context.getResources().getString(R.string.unlock_set_unlock_password_screen_title);
                    }
                    return ret2;
                }
                // Reached for qualities outside the three groups, such as when no lock is set; the
                // text is still a usable label, not an error.
                AppLog.e(TAG, "Wrong case!");
                if (WalletUtil.getWalletMigrated() || WalletUtil.getWalletOnMigration()) {
                    return context.getResources().getString(R.string.unlock_set_unlock_ppp_screen_title);
                }
                return context.getResources().getString(R.string.use_screen_lock_btn);
            }
            String ret3 = context.getResources().getString(R.string.unlock_set_unlock_pin_title);
            if (WalletUtil.getWalletMigrated() || WalletUtil.getWalletOnMigration()) {
                return context.getResources().getString(R.string.unlock_set_unlock_pin_screen_title);
            }
            return ret3;
        } else if (WalletUtil.getWalletMigrated() || WalletUtil.getWalletOnMigration()) {
            ret = context.getResources().getString(R.string.unlock_set_unlock_pattern_screen_title);
        } else {
            ret = context.getResources().getString(R.string.unlock_set_unlock_pattern_title);
        }
        return ret;
    }

    // Logging codes: 0 = PIN, 1 = password, 2 = pattern, -1 = other
    public static int getLockScreenTypeForSALogging(Context context) {
        // Uses the same quality grouping as getLockScreenType, so a change to one grouping needs
        // the same change in the other to keep logging and UI in step.
        int lockType = new SemLockPatternUtils(context).getKeyguardStoredPasswordQuality(UserHandle.semGetMyUserId());
        if (lockType != 65536) {
            if (!(lockType == 131072 || lockType == 196608)) {
                if (lockType == 262144 || lockType == 327680 || lockType == 393216) {
                    return 1;
                }
                return -1;
            }
            return 0;
        }
        return 2;
    }

    /**
     * Extracts the MNC from the SIM operator string, which is the MCC's three digits followed by
     * two or three MNC digits. For "45005" (length 5) it returns "05", for "310260" (length 6) it
     * returns "260", and a string of four characters or fewer gives "". It throws SPassException
     * when no SIM is available or the operator string is empty.
     */
    @NonNull
    public static String getMNC() throws SPassException {
        TelephonyManager mTelephonyManager = (TelephonyManager) SamsungPassApplicationContext.getApplicationContext().getSystemService("phone");
        if (TelephonyUtils.isSimCardNotAvailable()) {
            throw new SPassException(NO_SIM_EXCEPTION);
        } else if (mTelephonyManager != null) {
            String networkOperator = mTelephonyManager.getSimOperator();
            if (!TextUtils.isEmpty(networkOperator)) {
                // For strings longer than six characters, only positions 3 to 5 are taken and the
                // rest is ignored.
                if (networkOperator != null && networkOperator.length() > 5) {
                    return networkOperator.substring(3, 6);
                }
                if (networkOperator == null || networkOperator.length() <= 4) {
                    return "";
                }
                return networkOperator.substring(3, 5);
            }
            throw new SPassException("No Operator");
        } else {
            return "";
        }
    }

    public static boolean getMobileKeyboardCovered() {
        return MobileKeyboard.mobileKeyboardAttached(SamsungPassApplicationContext.getApplicationContext());
    }

    /**
     * Builds an MSISDN as the country calling code of the SIM's country followed by the national
     * number from getPhoneNumber. For a SIM country of "kr" and a number "010-1234-5678" the
     * result is "821012345678". If parsing fails, nationalNumber stays 0, so the result ends in
     * "0" right after the country code. It returns "" when no SIM is available and null when
     * TelephonyManager is absent.
     */
    public static String getMsisdn() {
        String msiSdn = null;
        if (TelephonyUtils.isSimCardNotAvailable()) {
            return (String) Optional.ofNullable(null).orElse("");
        }
        TelephonyManager telephonyManager = (TelephonyManager) SamsungPassApplicationContext.getApplicationContext().getSystemService("phone");
        if (telephonyManager != null) {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            String countryIso = telephonyManager.getSimCountryIso().toUpperCase();
            int countryCode = phoneNumberUtil.getCountryCodeForRegion(countryIso);
            String phoneNumber = getPhoneNumber();
            if (phoneNumber == null) {
                phoneNumber = "";
            }
            long nationalNumber = 0;
            try {
                nationalNumber = phoneNumberUtil.parse(phoneNumber, countryIso).getNationalNumber();
            } catch (NumberParseException e) {
                AppLog.e(TAG, "Phone number could not be retrieved or is invalid.");
            }
            msiSdn = "" + countryCode + nationalNumber;
        }
        // Only whether a value was produced is logged, never the number itself.
        AppLog.d(TAG, "Msisdn Fetched : " + (msiSdn != null));
        return msiSdn;
    }

    @SuppressLint({"MissingPermission"})
    public static String getPhoneNumber() {
        DebugUtils debugUtils = DebugUtils.getInstance();
        String tmpString = debugUtils.getPhoneNumber();
        if (!TextUtils.isEmpty(tmpString)) {
            // Encoding to UTF-8 and decoding back produces a new String equal to the override.
            return new String(tmpString.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        }
        TelephonyManager tm = (TelephonyManager) SamsungPassApplicationContext.getApplicationContext().getSystemService("phone");
        if (tm == null) {
            AppLog.e(TAG, "telephonyManager is null.");
            return "";
        }
        return (String) Optional.ofNullable(tm.getLine1Number()).orElse("");
    }

    /**
     * Normalises a Korean number to its domestic form. "+821012345678" matches, the
     * three-character "+82" is dropped to give "1012345678", and since that starts with 1 a
     * leading 0 is added, giving "01012345678". "821012345678" drops two characters instead.
     * Numbers already like "01" plus 8 or 9 digits pass unchanged. On VZW devices, "1" plus 8 or 9
     * digits also passes. Anything else gives "". phoneNumber must not be null, since matches is
     * called on it directly.
     */
    public static String getPhoneNumberWithoutKrCc(String phoneNumber) {
        if (phoneNumber.matches("^(\\+82|82)(\\d{10,11})$")) {
            int ccLength = 2;
            if ("+".equals("" + phoneNumber.charAt(0))) {
                ccLength = 3;
            }
            String result = phoneNumber.substring(ccLength);
            if ("1".equals("" + result.charAt(0))) {
                return "0" + result;
            }
            return result;
        } else if (phoneNumber.matches("^(01)(\\d{8,9})$")) {
            return phoneNumber;
        } else {
            if (TextUtils.equals(getCscSalesCode(), "VZW") && phoneNumber.matches("^(1)(\\d{8,9})$")) {
                return phoneNumber;
            }
            return "";
        }
    }

    public static String getSBrowserPackageName() {
        return SBROWSER_PACKAGE_NAME;
    }

    public static String getSCloudAppVersionCode() {
        return String.valueOf(getApkVersionCode(CLOUD_PACKAGE_NAME));
    }

    public static String getSPassAppVersion() {
        return getApkVersionName(SPASSAPP_PACKAGE_NAME);
    }

    public static String getSPassPackageName() {
        return SPASSAPP_PACKAGE_NAME;
    }

    public static String getSPassPackageVersionCode() {
        return String.valueOf(getApkVersionCode(SPASSAPP_PACKAGE_NAME));
    }

    /**
     * Hashes "imsi@phoneNumber" with SHA-256. It returns "" when either input is empty or when
     * SHA-256 is unavailable. The raw digest bytes are decoded as UTF-8 into the returned String.
     */
    public static String getSimHash() {
        String hash = "";
        String phoneNumber = getPhoneNumber();
        String imsi = getIMSI();
        if (phoneNumber.equalsIgnoreCase("") || imsi.equalsIgnoreCase("")) {
            AppLog.e(TAG, "Not able to fetch IMSI or Phone Number");
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(imsi);
        sb.append("@");
        sb.append(phoneNumber);
        String imsiPhonenumber = sb.toString();
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            AppLog.e(TAG, e.getMessage() + "Device doesnot support SHA-256 hash algorithm");
        }
        if (messageDigest != null) {
            hash = new String(messageDigest.digest(imsiPhonenumber.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        } else {
            AppLog.e(TAG, "Not able to fetch IMSI or Phone Number");
        }
        return hash;
    }

    public static boolean hasDigitalKeyPackage() {
        return PackageUtil.isPackageExist(SamsungPassApplicationContext.getApplicationContext(), DKEY_PACKAGE_NAME);
    }

    /**
     * True if either of the two Samsung Pay package names is installed.
     */
    public static boolean hasSpayPackage() {
        Context applicationContext = SamsungPassApplicationContext.getApplicationContext();

        return PackageUtil.isPackageExist(applicationContext, "com.samsung.android.spay")
                || PackageUtil.isPackageExist(applicationContext, "com.samsung.android.spaymini");
    }

    /**
     * False both for a missing package and for one that is installed but disabled.
     */
    public static boolean isApplicationEnable(String pkgName) {
        Context context = SamsungPassApplicationContext.getApplicationContext();
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(pkgName, 0);
            if (ai != null) {
                if (ai.enabled) {
                    return true;
                }
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.i(TAG, "isApplicationEnable: NameNotFoundException" + pkgName);
            return false;
        }
    }

    /**
     * Uses a substring match on the secure autofill_service setting, so a component string with
     * the autofill package as its prefix counts as active.
     */
    public static boolean isAutofillActivated() {
        String isAutoFill = Settings.Secure.getString(SamsungPassApplicationContext.getApplicationContext().getContentResolver(), "autofill_service");
        if (Strings.isNullOrEmpty(isAutoFill)) {
            return false;
        }
        if (isAutoFill.contains(SPASSAUTOFILL_PACKAGE_NAME)) {
            return true;
        }
        return false;
    }

    /**
     * A missing package is logged at error level here, whereas isPackageInstalled stays silent for
     * the same case.
     */
    public static boolean isAutofillInstalled() {
        PackageManager pm = SamsungPassApplicationContext.getApplicationContext().getPackageManager();
        try {
            return pm.getPackageInfo(SPASSAUTOFILL_PACKAGE_NAME, PackageManager.GET_META_DATA) != null;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.e(TAG, "Autofill Package is not found");
            return false;
        }
    }

    /**
     * Reads the registered network's operator, not the SIM's, and needs at least four characters
     * before comparing the first three against the China MCC.
     */
    public static boolean isChina() {
        TelephonyManager telManager = (TelephonyManager) SamsungPassApplicationContext.getApplicationContext().getSystemService("phone");
        String operator = telManager.getNetworkOperator();
        return operator != null && operator.length() > 3 && MCC_OF_CHINA.equals(operator.substring(0, 3));
    }

    public static boolean isDarkCheckModel() {
        return PolicyRepository.getPolicyBoolean("is_dark_check_model");
    }

    public static boolean isDigitalIdEnabled() {

        return false;
    }

    /**
     * Needs both the "dkey" policy to be active and the digital key package to be installed; the
     * policy is checked first.
     */
    public static boolean isDigitalKeyActivated() {
        if (!PolicyRepository.isActivated("dkey")) {
            return false;
        }
        if (PackageUtil.isPackageExist(SamsungPassApplicationContext.getApplicationContext(), DKEY_PACKAGE_NAME)) {
            return true;
        }
        return false;
    }

    /**
     * More than one number from getAllPhoneNumbers means dual SIM, so two DebugUtils overrides
     * also count as dual SIM.
     */
    @SuppressLint({"MissingPermission"})
    public static boolean isDualSimEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return getAllPhoneNumbers(context).size() > 1;
    }

    /**
     * Any positive value of the system setting counts as enabled; an unset setting defaults to 0
     * and reads as off.
     */
    public static boolean isEnabledShowButtonBG() {
        return Settings.System.getInt(SamsungPassApplicationContext.getApplicationContext().getContentResolver(), SETTING_SHOW_BUTTON_BACKGROUND, 0) > 0;
    }

    public static boolean isGalaxyAppsInstalled() {
        PackageManager pm = SamsungPassApplicationContext.getApplicationContext().getPackageManager();
        try {
            return pm.getPackageInfo(GALAXY_APPS_PACKAGE_NAME, PackageManager.GET_META_DATA) != null;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.e(TAG, "Galaxy apps Package is not found");
            return false;
        }
    }

    /**
     * The first call works out the flag from getCountryIsoCode and stores it in isIndiaDevice;
     * later calls only read the cache.
     */
    public static boolean isIndiaModel() {
        if (isIndiaDevice == -1) {
            isIndiaDevice = (!COUNTRY_ISO_CODE_INDIA.equalsIgnoreCase(getCountryIsoCode())) ? 0 : 1;
        }
        if (isIndiaDevice == 1) {
            return true;
        }
        return false;
    }

    public static boolean isKoreanDevice() {
        return COUNTRY_ISO_CODE_KOREA.equalsIgnoreCase(getCountryIsoCode());
    }

    /**
     * True if the SIM country ISO is KR, ignoring case, or if the SIM operator's MCC is 450. The
     * MCC is taken only when the operator string is longer than three characters and getSimState()
     * returns 5; otherwise it is "" and only the ISO check can match.
     */
    public static boolean isKoreanSim() {
        String simCountry;
        TelephonyManager telManager = (TelephonyManager) SamsungPassApplicationContext.getApplicationContext().getSystemService("phone");
        String simMcc = telManager.getSimCountryIso();
        String simOperator = telManager.getSimOperator();
        if (simOperator == null || simOperator.length() <= 3 || telManager.getSimState() != 5) {
            simCountry = "";
        } else {
            simCountry = simOperator.substring(0, 3);
        }
        AppLog.d(TAG, "simCountryIso : " + simMcc + "simMcc : " + simCountry);
        return (!Strings.isNullOrEmpty(simMcc) && simMcc.equalsIgnoreCase(COUNTRY_ISO_CODE_KOREA)) || MCC_OF_KOREA.equals(simCountry);
    }

    public static boolean isMDLEnabled() {
        return PolicyRepository.isActivated("mdl");
    }

    /**
     * Counts a network that is still connecting as connected; a missing ConnectivityManager or no
     * active network gives false.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) SamsungPassApplicationContext.getApplicationContext().getSystemService("connectivity");
        if (manager == null) {
            return false;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Any successful lookup means installed; the GET_ACTIVITIES flag only affects what is fetched,
     * not the result.
     */
    public static boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = SamsungPassApplicationContext.getApplicationContext().getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isPassSDKInstalled() {
        return isPackageInstalled(AUTHFW_PACKAGE_NAME);
    }

    /**
     * Compares the default IME component string exactly against three Samsung keyboard components,
     * so a different service class in the same package does not match.
     */
    public static boolean isSamsungIME(Context context) {
        String defaultIme = Settings.Secure.getString(context.getContentResolver(), "default_input_method");
        AppLog.d(TAG, "defaultIme : " + defaultIme);
        if (HONEYBOARD_DEFAULT_PACKAGE_NAME.equals(defaultIme) || SKBD_DEFAULT_PACKAGE_NAME.equals(defaultIme) || SKBDN_DEFAULT_PACKAGE_NAME.equals(defaultIme)) {
            return true;
        }
        return false;
    }

    /**
     * Only the exact value 1 counts; the setting defaults to 0 when unset.
     */
    public static boolean isShopDemo() {
        return Settings.Secure.getInt(SamsungPassApplicationContext.getApplicationContext().getContentResolver(), "shopdemo", 0) == 1;
    }

    public static boolean isUnifiedTOSSupported() {
        return true;
    }

    /**
     * Needs both the India model check and Samsung Pay package info to be present; the result is
     * boxed.
     */
    public static Boolean isVPAFeatureSupported() {
        return Boolean.valueOf(isIndiaModel() && PackageUtil.getSamsungPayPackageInfo(SamsungPassApplicationContext.getApplicationContext()) != null);
    }

    public static boolean isVietnamDevice() {
        return COUNTRY_ISO_CODE_VIETNAM.equalsIgnoreCase(getCountryIsoCode());
    }

    /**
     * Asks whether any broadcast receiver handles the browser migration action for a bare
     * "package:" URI. migrateWebData relies on this as its gate.
     */
    public static boolean isWebDataMigrationAvailable() {
        Intent intent = new Intent();
        intent.setAction("com.samsung.android.sbrowser.easysignin.ACTION_MIGRATION");
        intent.setData(Uri.parse("package:"));
        PackageManager pm = SamsungPassApplicationContext.getApplicationContext().getPackageManager();

        List<ResolveInfo> resolveInfoList = pm.queryBroadcastReceivers(intent, PackageManager.GET_INTENT_FILTERS);
        boolean isAvailable = resolveInfoList != null && !resolveInfoList.isEmpty();

        AppLog.i(TAG, "isWebDataMigrationAvailable : " + isAvailable);
        return isAvailable;
    }

    /**
     * Calls isNetworkSupported(0) on ConnectivityManager through reflection and inverts the
     * result. If the call gives anything other than a Boolean, such as when reflection fails, the
     * device is treated as not Wi-Fi only.
     */
    public static boolean isWifiOnly() {
        ConnectivityManager manager = (ConnectivityManager) SamsungPassApplicationContext.getApplicationContext().getSystemService("connectivity");
        Object result = ReflectUtil.invoke(ReflectUtil.getMethod(manager.getClass(), "isNetworkSupported", Integer.TYPE), manager, 0);
        boolean isWifiOnly = false;
        if (result instanceof Boolean) {
            isWifiOnly = !((Boolean) result).booleanValue();
        }
        AppLog.i(TAG, "isWifiOnly " + isWifiOnly);
        return isWifiOnly;
    }

    /**
     * Runs only when isWebDataMigrationAvailable finds a receiver. It then looks up receivers
     * again using this app's own package in the data URI and sends one explicit broadcast to each
     * receiver's package.
     */
    public static void migrateWebData() {
        if (isWebDataMigrationAvailable()) {
            Context context = SamsungPassApplicationContext.getApplicationContext();
            PackageManager pm = SamsungPassApplicationContext.getApplicationContext().getPackageManager();
            Intent intent = new Intent();
            intent.setAction("com.samsung.android.sbrowser.easysignin.ACTION_MIGRATION");
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            List<ResolveInfo> resolveInfoList = pm.queryBroadcastReceivers(intent, PackageManager.GET_META_DATA);
            if (resolveInfoList != null) {
                for (ResolveInfo resolveInfo : resolveInfoList) {
                    // The same Intent is reused, and each setPackage call replaces the last one,
                    // so every broadcast reaches just one receiver package.
                    intent.setPackage(resolveInfo.activityInfo.packageName);
                    context.sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * The data check popup shows only when the country ISO code is exactly "CN" (the match is
     * case-sensitive here) and the user has not set do_not_show_data_check. An exception from
     * getCountryIsoCode is logged and treated as not China.
     */
    public static boolean supportDataCheckPopup() {
        boolean isChinaMode = false;
        try {
            isChinaMode = "CN".equals(getCountryIsoCode());
        } catch (Exception e) {
            AppLog.e(TAG, "supportDataCheckPopup exception", e);
        }
        boolean doNotShowAgain = SPassPref.getBoolean("do_not_show_data_check", false);
        AppLog.i(TAG, "supportDataCheckPopup: " + isChinaMode + ", doNotShow: " + doNotShowAgain);
        if (!isChinaMode || doNotShowAgain) {
            return false;
        }
        return true;
    }
}
