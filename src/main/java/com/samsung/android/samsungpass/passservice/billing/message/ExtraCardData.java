/*
 * Carries the billing address, contact email, country, consent tag and description that go with a
 * card, as a JSON message. It is made by the public constructor, by fromJson, or by a Builder. The
 * Builder either starts from the country code alone and adds fields through setters, or takes the
 * address fields at once and derives the consent tag from an EU flag. fromJson rejects only empty
 * or unparsable input. Equality and hashing compare the country code only.
 */
package com.samsung.android.samsungpass.passservice.billing.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import java.lang.reflect.Type;
import java.util.Objects;

public class ExtraCardData implements JsonMessage {

    private final String zipcode;

    private final String address;

    private final String address2;

    private final String city;

    private final String state;

    private final String email;

    private final String countryCode;

    /**
     * Has no getter; it is filled only by the public constructor or the eight-argument Builder
     * constructor, and still appears in the JSON output of toJson.
     */
    private final String userConsent;

    private final String desc;

    /**
     * Argument order differs from newBuilder: countryCode comes first and zipcode and userConsent
     * come last. Because every parameter is a String, swapped arguments still compile.
     */
    public ExtraCardData(String countryCode, String address, String address2, String city, String desc, String email, String state, String zipcode, String userConsent) {
        this.countryCode = countryCode;
        this.address = address;
        this.address2 = address2;
        this.city = city;
        this.desc = desc;
        this.email = email;
        this.state = state;
        this.zipcode = zipcode;
        this.userConsent = userConsent;
    }

    public static ExtraCardData fromJson(@NonNull String jsonMessage) {
        // Null or empty input fails here with "input is invalid", before Gson is called.
        Preconditions.checkArgument(!TextUtils.isEmpty(jsonMessage), "input is invalid");

        ExtraCardData extraCardData;
        try {
            extraCardData = GsonHelper.fromJson(jsonMessage, (Type) ExtraCardData.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException
                | JsonIOException e) {
            // Parse and cast failures are wrapped the same way as in the other message types.
            throw new IllegalArgumentException(e);
        }

        extraCardData.validate();

        return extraCardData;
    }

    public static Builder newBuilder(@NonNull String countryCode) {
        return new Builder(countryCode);
    }

    /**
     * address2 comes before address in this argument list; isEu selects the consent tag, and desc
     * stays null.
     */
    public static Builder newBuilder(String address2, String address, String city, String state, String zipcode, String email, @NonNull String countryCode, boolean isEu) {
        return new Builder(address2, address, city, state, zipcode, email, countryCode, isEu);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ExtraCardData)) {
            return false;
        }

        ExtraCardData other = (ExtraCardData) o;

        // After the identity check only the country code is compared, so two records for the same
        // country with different addresses are equal.
        return super.equals(other) || this.countryCode.equals(other.countryCode);
    }

    public String getAddress() {
        return address;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getEmail() {
        return email;
    }

    public String getState() {
        return state;
    }

    public String getZipcode() {
        return zipcode;
    }

    @Override
    public int hashCode() {
        // Hashes only countryCode so that hashing agrees with equals.
        return Objects.hash(countryCode);
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public void validate() {

    }

    public static final class Builder implements JsonMessage.Builder {

        /**
         * The builder picks one of these two consent tags from isEu; the one-argument builder sets
         * neither.
         */
        private static final String USER_CONSENT_GDPR = "your_app_id_EU_v1";
        private static final String USER_CONSENT_NONE_GDPR = "your_app_id_NonEU_v1";

        private String zipcode = null;

        private String address = null;

        private String address2 = null;

        private String city = null;

        private String state = null;

        private String email = null;

        private final String countryCode;

        private String userConsent = null;

        private String desc = null;

        private RequestBuilder requestBuilder;

        /**
         * Every other field stays null until a setter assigns it. No setter exists for
         * userConsent, so builds along this path carry a null consent.
         */
        private Builder(@NonNull String countryCode) {
            this.countryCode = countryCode;
        }

        private Builder(String address2, String address, String city, String state, String zipcode, String email, @NonNull String countryCode, boolean isEu) {
            this.zipcode = zipcode;
            this.address = address;
            this.address2 = address2;
            this.city = city;
            this.state = state;
            this.email = email;
            this.countryCode = countryCode;
            // isEu true selects the GDPR tag and false selects the non-GDPR one.
            this.userConsent = isEu ? USER_CONSENT_GDPR : USER_CONSENT_NONE_GDPR;
        }

        @Override
        public ExtraCardData build() {
            // validate adds no check here, so any mix of null fields builds.
            ExtraCardData extraCardData = new ExtraCardData(this);
            extraCardData.validate();
            return extraCardData;
        }

        @Override
        public Builder setRequestBuilder(RequestBuilder builder) {
            this.requestBuilder = builder;

            return this;
        }


        public Builder setAddress(@NonNull String address) {
            this.address = address;
            return this;
        }

        public Builder setAddress2(@NonNull String address2) {
            this.address2 = address2;
            return this;
        }

        public Builder setCity(@NonNull String city) {
            this.city = city;
            return this;
        }

        public Builder setDescription(@NonNull String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setEmail(@NonNull String email) {
            this.email = email;
            return this;
        }

        public Builder setState(@NonNull String state) {
            this.state = state;
            return this;
        }

        public Builder setZipCode(@NonNull String zipcode) {
            this.zipcode = zipcode;
            return this;
        }

        @Override
        public RequestBuilder toRequestBuilder() {
            return requestBuilder;
        }
    }

    /**
     * Copies the builder fields one to one; desc is set only by setDescription, never by the
     * eight-argument builder constructor.
     */
    private ExtraCardData(@NonNull ExtraCardData.Builder builder) {
        this.zipcode = builder.zipcode;
        this.address = builder.address;
        this.address2 = builder.address2;
        this.city = builder.city;
        this.state = builder.state;
        this.email = builder.email;
        this.countryCode = builder.countryCode;
        this.userConsent = builder.userConsent;
        this.desc = builder.desc;
    }
}
