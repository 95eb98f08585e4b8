/*
 * Holds a signed-in account's token, identifiers, country codes and last login details. It is
 * built either from Intent or Bundle extras through Builder, or from JSON through fromJson. Both
 * paths end in validate, which requires every field except login type and time to be non-empty, so
 * a built or parsed instance carries them all; getEmptyAccount is the one path that skips that
 * check. Builder derives sacc2 from the mcc extra and trims the device address text before the
 * private constructor copies each value. Only the access token can change after construction,
 * through setAccessToken.
 */
package com.samsung.android.samsungpass.passservice.common.samsungaccount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.samsungpass.base.common.utils.DebugUtils;
import com.samsung.android.samsungpass.base.common.utils.MobileCountryCode;
import com.samsung.android.samsungpass.passservice.common.logging.PSLog;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;

import java.util.Date;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

public class SignedSamsungAccount implements Message {
    private static final String TAG = SignedSamsungAccount.class.getSimpleName();
    /**
     * Not final, unlike the other fields, so setAccessToken can replace it; isEmpty reads only
     * this field.
     */
    private String accessToken;
    private final String userId;
    private final String sacc2;
    private final String loginId;
    private final String apiServerUri;
    private final String deviceIMEI;
    private final String cc;
    private final String mcc;
    private final String loginType;
    /**
     * Epoch milliseconds of the last login; -1 when the extra was absent, and for the empty
     * account.
     */
    private final long loginTime;

    private SignedSamsungAccount(SignedSamsungAccount.Builder builder) {
        this.accessToken = builder.accessToken;
        this.userId = builder.userId;
        this.sacc2 = builder.sacc2;
        this.loginId = builder.loginId;
        this.apiServerUri = builder.apiServerUri;
        this.deviceIMEI = builder.deviceIMEI;
        this.cc = builder.cc;
        this.mcc = builder.mcc;
        this.loginType = builder.loginType;
        this.loginTime = builder.loginTime;
    }

    /**
     * Used by getEmptyAccount; leaves every field null and the login time at -1, so isEmpty
     * returns true and validate would throw.
     */
    private SignedSamsungAccount() {
        this.accessToken = null;
        this.userId = null;
        this.sacc2 = null;
        this.loginId = null;
        this.apiServerUri = null;
        this.deviceIMEI = null;
        this.cc = null;
        this.mcc = null;
        this.loginType = null;
        this.loginTime = -1L;
    }

    public static SignedSamsungAccount.Builder newBuilder(@NonNull Intent intent) {
        return new SignedSamsungAccount.Builder(intent);
    }

    public static SignedSamsungAccount.Builder newBuilder(@NonNull Bundle bundle) {
        return new SignedSamsungAccount.Builder(bundle);
    }

