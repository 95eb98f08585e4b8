/*
 * Represents a request message with no fields: newBuilder and build() create it, fromJson parses
 * it from JSON text, and toJson writes it back, through the same Message interface as the other
 * messages in this package.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public class KmxPreRecoverCredentialRequest implements Message {

    private KmxPreRecoverCredentialRequest(Builder builder) {

    }

    /**
     * Malformed input still fails here with IllegalArgumentException, because parse errors are
     * wrapped even though validate() checks nothing afterwards.
     */
    public static KmxPreRecoverCredentialRequest fromJson(String jsonStr) {
        KmxPreRecoverCredentialRequest request;
        try {
            request = GsonHelper.fromJson(jsonStr, KmxPreRecoverCredentialRequest.class);
        } catch (JsonSyntaxException | NullPointerException |
                ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        request.validate();
        return request;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    public static Builder newBuilder() {
        return new Builder();
    }


    public static final class Builder implements Message.Builder {

        private Builder() {

        }

        @Override public KmxPreRecoverCredentialRequest build() {
            KmxPreRecoverCredentialRequest message = new KmxPreRecoverCredentialRequest(this);
            message.validate();
            return message;
        }
    }

    // This message carries no fields, so there is nothing to check
    @Override
    public void validate() {

    }


}
