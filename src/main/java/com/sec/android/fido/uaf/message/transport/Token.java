/*
 * Holds one type/value pair. It is either built and validated through Builder, or filled directly
 * by Gson inside ServerResponse, whose validate calls this validate. toJson serialises both fields
 * through GsonHelper.
 */
package com.sec.android.fido.uaf.message.transport;

import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * A token a UAF server hands the client with its response (for example a cookie): its type and
 * value.
 */
public class Token implements Message {

    private final String type;
    private final String value;

    public static Builder newBuilder(String type, String value) {
        return new Builder(type, value);
    }

    private Token(Builder builder) {
        this.type = builder.type;
        this.value = builder.value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public void validate() {
        // The type must be non-empty, while the value only needs to be non-null, so an empty value
        // such as "" is accepted.
        Preconditions.checkState(type != null && !type.isEmpty(), "type is invalid");
        Preconditions.checkState(value != null, "value is NULL");
    }

    @Override
    public String toString() {
        return "Token{type='" + type + "', value='" + value + "'}";
    }

    public static final class Builder implements Message.Builder {
        private final String type;
        private final String value;

        private Builder(String type, String value) {
            this.type = type;
            this.value = value;
        }

        @Override
        public Token build() {
            // Validation happens here, so build throws for a null or empty type or a null value
            // rather than returning a token.
            Token token = new Token(this);
            token.validate();
            return token;
        }
    }
}
