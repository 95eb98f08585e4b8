/*
 * Carries six optional strings for an OCSP request. Instances come from chaining setters on a
 * Builder from newBuilder or from parsing JSON in fromJson, and toJson serializes them with the
 * shared Gson from JsonHelper. validate is empty, so every field may be null or empty; build and
 * fromJson reject only input that Gson cannot turn into an object.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

public final class OcspAdditionalData implements Arguments {
    private final String appId;
    private final String authToken;
    private final String authenticator;
    private final String bankCode;
    private final String bankId;
    private final String commandCode;

    /**
     * Starts with every field null; each setter overwrites one field and returns the same builder,
     * so calls chain in any order and a repeated call keeps the last value.
     */
    public static final class Builder implements Arguments.Builder {
        private String appId;
        private String authToken;
        private String authenticator;
        private String bankCode;
        private String bankId;
        private String commandCode;

        private Builder() {
        }

        @Override
        public OcspAdditionalData build() {
            OcspAdditionalData ocspAdditionalData = new OcspAdditionalData(this);
            ocspAdditionalData.validate();
            return ocspAdditionalData;
        }

        public Builder setBankCode(String bankCode) {
            this.bankCode = bankCode;
            return this;
        }

        public Builder setBankId(String bankId) {
            this.bankId = bankId;
            return this;
        }

        public Builder setCommandCode(String commandCode) {
            this.commandCode = commandCode;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAuthenticator(String authenticator) {
            this.authenticator = authenticator;
            return this;
        }

        public Builder setAuthToken(String authToken) {
            this.authToken = authToken;
            return this;
        }
    }

    private OcspAdditionalData(Builder builder) {
        this.bankCode = builder.bankCode;
        this.bankId = builder.bankId;
        this.commandCode = builder.commandCode;
        this.appId = builder.appId;
        this.authenticator = builder.authenticator;
        this.authToken = builder.authToken;
    }

    public static OcspAdditionalData fromJson(@NonNull String json) {
        OcspAdditionalData ocspAdditionalData;
        // Each Gson parse or cast failure is wrapped in IllegalArgumentException, so callers
        // handle one exception type with the original kept as the cause.
        try {
            ocspAdditionalData = JsonHelper.fromJson(json, OcspAdditionalData.class);
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        // Gson can return null instead of throwing, as for empty input, so this check is what
        // reports that case.
        if (ocspAdditionalData == null) {
            throw new IllegalArgumentException("json has no content");
        }
        ocspAdditionalData.validate();
        return ocspAdditionalData;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getBankCode() {
        return this.bankCode;
    }

    public String getBankId() {
        return this.bankId;
    }

    public String getCommandCode() {
        return this.commandCode;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAuthenticator() {
        return this.authenticator;
    }

    public String getAuthToken() {
        return this.authToken;
    }

    @Override
    public void validate() {
    }

    @Override
    public String toString() {
        // Gson leaves out null fields by default, so an object built with only setBankId prints as
        // JSON holding just the bankId key.
        return toJson();
    }

    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }
}
