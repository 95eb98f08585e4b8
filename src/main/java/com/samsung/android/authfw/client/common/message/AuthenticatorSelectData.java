/*
 * Carries a version number, an auth token and the biometric type to use. Instances are built
 * through Builder or parsed from JSON, and are serialised back with GsonHelper. Both build and
 * fromJson call validate before returning, but validate has an empty body, so any field values
 * pass.
 */
package com.samsung.android.authfw.client.common.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * The type Authenticator select data.
 */
public class AuthenticatorSelectData implements Message {
    /**
     * None is the value Builder starts with.
     */
    public enum BioType {
        None,
        Finger,
        Iris,
        Face
    }

    private int version;
    private String authToken;
    private AuthenticatorSelectData.BioType bioTypeToUse;

    private AuthenticatorSelectData(AuthenticatorSelectData.Builder builder) {
        version = builder.version;
        authToken = builder.authToken;
        bioTypeToUse = builder.bioTypeToUse;
    }

    /**
     * Parse failures from GsonHelper, including a NullPointerException, are rethrown as
     * IllegalArgumentException, and a null result fails the checkState call.
     */
    public static AuthenticatorSelectData fromJson(String json) {
        AuthenticatorSelectData selectData;
        try {
            selectData = GsonHelper.fromJson(json, AuthenticatorSelectData.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        Preconditions.checkState(selectData != null, "gson.fromJson() return NULL");
        selectData.validate();
        return selectData;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Gets auth token.
     *
     * @return the auth token
     */
    public String getAuthToken() {
        return authToken;
    }

    public BioType getBioTypeToUse() {
        return bioTypeToUse;
    }

    /**
     * Gets version.
     *
     * @return the version
     */
    public int getVersion() {
        return version;
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public String toString() {
        // version is wrapped in single quotes while authToken and bioTypeToUse are printed bare,
        // so a missing token shows as null.
        return "AuthenticatorSelectData{" +
                " version='" + version + '\'' +
                ", authToken=" + authToken +
                ", bioTypeToUse=" + bioTypeToUse +
                '}';
    }

    @Override
    public void validate() {
    }

    /**
     * The type Builder.
     */
    public static final class Builder implements Message.Builder {
        private int version;
        private String authToken;
        private AuthenticatorSelectData.BioType bioTypeToUse;

        /**
         * Starts with version 1, no token and BioType.None. Being private, it is reached only
         * through newBuilder.
         */
        private Builder() {
            version = 1;
            authToken = null;
            bioTypeToUse = BioType.None;
        }

        /**
         * Build authenticator select data.
         *
         * @return the authenticator select data
         */
        @Override
        public AuthenticatorSelectData build() {
            final AuthenticatorSelectData data = new AuthenticatorSelectData(this);
            data.validate();
            return data;
        }

        public Builder setAuthToken(String token) {
            authToken = token;
            return this;
        }

        public Builder setBioTypeToUse(BioType _bioToUse) {
            bioTypeToUse = _bioToUse;
            return this;
        }

        /**
         * Any int is accepted, since validate checks nothing when build runs.
         */
        public Builder setVersion(int _version) {
            version = _version;
            return this;
        }
    }
}
