/*
 * Holds the nine string values of an add-card request and turns them into JSON. A caller gets a
 * Builder from newBuilder with every value supplied up front and may attach a RequestBuilder
 * through setRequestBuilder. It then calls build, which copies the builder's values into a new
 * message and validates that message before returning it. validate requires each of the nine
 * values to be non-null and non-empty, so a built message never carries a blank field. toJson
 * hands the message itself to the Gson instance from GsonHelper, so the serialized content comes
 * from the private fields.
 */
package com.samsung.android.samsungpass.passservice.billing.message;

import android.text.TextUtils;

import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;

public class RequestMessageAddCardInfo implements JsonMessage {
    private final String appId;
    private final String userId;
    private final String countryCode;
    private final String languageCode;
    private final String encryptedCreditCard;
    private final String extraCardData;
    private final String cipherSuite;
    private final String dataMac;
    private final String upServerURL;

    private RequestMessageAddCardInfo(Builder builder) {
        appId = builder.appId;
        userId = builder.userId;
        countryCode = builder.countryCode;
        languageCode = builder.languageCode;
        encryptedCreditCard = builder.encryptedCreditCard;
        extraCardData = builder.extraCardData;
        cipherSuite = builder.cipherSuite;
        dataMac = builder.dataMac;
        upServerURL = builder.upServerURL;
    }

    public static final class Builder implements JsonMessage.Builder {
        private final String appId;
        private final String userId;
        private final String countryCode;
        private final String languageCode;
        private final String encryptedCreditCard;
        private final String extraCardData;
        private final String cipherSuite;
        private final String dataMac;
        private final String upServerURL;

        /**
         * Not final and not copied into the message, so it is never part of the JSON; it stays
         * null until setRequestBuilder is called.
         */
        private RequestBuilder requestBuilder;

        private Builder(@NonNull String appId, @NonNull String userId, @NonNull String countryCode, @NonNull String languageCode,
                        @NonNull String encryptedCreditCard, @NonNull String extraCardData, @NonNull String cipherSuite,
                        @NonNull String dataMac, @NonNull String upServerURL) {
            this.appId = appId;
            this.userId = userId;
            this.countryCode = countryCode;
            this.languageCode = languageCode;
            this.encryptedCreditCard = encryptedCreditCard;
            this.extraCardData = extraCardData;
            this.cipherSuite = cipherSuite;
            this.dataMac = dataMac;
            this.upServerURL = upServerURL;
        }

        @Override
        public RequestMessageAddCardInfo build() {
            // Validation runs on the finished message rather than on the builder, so when a check
            // fails build returns nothing and the caller never receives a half-valid request.
            final RequestMessageAddCardInfo req = new RequestMessageAddCardInfo(this);
            req.validate();
            return req;
        }

        @Override
        public Builder setRequestBuilder(RequestBuilder requestBuilder) {
            // Returns this so the call can be chained before build.
            this.requestBuilder = requestBuilder;
            return this;
        }

        @Override
        public RequestBuilder toRequestBuilder() {
            // Returns null when setRequestBuilder was never called.
            return requestBuilder;
        }
    }

    public static Builder newBuilder(@NonNull String appId, @NonNull String userId, @NonNull String countryCode, @NonNull String languageCode,
                                     @NonNull String encryptedCreditCard, @NonNull String extraCardData, @NonNull String cipherSuite,
                                     @NonNull String dataMac, @NonNull String upServerURL) {
        return new Builder(appId, userId, countryCode, languageCode, encryptedCreditCard, extraCardData, cipherSuite, dataMac, upServerURL);
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // TextUtils.isEmpty is true for both null and "", so each check covers both cases. The
        // value goes into the message, so a null appId reports "appId is invalid [null]" and an
        // empty one reports "appId is invalid []".
        Preconditions.checkArgument(!TextUtils.isEmpty(appId), "appId is invalid [" + appId + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(userId), "userId is invalid [" + userId + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(countryCode), "countryCode is invalid [" + countryCode + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(languageCode), "languageCode is invalid [" + languageCode + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(encryptedCreditCard), "encryptedCreditCard is invalid [" + encryptedCreditCard + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(extraCardData), "extraCardData is invalid [" + extraCardData + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(cipherSuite), "cipherSuite is invalid [" + cipherSuite + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(dataMac), "dataMac is invalid [" + dataMac + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(upServerURL), "upServerURL is invalid [" + upServerURL + "]");
    }
}
