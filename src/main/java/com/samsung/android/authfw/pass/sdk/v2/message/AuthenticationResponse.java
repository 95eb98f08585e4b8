/*
 * Reports the outcome for an operation: the operation code and type it answers, an integer error
 * code and an optional result string. validate reuses AuthenticationRequest's OPERATION_LIST and
 * TYPE_LIST, so the accepted codes and types stay identical to the request's. Builder.build and
 * fromJson both validate before returning.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import androidx.annotation.Nullable;

public class AuthenticationResponse implements Message {

    private final String authenticationCode;
    private final String type;
    private final int errorCode;
    /**
     * Nullable, as newBuilder declares, and validate never inspects it.
     */
    private final String authenticationResult;

    private AuthenticationResponse(Builder builder) {
        this.authenticationCode = builder.authenticationCode;
        this.type = builder.type;
        this.errorCode = builder.errorCode;
        this.authenticationResult = builder.authenticationResult;
    }

    /**
     * Parser failures become IllegalArgumentException. The parsed message is then validated
     * against the lists it shares with AuthenticationRequest.
     */
    public static AuthenticationResponse fromJson(String json) {
        AuthenticationResponse message;
        try {
            message = GsonHelper.fromJson(json, AuthenticationResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        message.validate();
        return message;
    }

    /**
     * Unlike AuthenticationRequest.newBuilder, code and type carry no annotations here. The same
     * values are still enforced in build.
     */
    public static Builder newBuilder(String authenticationCode, String type,
                                     int errorCode, @Nullable String authenticationResult) {
        return new Builder(authenticationCode, type, errorCode, authenticationResult);
    }

    public String getAuthenticationCode() {
        return authenticationCode;
    }

    public String getAuthenticationResult() {
        return authenticationResult;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    /**
     * errorCode and authenticationResult are left unchecked, so any int and a null result pass.
     * Example: (AUTHENTICATION_CI_AUTH, TYPE_ALL, -1, null) builds, while an unknown code such as
     * "auth" fails on the first check.
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(AuthenticationRequest.OPERATION_LIST.contains(authenticationCode), "authenticationCode is invalid");
        Preconditions.checkArgument(AuthenticationRequest.TYPE_LIST.contains(type), "type is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final String authenticationCode;
        private final String type;
        private final int errorCode;
        private final String authenticationResult;

        private Builder(String authenticationCode, String type,
                        int errorCode, @Nullable String authenticationResult) {
            this.authenticationCode = authenticationCode;
            this.type = type;
            this.errorCode = errorCode;
            this.authenticationResult = authenticationResult;
        }

        /**
         * Validates the assembled message, so invalid code or type values from newBuilder are
         * reported here.
         */
        @Override
        public AuthenticationResponse build() {
            AuthenticationResponse message = new AuthenticationResponse(this);
            message.validate();
            return message;
        }
    }
}
