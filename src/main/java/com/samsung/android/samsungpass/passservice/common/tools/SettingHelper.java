/*
 * Keeps the pass service's persistent settings (app version, user and device ids, country codes
 * and two boolean flags) behind static getters and setters that map each value to a fixed key in
 * SettingStorage. The numeric user and device ids are stored as decimal text, so they come back
 * through the string getters and must be parsed by callers. The nested UserDataArgs turns a JSON
 * payload into a read-only value object through GsonHelper and rejects it unless its required text
 * fields are present. Instances come only from UserDataArgs.fromJson, which parses first and
 * validates second.
 */
package com.samsung.android.samsungpass.passservice.common.tools;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.samsungpass.passservice.common.utils.SettingStorage;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SettingHelper {
    private static final String TAG = SettingHelper.class.getSimpleName();
    /**
     * The user id is written as text by setSamsungPassUserId and read as text by
     * getSamsungPassUserId, so a stored 12345L comes back as "12345".
     */
    private static final String SP_ID_SAMSUNG_PASS_USER_ID = "x-spass-usrId";
    private static final String SP_ID_SAMSUNG_PASS_DVC_ID = "x-spass-dvcId";
    private static final String SP_ID_PASS_APP_VERSION = "samsung_pass_application_version";
    private static final String SP_ID_COUNTRY_ISO = "countryISO";
    /**
     * The MCC has its own key, separate from the country ISO key, so setMCC and setCountryCode
     * never overwrite each other.
     */
    private static final String SP_ID_MCC = "countryISO_MCC";

    private static final String KEY_FLAG_USE_IN_SA = "flag_use_in_sa";
    private static final String KEY_FMM_LOCK = "find_my_mobile_lock";
    public static final String KEY_USER_SIGN_UP_COMPLETE = "user_sign_up_compete";

    /**
     * The version is stored as an int under its own key and read back through
     * getSamsungPassVersion with getIntSettings.
     */
    public static boolean setSamsungPassVersion(int version) {
        return SettingStorage.setSettings(SP_ID_PASS_APP_VERSION, version);
    }

    /**
     * String.valueOf keeps the sign and full range of the long, for example -7L becomes "-7".
     */
    public static boolean setSamsungPassUserId(long userId) {
        return SettingStorage.setSettings(SP_ID_SAMSUNG_PASS_USER_ID, String.valueOf(userId));
    }

    public static boolean setSamsungPassDeviceId(long deviceId) {
        return SettingStorage.setSettings(SP_ID_SAMSUNG_PASS_DVC_ID, String.valueOf(deviceId));
    }

    public static boolean setCountryCode(String countryCode) {
        return SettingStorage.setSettings(SP_ID_COUNTRY_ISO, countryCode);
    }

    public static boolean setMCC(@NonNull String countryCode) {
        return SettingStorage.setSettings(SP_ID_MCC, countryCode);
    }

    public static boolean getFlagSamsungAccountUseSamsungPass() {
        return SettingStorage.getBooleanSettings(KEY_FLAG_USE_IN_SA);
    }

    /**
     * The result of the storage write is discarded, unlike the id and version setters, which
     * return it.
     */
    public static void setFlagSamsungAccountUseSamsungPass(boolean flag) {
        SettingStorage.setSettings(KEY_FLAG_USE_IN_SA, flag);
    }

    public static boolean getFlagDeviceIsLockedByFMM() {
        return SettingStorage.getBooleanSettings(KEY_FMM_LOCK);
    }

    public static void setFlagDeviceIsLockedByFMM(boolean flag) {
        SettingStorage.setSettings(KEY_FMM_LOCK, flag);
    }

    public static int getSamsungPassVersion() {
        return SettingStorage.getIntSettings(SP_ID_PASS_APP_VERSION);
    }

    @NonNull
    public static String getSamsungPassUserId() {
        return SettingStorage.getStringSettings(SP_ID_SAMSUNG_PASS_USER_ID);
    }

    @NonNull
    public static String getSamsungPassDeviceId() {
        return SettingStorage.getStringSettings(SP_ID_SAMSUNG_PASS_DVC_ID);
    }

    @NonNull
    public static String getCountryCode() {
        return SettingStorage.getStringSettings(SP_ID_COUNTRY_ISO);
    }

    @NonNull
    public static String getMCC() {
        return SettingStorage.getStringSettings(SP_ID_MCC);
    }

    /**
     * Throwing AssertionError blocks instantiation even through reflection, so the class is used
     * only through its static methods.
     */
    private SettingHelper() {
        throw new AssertionError();
    }

    /**
     * The fields are filled by GsonHelper during fromJson and have no setters, so callers see the
     * parsed values read-only through the getters.
     */
    public static class UserDataArgs {
        private String sPassCc2;
        private long sPassUserId;
        private String sPassModel;
        private long sPassDeviceId;
        private String scAppId;
        private String accessToken;
        private String saGuId;
        private String xSPassCsc;

        /**
         * The private constructor forces callers through fromJson, which always runs validate
         * before handing out an instance.
         */
        private UserDataArgs() {

        }

        /**
         * Create the user data arguments
         *
         * @param json json string
         * @return the user data arguments
         * @throws IllegalArgumentException thrown if the json string do not have correct data format
         */
        public static UserDataArgs fromJson(String json) {
            UserDataArgs result;
            // Gson's parse, I/O, null and cast failures are all rewrapped as
            // IllegalArgumentException, so callers handle a single exception type for any bad
            // input.
            try {
                result = GsonHelper.fromJson(json, (Type) UserDataArgs.class);
            } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
                throw new IllegalArgumentException(e);
            }
            // A parse that yields null instead of throwing is rejected here, before validate would
            // dereference the fields.
            Preconditions.checkArgument(result != null, "json is empty");
            result.validate();
            return result;
        }

        public String getPassCc2() {
            return sPassCc2;
        }

        public long getPassUserId() {
            return sPassUserId;
        }

        public String getPassModel() {
            return sPassModel;
        }

        public long getPassDeviceId() {
            return sPassDeviceId;
        }

        public String getScAppId() {
            return scAppId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getGUID() {
            return saGuId;
        }

        public String getXSpassCsc() {
            return xSPassCsc;
        }

        @Override
        public String toString() {
            return "UserDataArgs{" +
                    "sPassCc2 = " + sPassCc2 +
                    ", sPassUserId = " + sPassUserId +
                    ", sPassModel = " + sPassModel +
                    ", sPassDeviceId = " + sPassDeviceId +
                    ", scAppId = " + scAppId +
                    ", accessToken = " + accessToken +
                    ", saGuId = " + saGuId +
                    ", xSPassCsc = " + xSPassCsc +
                    '}';
        }

        /**
         * The checks run in order and throw IllegalArgumentException on the first empty field, so
         * the message names only that field; the two numeric ids and xSPassCsc are not checked and
         * stay 0 or null when absent.
         */
        public void validate() {
            Preconditions.checkArgument(!TextUtils.isEmpty(sPassCc2), "spassCc2 is null");
            Preconditions.checkArgument(!TextUtils.isEmpty(sPassModel), "sPassModel is null");
            Preconditions.checkArgument(!TextUtils.isEmpty(scAppId), "scAppId is null");
            Preconditions.checkArgument(!TextUtils.isEmpty(accessToken), "accessToken is null");
            Preconditions.checkArgument(!TextUtils.isEmpty(saGuId), "saGuId is null");
        }
    }
}
