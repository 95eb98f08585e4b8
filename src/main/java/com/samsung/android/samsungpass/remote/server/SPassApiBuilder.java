/*
 * Builds the shared parts of every Samsung Pass server call: the server domain, the API path
 * prefixes, the common request headers, and a few values read from preferences or the signed-in
 * account. One process-wide instance is created lazily through the holder class. Its constructor
 * runs initialize, which first reads the domain and the signing-certificate hash and then
 * registers the header suppliers. Header values are not stored. Each header name maps to a
 * supplier that buildHeaders calls afresh for every request, so the values reflect the device and
 * account state at send time.
 */
package com.samsung.android.samsungpass.remote.server;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.samsungpass.base.common.SPassException;
import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.base.common.utils.AppIdUtil;
import com.samsung.android.samsungpass.base.common.utils.SecurityUtil;
import com.samsung.android.samsungpass.common.biometric.BiometricHelper;
import com.samsung.android.samsungpass.common.deviceinfo.DeviceInfoUtils;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.authfw.util.TelephonyUtils;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.samsungaccount.SamsungAccountHelper;
import com.samsung.android.samsungpass.common.util.DeviceUtils;
import com.samsung.android.samsungpass.passservice.common.net.common.GlobalNetworkConfig;
import com.samsung.android.samsungpass.passservice.common.samsungaccount.SamsungAccountUtils;
import com.samsung.android.samsungpass.passservice.common.utils.DeviceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SPassApiBuilder {

    private static final String TAG = SPassApiBuilder.class.getSimpleName();

    private static final String SPASS_API_SERVICE_PREFIX = "p";
    private static final String SPASS_ACCOUNT_API_SERVICE_PREFIX = "account";

    private static final String SPASS_API_VERSION_DEFAULT = "v1";

    // Default version code
    private static final String DEFAULT_TOS_VERSION = "2.0.0";

    private String mSPassServerDomain;
    /**
     * Cached hash of the app's signing certificate. A null or empty value means it must be
     * computed again.
     */
    private String mCertHashValue = null;

    /**
     * Starts as "/p/v1". setSPassApiVersion rebuilds it, which keeps it in step with mApiVersion.
     */
    private String mApiPrefix = "/" + SPASS_API_SERVICE_PREFIX + "/" + SPASS_API_VERSION_DEFAULT;

    /**
     * Fixed at "/account/v1". Changing the API version never affects it.
     */
    private final String mAccountApiPrefix = "/" + SPASS_ACCOUNT_API_SERVICE_PREFIX + "/" + SPASS_API_VERSION_DEFAULT;
    private String mApiVersion = SPASS_API_VERSION_DEFAULT;
    /**
     * Maps each common header name to the supplier of its value. initHeaders fills it; afterwards
     * it is only read or topped up with pDid2.
     */
    private Map<String, SPassHeaderBuildable> mBasicHeaders = null;

    /**
     * Supplies one header value on demand. A supplier may return null, and buildHeaders stores
     * that null as the header's value.
     */
    public interface SPassHeaderBuildable {
        String getItemValue();
    }

    /**
     * Lazy holder: INSTANCE is created only when this class is first initialized, which happens on
     * the first getInstance call. JVM class initialization makes that creation thread-safe.
     */
    public static class InstanceHolder {
        private static final SPassApiBuilder INSTANCE = new SPassApiBuilder();

        /**
         * The constructor is private and throws, so even a reflective call cannot create a holder.
         */
        private InstanceHolder() {
            throw new IllegalAccessError("InstanceHolder cannot be instantiated");
        }

        public static SPassApiBuilder getInstance() {
            return INSTANCE;
        }
    }

    private SPassApiBuilder() {
        initialize();
    }

    public static SPassApiBuilder getInstance() {
        return InstanceHolder.getInstance();
    }

    private String generateApplicationSignatureHash(Context context) {
        return SecurityUtil.generateApplicationSignatureHash(context, null);
    }

    /**
     * Returns the cached certificate hash. When the cache is null or empty, it recomputes the hash
     * from the application context and stores it. setBaseMembers already fills the cache eagerly,
     * so this path only recomputes if that produced nothing.
     */
    private String getSamsungpassAppPublicKeyHash() {
        if (mCertHashValue != null && mCertHashValue.length() > 0) {
            return mCertHashValue;
        }
        mCertHashValue = generateApplicationSignatureHash(SamsungPassApplicationContext.getApplicationContext());
        return mCertHashValue;
    }

    /**
     * Registers one supplier per common header. The method references and lambdas are stored, not
     * called, so nothing here touches device or account data. Each value is fetched later inside
     * buildHeaders. x-spass-did and x-spass-pDid read the same source. Suppliers that go through
     * getInstance() still resolve to this singleton.
     */
    private void initHeaders() {
        mBasicHeaders = new HashMap<>();

        SPassHeaderBuildable appVersion = DeviceUtils::getSPassAppVersion;
        mBasicHeaders.put("x-spass-appVer", appVersion);

        SPassHeaderBuildable appId = AppIdUtil::getSamsungPassAppId;
        mBasicHeaders.put("x-spass-appId", appId);

        SPassHeaderBuildable appCertHash = ()-> SPassApiBuilder.getInstance().getSamsungpassAppPublicKeyHash();
        mBasicHeaders.put("x-spass-appCertHash", appCertHash);

        SPassHeaderBuildable countryCode = TelephonyUtils::getCountryCode;
        mBasicHeaders.put("x-spass-cc2", countryCode);

        SPassHeaderBuildable did = DeviceUtil::getDeviceId;
        mBasicHeaders.put("x-spass-did", did);

        SPassHeaderBuildable model = DeviceUtils::getDeviceModelName;
        mBasicHeaders.put("x-spass-model", model);

        SPassHeaderBuildable dt = DeviceUtil::getDeviceType;
        mBasicHeaders.put("x-spass-dt", dt);

        SPassHeaderBuildable csc = DeviceUtils::getCscSalesCode;
        mBasicHeaders.put("x-spass-csc", csc);

        SPassHeaderBuildable scAppId = ()-> SPassApiBuilder.getInstance().getSamsungAccountAppId();
        mBasicHeaders.put("x-sc-appId", scAppId);

        // A failed user-id lookup is logged and yields null instead of throwing, so one missing
        // value does not abort building the whole header map.
        SPassHeaderBuildable usrId = ()-> {
            try {
                return String.valueOf(DeviceInfoUtils.getUsrId());
            } catch (SPassException e) {
                AppLog.e(TAG, "SPass API Build Exception: ", e);
            }
            return null;
        };
        mBasicHeaders.put("x-spass-usrId", usrId);

        // Uses the same fallback as usrId: a lookup failure becomes a null header value.
        SPassHeaderBuildable dvcId = ()-> {
            try {
                return String.valueOf(DeviceInfoUtils.getDvcId());
            } catch (SPassException e) {
                AppLog.e(TAG, "SPass API Build Exception: ", e);
            }
            return null;
        };
        mBasicHeaders.put("x-spass-dvcId", dvcId);

        SPassHeaderBuildable sacc2 = ()-> SamsungAccountHelper.getInstance().getSACountryCode();
        mBasicHeaders.put("x-spass-sacc2", sacc2);

        SPassHeaderBuildable lDid = DeviceUtil::getSamsungPassLogicalId;
        mBasicHeaders.put("x-spass-lDid", lDid);

        // following item is information needs in Samsung Pass Server side.
        SPassHeaderBuildable pDid = DeviceUtil::getDeviceId;
        mBasicHeaders.put("x-spass-pDid", pDid);
        SPassHeaderBuildable pDid2 = SamsungAccountUtils::getDeviceId2;
        mBasicHeaders.put("x-spass-pDid2", pDid2);
    }

    /**
     * Builds the headers for one request. It first makes sure the pDid2 supplier exists, then
     * calls every registered supplier whose name is not in ignoreList, then copies additional on
     * top. Because additional is applied last, it overrides a common header of the same name.
     * Example: ignoreList ["x-spass-csc"] with additional {"x-spass-cc2": "KR"} yields every
     * common header except x-spass-csc, with x-spass-cc2 set to "KR". A null ignoreList skips
     * nothing.
     */
    public Map<String, String> buildHeaders(ArrayList<String> ignoreList, Map<String, String> additional) {
        Map<String, String> retHeaders = new HashMap<>();

        // Restores the pDid2 supplier first if its entry is absent or null, so the loop below
        // includes it unless it is ignored.
        addPhysicalDid2Header();

        for (Map.Entry<String, SPassHeaderBuildable> item : mBasicHeaders.entrySet()) {
            if (ignoreList != null && ignoreList.contains(item.getKey())) {
                continue;
            }
            SPassHeaderBuildable func = item.getValue();
            // Each supplier is invoked here on every call. A null result is stored as a null map
            // value.
            retHeaders.put(item.getKey(), func.getItemValue());
        }

        if (additional != null && additional.size() > 0) {
            retHeaders.putAll(additional);
        }

        return retHeaders;
    }

    /**
     * Puts the pDid2 supplier back only when the key is missing or mapped to null. An existing
     * supplier is left as it is, and the call just logs.
     */
    private void addPhysicalDid2Header() {
        if (mBasicHeaders.containsKey("x-spass-pDid2") &&
                mBasicHeaders.get("x-spass-pDid2") != null) {
            AppLog.d(TAG, "pDid2 is already added to basic header.");
            return;
        } else {
            SPassHeaderBuildable pDid2 = SamsungAccountUtils::getDeviceId2;
            mBasicHeaders.put("x-spass-pDid2", pDid2);
        }
    }

    /**
     * Any SPassException raised while getting the signed-in account propagates to the caller.
     * getUserId behaves the same way.
     */
    public String getAccessToken() throws SPassException {
        return SamsungAccountHelper.getInstance().getSignedAccount().getAccessToken();
    }

    public String getAccountApiServicePrefix() {
        return mAccountApiPrefix;
    }

    /**
     * Returns the stored optional-terms string, or an empty string when the preference is unset.
     */
    public String getAgreedOptionalTOSInfos() {
        if (SPassPref.getString("tnc_agreed_optional_number") != null) {
            return SPassPref.getString("tnc_agreed_optional_number");
        }
        return "";
    }

    /**
     * Collects the four agreed terms versions from preferences into one JSON object keyed tnc,
     * collection, migration and privacy, skipping empty ones. Each value is cleared to an empty
     * string right after it is added, so each version is handed out once. Example: if tnc is "3.0"
     * and the rest are empty, the first call returns {"tnc":"3.0"} and a second call returns {}.
     */
    public JSONObject getAgreedTnCVersions() {
        AppLog.i(TAG, "getting agreed tnc versions");
        JSONObject tncVersions = new JSONObject();
        String agreedTnC = SPassPref.getString("key_27_string__agreed_tnc_version");
        String agreedCollection = SPassPref.getString("key_30_string__agreed_collection_version");
        String agreedPhone = SPassPref.getString("key_29_string__agreed_migration_version");
        String agreedPrivacy = SPassPref.getString("key_28_string__agreed_privacy_version");
        try {
            if (!TextUtils.isEmpty(agreedTnC)) {
                AppLog.i(TAG, "agreed TNC");
                tncVersions.put("tnc", agreedTnC);
                SPassPref.set("key_27_string__agreed_tnc_version", "");
            }
            if (!TextUtils.isEmpty(agreedCollection)) {
                AppLog.i(TAG, "agreed collection");
                tncVersions.put("collection", agreedCollection);
                SPassPref.set("key_30_string__agreed_collection_version", "");
            }
            if (!TextUtils.isEmpty(agreedPhone)) {
                AppLog.i(TAG, "agreed migration");
                tncVersions.put("migration", agreedPhone);
                SPassPref.set("key_29_string__agreed_migration_version", "");
            }
            if (!TextUtils.isEmpty(agreedPrivacy)) {
                AppLog.i(TAG, "agreed privacy");
                tncVersions.put("privacy", agreedPrivacy);
                SPassPref.set("key_28_string__agreed_privacy_version", "");
            }
        } catch (JSONException e) {
            // A JSON failure skips the remaining keys. Entries already put are still returned, and
            // preferences already cleared stay cleared.
            AppLog.e(TAG, "JSON Exception when getting agreed tnc versions : " + e.getMessage());
        }
        return tncVersions;
    }

    /**
     * Builds a comma-separated list of codes for the supported biometric kinds, always in
     * fingerprint, iris, face order. With fingerprint and face supported, the result is "2,16";
     * with none supported, it is "none". A comma is added only when the buffer already holds a
     * code, so the string never starts with a comma.
     */
    public String getDeviceBiometricType() {
        String encodedValue = "none";
        StringBuffer biometricStr = new StringBuffer();
        try {
            if (BiometricHelper.getInstance().isBiometricSupportedDevice("Fingerprint")) {
                encodedValue = URLEncoder.encode("2","UTF-8");
                biometricStr.append(encodedValue);
            }

            if (BiometricHelper.getInstance().isBiometricSupportedDevice("Iris")) {
                if (biometricStr.length() > 0) {
                    biometricStr.append(",");
                }
                encodedValue = URLEncoder.encode("64", "UTF-8");
                biometricStr.append(encodedValue);
            }

            if (BiometricHelper.getInstance().isBiometricSupportedDevice("Faceprint")) {
                if (biometricStr.length() > 0) {
                    biometricStr.append(",");
                }
                encodedValue = URLEncoder.encode("16", "UTF-8");
                biometricStr.append(encodedValue);
            }

            if (biometricStr.length() == 0) {
                encodedValue = URLEncoder.encode("none", "UTF-8");
                biometricStr.append(encodedValue);
            }
        }
        catch (UnsupportedEncodingException e){
            // On an encoding failure, the codes appended so far are returned, which may be an
            // empty string.
            AppLog.e(TAG,"UnsupportedEncodingException for UTF-8");
        }
        return biometricStr.toString();
    }

    public String getSPassApiServicePrefix() {
        return mApiPrefix;
    }

    public String getSPassServerDomain() {
        return mSPassServerDomain;
    }

    public String getSamsungAccountAppId() {
        return SamsungAccountHelper.getInstance().getSamsungAccountAppId();
    }

    public String getSpassApiVersion() {
        return mApiVersion;
    }

    /**
     * Returns the stored terms version, or "2.0.0" when the preference is unset. An empty stored
     * string is returned as it is.
     */
    public String getTOSVersion() {
        if (SPassPref.getString("tnc_version") != null) {
            return SPassPref.getString("tnc_version");
        }
        return DEFAULT_TOS_VERSION;
    }

    /**
     * Creates a new random UUID on every call, so a caller that needs the same id twice must keep
     * it.
     */
    public String getUUId() {
        return UUID.randomUUID().toString();
    }

    public String getUserId() throws SPassException {
        return SamsungAccountHelper.getInstance().getSignedAccount().getUserId();
    }


    /**
     * Re-reads the server domain and certificate hash, then replaces the header map with a fresh
     * set of suppliers, pDid2 included.
     */
    public void initialize() {
        setBaseMembers();
        initHeaders();
    }

    public void setBaseMembers() {
        // Reads the server URI from the global network config for the app context. Calling this
        // again picks up a changed URI.
        mSPassServerDomain = GlobalNetworkConfig.getServerUri(SamsungPassApplicationContext.getApplicationContext());
        // Computes the hash eagerly, overwriting any cached value.
        mCertHashValue = generateApplicationSignatureHash(SamsungPassApplicationContext.getApplicationContext());
    }

    /**
     * Changes the version used in the main API path: "v2" makes the prefix "/p/v2". The account
     * prefix stays "/account/v1".
     */
    public void setSPassApiVersion(String version) {
        mApiVersion = version;
        mApiPrefix = "/" + SPASS_API_SERVICE_PREFIX + "/" + mApiVersion;
    }

}