    /**
     * A null result from the helper makes validate throw NullPointerException, which is rethrown
     * as IllegalArgumentException together with parse and type errors; validate's own failures are
     * already IllegalArgumentException and pass through unchanged.
     */
    public static SignedSamsungAccount fromJson(String jsonString) {
        try {
            SignedSamsungAccount account = GsonHelper.fromJson(jsonString, SignedSamsungAccount.class);
            account.validate();
            return account;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The extra keys the builder reads apart from access_token, in the same order as the Extra
     * constants.
     */
    public static String[] getAdditionalDataKeyArray() {
        return new String[]{"user_id", "mcc", "login_id", "api_server_url", "device_physical_address_text", "cc", "last_login_type", "last_login_time"};
    }

    /**
     * Returns an unvalidated instance whose isEmpty is true, for callers that need an account
     * object without a signed-in user.
     */
    public static SignedSamsungAccount getEmptyAccount() {
        return new SignedSamsungAccount();
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getApiServerUri() {
        return this.apiServerUri;
    }

    public String getCc() {
        return this.cc;
    }

    public String getDeviceIMEI() {
        return this.deviceIMEI;
    }

    public String getLoginId() {
        return this.loginId;
    }

    public String getMcc() {
        return this.mcc;
    }

    /**
     * A non-empty country code from the debug settings overrides the stored sacc2; otherwise the
     * value derived at build time is returned.
     */
    public String getSacc2() {
        String countryCode = DebugUtils.Companion.getInstance().getCountryCode();
        return TextUtils.isEmpty(countryCode) ? this.sacc2 : countryCode;
    }

    public String getUserId() {
        return this.userId;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(this.accessToken);
    }

    /**
     * True only when the last login type is "id_pw" and the login time lies inside the window
     * ending now; with a window of 600000 and a current time of 1000000, a login time of 400000
     * passes and 399999 fails. The default time of -1 fails unless the window is longer than the
     * current epoch time.
     */
    public boolean isLogInByIdPassword(long LOG_IN_BY_ID_PASSWORD_VALID_DURATION_MILLIS) {
        PSLog.i(TAG, "isLogInByIdPassword : " + this.loginType + ", " + new Date(this.loginTime));
        return "id_pw".equals(this.loginType) && this.loginTime >= System.currentTimeMillis() - LOG_IN_BY_ID_PASSWORD_VALID_DURATION_MILLIS;
    }

    public void setAccessToken(String accessTokenInput) {
        this.accessToken = accessTokenInput;
    }

    @Override
    public String toJson() {
        // Serializes the instance fields, access token included, with the shared Gson from
        // GsonHelper; the static TAG is not part of the output, and toString returns the same
        // text.
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public void validate() {
        Preconditions.checkArgument(!TextUtils.isEmpty(this.accessToken), "access token is invalid [" + this.accessToken + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(this.userId), "user id is invalid [" + this.userId + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(this.sacc2), "sacc2 is invalid [" + this.sacc2 + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(this.loginId), "log in id is invalid [" + this.loginId + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(this.apiServerUri), "api sever uri invalid [" + this.apiServerUri + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(this.deviceIMEI), "device imei is invalid [" + this.deviceIMEI + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(this.cc), "cc is invalid [" + this.cc + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(this.mcc), "mcc is invalid [" + this.mcc + "]");
    }

    /**
     * Reads every value once in its constructor, from an Intent or a Bundle with the same keys, so
     * build only wraps and validates them.
     */
    public static final class Builder implements Message.Builder {
        private final String accessToken;
        private final String userId;
        private final String sacc2;
        private final String loginId;
        private final String apiServerUri;
        private final String deviceIMEI;
        private final String cc;
        private final String mcc;
        private final String loginType;
        private final long loginTime;

        private Builder(@NonNull Intent intent) {
            this.accessToken = intent.getStringExtra("access_token");
            this.userId = intent.getStringExtra("user_id");
            // sacc2 is derived from the raw mcc extra through MobileCountryCode, while the mcc
            // field below keeps the raw value.
            this.sacc2 = new MobileCountryCode().getNCfromMCC(intent.getStringExtra("mcc"));
            this.loginId = intent.getStringExtra("login_id");
            this.apiServerUri = intent.getStringExtra("api_server_url");
            this.deviceIMEI = this.parsingIMEI(intent.getStringExtra("device_physical_address_text"));
            this.cc = intent.getStringExtra("cc");
            this.mcc = intent.getStringExtra("mcc");
            this.loginType = intent.getStringExtra("last_login_type");
            // A missing time extra yields -1, which isLogInByIdPassword treats as outside the
            // window.
            this.loginTime = intent.getLongExtra("last_login_time", -1L);
        }

        private Builder(@NonNull Bundle bundle) {
            this.accessToken = bundle.getString("access_token");
            this.userId = bundle.getString("user_id");
            this.sacc2 = new MobileCountryCode().getNCfromMCC(bundle.getString("mcc"));
            this.loginId = bundle.getString("login_id");
            this.apiServerUri = bundle.getString("api_server_url");
            this.deviceIMEI = this.parsingIMEI(bundle.getString("device_physical_address_text"));
            this.cc = bundle.getString("cc");
            this.mcc = bundle.getString("mcc");
            this.loginType = bundle.getString("last_login_type");
            this.loginTime = bundle.getLong("last_login_time", -1L);
        }

        @Override
        public SignedSamsungAccount build() {
            SignedSamsungAccount account = new SignedSamsungAccount(this);
            account.validate();
            PSLog.d(TAG, "build");
            return account;
        }

        // Takes the part after the first ':' of the raw physical address text, or the whole text
        // when it has no ':'.
        private String parsingIMEI(String rowData) {
            String imei;
            // Null or empty input yields null, which later makes validate fail on the device
            // field.
            if (Strings.isNullOrEmpty(rowData)) {
                imei = null;
                PSLog.e(TAG, "IMEI is null or empty.");
            } else {
                String[] physicalAddressType = rowData.split(":");
                // For "x:y:z" only "y" is kept, since index 1 is the segment between the first two
                // colons; for "x:" split drops the trailing empty segment, leaving one element,
                // and the contains check gives null; for "x" the whole text is returned.
                imei = physicalAddressType.length > 1 ? physicalAddressType[1] : rowData.contains(":") ? null : rowData;
            }
            return imei;
        }
    }

    /**
     * Names of the Intent and Bundle extras; the builder and getAdditionalDataKeyArray use the
     * same string values as literals.
     */
    public @interface Extra {
        String ACCESS_TOKEN = "access_token";
        String USER_ID = "user_id";
        String MCC = "mcc";
        String LOGIN_ID = "login_id";
        String API_SERVER_URL = "api_server_url";
        String DEVICE_IMEI = "device_physical_address_text";
        String CC = "cc";
        String LOGIN_TYPE = "last_login_type";
        String LOGIN_TIME = "last_login_time";
    }
}
