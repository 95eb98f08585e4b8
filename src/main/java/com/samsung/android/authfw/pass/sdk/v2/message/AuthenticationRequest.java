/*
 * Wraps a request payload string tagged with an operation code and a phase type, serializable to
 * and from JSON. The allowed codes and types are the constants in the Operation and Type
 * interfaces, which static initializers copy into OPERATION_LIST and TYPE_LIST. validate checks
 * membership in those lists, and AuthenticationResponse reuses the same lists. Both Builder.build
 * and fromJson validate before returning an instance.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class AuthenticationRequest implements Message {

    /**
     * Constant holder that is also used as an annotation on the type parameter and getter. What
     * actually rejects other values is the TYPE_LIST lookup in validate.
     */
    public @interface Type {
        String TYPE_PRE = "type_pre";
        String TYPE_POST = "type_post";
        String TYPE_ALL = "type_all";
    }

    public @interface Operation {
        String AUTHENTICATION_SAAS_BIND = "authentication_saas_bind";
        String AUTHENTICATION_SAAS_AUTH = "authentication_saas_auth";
        String AUTHENTICATION_SAAS_UNBIND = "authentication_saas_unbind";
        String AUTHENTICATION_CI_AUTH = "authentication_ci_auth";
    }

    /**
     * Package-private and mutable. AuthenticationResponse.validate reads it too, so adding an
     * operation here and in Operation makes it valid for both messages.
     */
    static ArrayList<String> OPERATION_LIST = new ArrayList<>();

    static {
        OPERATION_LIST.add(Operation.AUTHENTICATION_SAAS_BIND);
        OPERATION_LIST.add(Operation.AUTHENTICATION_SAAS_AUTH);
        OPERATION_LIST.add(Operation.AUTHENTICATION_SAAS_UNBIND);
        OPERATION_LIST.add(Operation.AUTHENTICATION_CI_AUTH);
    }

    /**
     * Shared with AuthenticationResponse in the same way as OPERATION_LIST. It must stay in step
     * with the Type constants.
     */
    static ArrayList<String> TYPE_LIST = new ArrayList<>();

    static {
        TYPE_LIST.add(Type.TYPE_PRE);
        TYPE_LIST.add(Type.TYPE_POST);
        TYPE_LIST.add(Type.TYPE_ALL);
    }

    private final String authenticationCode;
    private final String type;
    private final String request;

    private AuthenticationRequest(Builder builder) {
        this.authenticationCode = builder.authenticationCode;
        this.type = builder.type;
        this.request = builder.request;
    }

    /**
     * Parser failures become IllegalArgumentException. A parsed message is then checked against
     * the lists, so an unknown authenticationCode in otherwise valid JSON also fails.
     */
    public static AuthenticationRequest fromJson(String json) {
        AuthenticationRequest message;
        try {
            message = GsonHelper.fromJson(json, AuthenticationRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        message.validate();
        return message;
    }

    /**
     * No checks happen here. An unknown code or type surfaces only when build is called.
     */
    public static Builder newBuilder(@Operation String authenticationCode, @Type String type, @NonNull String request) {
        return new Builder(authenticationCode, type, request);
    }


    @Operation
    public String getAuthenticationCode() {
        return authenticationCode;
    }

    public @NonNull String getRequest() {
        return request;
    }

    public @Type
    String getType() {
        return type;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    /**
     * Returns the same string as toJson, so string concatenation or logging shows every serialized
     * field, including request.
     */
    @Override
    public String toString() {
        return toJson();
    }

    /**
     * List membership uses equals, so a null code or type fails and case must match exactly:
     * "TYPE_PRE" is rejected while "type_pre" passes. Example:
     * newBuilder(AUTHENTICATION_SAAS_AUTH, TYPE_PRE, "").build() passes the first two checks and
     * fails on request.
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(OPERATION_LIST.contains(authenticationCode), "OperationCode is invalid [" + authenticationCode + "]");
        Preconditions.checkArgument(TYPE_LIST.contains(type), "Type is invalid [" + type + "]");
        Preconditions.checkArgument(!TextUtils.isEmpty(request), "request is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final String authenticationCode;
        private final String type;
        private final String request;

        private Builder(@Operation String authenticationCode, @Type String type, @NonNull String request) {
            this.authenticationCode = authenticationCode;
            this.type = type;
            this.request = request;
        }

        @Override
        public AuthenticationRequest build() {
            AuthenticationRequest message = new AuthenticationRequest(this);
            message.validate();
            return message;
        }
    }
}
