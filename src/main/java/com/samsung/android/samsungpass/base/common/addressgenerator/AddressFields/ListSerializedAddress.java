/*
 * Wraps a list of SerializedAddress entries and a country code, and turns the whole set into a
 * Gson JSON string tagged with a format version and the device language. toJson stamps both tags
 * onto the object just before writing. fromJson refuses any string whose tags fail the version
 * floor or differ from the current default language, so text written under an older format or
 * another language yields null.
 */
package com.samsung.android.samsungpass.base.common.addressgenerator.AddressFields;

import androidx.annotation.Nullable;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.samsungpass.base.common.logging.CommonLog;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

@Keep
public class ListSerializedAddress {

    public static final String TAG = "ListSerializedAddress";

    /**
     * Lowest accepted format version: fromJson refuses a string whose versionCode is missing or
     * below this.
     */
    private static final int VERSION_CODE = 5;

    private List<SerializedAddress> listAddress;
    private String countryCode;
    private Integer versionCode;
    private String locale;

    /**
     * Returns null in four cases: null input; malformed JSON, where the assignment never happens;
     * a JSON null literal, where Gson yields null and the field access throws the
     * NullPointerException that is caught; and a version or language mismatch. For example, text
     * written while the default language's ISO3 code was "eng" returns null once that code is
     * "deu".
     */
    @Nullable
    public static ListSerializedAddress fromJson(String json) {
        ListSerializedAddress result = null;
        try {
            if (json != null) {
                result = new Gson().fromJson(json, ListSerializedAddress.class);
                if (result.versionCode == null || result.versionCode < VERSION_CODE
                        || !TextUtils.equals(result.locale, Locale.getDefault().getISO3Language())) {
                    return null;
                }
            }
        } catch (JsonSyntaxException | NullPointerException e) {
            CommonLog.w(TAG, "fromJson " + json);
        }
        return result;
    }

    public List<SerializedAddress> getListAddress() {
        return listAddress;
    }

    public void setListAddress(List<SerializedAddress> listAddress) {
        this.listAddress = listAddress;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @NonNull
    @Override
    public String toString() {
        return "ListSerializedAddress{" +
                "listAddress=" + listAddress +
                ", CountryCode='" + countryCode + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        return Objects.hash(listAddress, countryCode, versionCode, locale);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        ListSerializedAddress temp = (ListSerializedAddress) obj;
        return Objects.equals(listAddress, temp.listAddress) &&
                Objects.equals(countryCode, temp.countryCode) &&
                Objects.equals(versionCode, temp.versionCode) &&
                Objects.equals(locale, temp.locale);
    }

    /**
     * Overwrites versionCode and locale on this instance before serializing, so equals and
     * hashCode on the same object can change after the first call.
     */
    public String toJson() {
        versionCode = VERSION_CODE;
        locale = Locale.getDefault().getISO3Language();
        return new Gson().toJson(this);
    }
}
