/*
 * Holds an authentication token together with optional certificates, a bind assertion, a
 * certification token, and isoMdlNonce and isoMdlAvt values, as a JSON message. Only authToken is
 * required: it is passed to newBuilder, and validate checks nothing else. The other values are set
 * through chained setters on the Builder before build. build validates and copies the builder's
 * current values into a new final-field instance. fromJson parses and validates the same way.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AuthenticationResult implements Message {

    private final String authToken;
    private final String deviceRootKeyCert;
    private final String accountKeyCert;
    private final String bindAssertion;
    private final String certificationToken;
    private final String isoMdlNonce;
    private final String isoMdlAvt;

    /**
     * Reads the builder's fields at the moment build runs, so setter calls made afterwards do not
     * affect an already built result.
     */
    private AuthenticationResult(Builder builder) {
        this.authToken = builder.authToken;
        this.deviceRootKeyCert = builder.deviceRootKeyCert;
        this.accountKeyCert = builder.accountKeyCert;
        this.bindAssertion = builder.bindAssertion;
        this.certificationToken = builder.certificationToken;
        this.isoMdlNonce = builder.isoMdlNonce;
        this.isoMdlAvt = builder.isoMdlAvt;
    }

    /**
     * Optional fields missing from the JSON stay null. Only an empty or missing authToken makes
     * parsed input fail validation.
     */
    public static AuthenticationResult fromJson(String json) {
        AuthenticationResult message;
        try {
            message = GsonHelper.fromJson(json, AuthenticationResult.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        message.validate();
        return message;
    }

    public static AuthenticationResult.Builder newBuilder(@NonNull String authToken) {
        return new Builder(authToken);
    }

    public String getAccountKeyCert() {
        return accountKeyCert;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getBindAssertion() {
        return bindAssertion;
    }

    public String getCertificationToken() {
        return certificationToken;
    }

    public String getDeviceRootKeyCert() {
        return deviceRootKeyCert;
    }

    public String getIsoMdlAvt() {
        return isoMdlAvt;
    }

    public String getIsoMdlNonce() {
        return isoMdlNonce;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    /**
     * A null authToken and an empty one both fail. The six optional fields may hold any value,
     * including null.
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(!TextUtils.isEmpty(authToken), "authToken is invalid");
    }

    /**
     * Unlike the other message builders here, this one is mutable: authToken is final, and the
     * rest change through setters. Each setter overwrites the previous value and returns this for
     * chaining, and passing null clears a value. The same builder can be built again after more
     * setter calls, giving a second, independent instance.
     */
    public static final class Builder implements Message.Builder {
        private final String authToken;
        private String deviceRootKeyCert;
        private String accountKeyCert;
        private String bindAssertion;
        private String certificationToken;
        private String isoMdlNonce;
        private String isoMdlAvt;

        private Builder(@NonNull String authToken) {
            this.authToken = authToken;
        }

        public Builder setAccountKeyCert(@Nullable String accountKeyCert) {
            this.accountKeyCert = accountKeyCert;
            return this;
        }

        public Builder setBindAssertion(@Nullable String bindAssertion) {
            this.bindAssertion = bindAssertion;
            return this;
        }

        public Builder setCertificationToken(@Nullable String certificationToken) {
            this.certificationToken = certificationToken;
            return this;
        }

        public Builder setDeviceRootKeyCert(@Nullable String deviceRootKeyCert) {
            this.deviceRootKeyCert = deviceRootKeyCert;
            return this;
        }

        public Builder setIsoMdlAvt(@Nullable String isoMdlAvt) {
            this.isoMdlAvt = isoMdlAvt;
            return this;
        }

        public Builder setIsoMdlNonce(@Nullable String isoMdlNonce) {
            this.isoMdlNonce = isoMdlNonce;
            return this;
        }

        /**
         * Example: newBuilder("tok").setBindAssertion("a").build() yields authToken "tok",
         * bindAssertion "a" and null for the other five fields.
         */
        @Override
        public AuthenticationResult build() {
            AuthenticationResult message = new AuthenticationResult(this);
            message.validate();
            return message;
        }
    }
}
