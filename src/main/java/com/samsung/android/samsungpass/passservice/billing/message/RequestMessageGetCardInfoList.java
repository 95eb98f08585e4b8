/*
 * Holds the values of a request for a list of stored cards and turns them into JSON, using the
 * same build-then-validate flow as the add-card request. newBuilder takes every value except the
 * pan flag, which it always fixes to "Y". build copies the builder's values into an immutable
 * message and checks it. Unlike the add-card request, validate leaves continuationToken and
 * upServerURL unchecked, so either may be null or empty in a built message.
 */
package com.samsung.android.samsungpass.passservice.billing.message;

import android.text.TextUtils;

import com.samsung.android.authfw.pass.common.utils.Preconditions;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;

public class RequestMessageGetCardInfoList implements JsonMessage {
    private final String appId;
    private final String userId;
    private final String countryCode;
    private final String languageCode;
    private final String cipherSuite;
    private final String panYn;
    private final String continuationToken;
    private final String dataMac;
    private final String upServerURL;

    /**
     * An annotation type that serves both as the mark on the pan parameter and as the holder of
     * its two string constants. It carries no retention or value-set annotations, so it does not
     * limit which strings a caller passes.
     */
    public @interface Pan {
        String YES = "Y";
        String NO = "N";
    }

    private RequestMessageGetCardInfoList(Builder builder) {
        appId = builder.appId;
        userId = builder.userId;
        countryCode = builder.countryCode;
        languageCode = builder.languageCode;
        cipherSuite = builder.cipherSuite;
        panYn = builder.panYn;
        continuationToken = builder.continuationToken;
        dataMac = builder.dataMac;
        upServerURL = builder.upServerURL;
    }

    public static final class Builder implements JsonMessage.Builder {
        private final String appId;
        private final String userId;
        private final String countryCode;
        private final String languageCode;
        private final String cipherSuite;
        private final String panYn;
        private final String continuationToken;
        private final String dataMac;
        private final String upServerURL;

        /**
         * Kept only for toRequestBuilder; it is not copied into the message and so never reaches
         * the JSON.
         */
        private RequestBuilder requestBuilder;

        private Builder(@NonNull String appId, @NonNull String userId, @NonNull String countryCode, @NonNull String languageCode,
                        @NonNull String cipherSuite, @Pan String panYn,  @NonNull String continuationToken,
                        @NonNull String dataMac, @NonNull String upServerURL) {
            this.appId = appId;
            this.userId = userId;
            this.countryCode = countryCode;
            this.languageCode = languageCode;
            this.cipherSuite = cipherSuite;
            this.panYn = panYn;
            this.continuationToken = continuationToken;
            this.dataMac = dataMac;
            this.upServerURL = upServerURL;
        }

        @Override
        public RequestMessageGetCardInfoList build() {
            final RequestMessageGetCardInfoList req = new RequestMessageGetCardInfoList(this);
            req.validate();
            return req;
        }

        @Override
        public Builder setRequestBuilder(RequestBuilder requestBuilder) {
            this.requestBuilder = requestBuilder;
            return this;
        }

        @Override
        public RequestBuilder toRequestBuilder() {
            return requestBuilder;
        }
    }

    public static Builder newBuilder(@NonNull String appId, @NonNull String userId, @NonNull String countryCode, @NonNull String languageCode,
                                     @NonNull String cipherSuite, @NonNull String continuationToken,
                                     @NonNull String dataMac, @NonNull String upServerURL) {
        // The Builder constructor is private and this factory is its only caller, so every builder
        // gets panYn "Y" (Pan.YES).
        return new Builder(appId, userId, countryCode, languageCode, cipherSuite, Pan.YES, continuationToken, dataMac, upServerURL);
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        Preconditions.checkArgument(!TextUtils.isEmpty(appId), "appId is invalid [" + appId + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(userId), "userId is invalid [" + userId + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(countryCode), "countryCode is invalid [" + countryCode + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(languageCode), "languageCode is invalid [" + languageCode + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(cipherSuite), "cipherSuite is invalid [" + cipherSuite + "]");
        // Because newBuilder always supplies "Y", this check passes for every message built
        // through it.
        Preconditions.checkArgument(!TextUtils.isEmpty(panYn), "panYn is invalid [" + panYn + "]");
        // continuationToken and upServerURL are not checked, so an empty or null token passes here
        // even though its parameter is marked @NonNull.
        Preconditions.checkArgument(!TextUtils.isEmpty(dataMac), "dataMac is invalid [" + dataMac + "]");
    }
}
