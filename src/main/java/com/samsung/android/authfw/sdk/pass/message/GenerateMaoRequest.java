/*
 * Defines a message with no fields: the builder, newBuilder and fromJson all yield an empty
 * instance, validate accepts everything, and toJson writes it through the shared GsonHelper
 * instance, giving an empty JSON object.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public class GenerateMaoRequest implements Message {

    public static final class Builder implements Message.Builder {

        @Override
        public GenerateMaoRequest build() {
            GenerateMaoRequest message = new GenerateMaoRequest(this);
            message.validate();
            return message;
        }
    }

    public static GenerateMaoRequest.Builder newBuilder() {
        return new GenerateMaoRequest.Builder();
    }

    private GenerateMaoRequest(GenerateMaoRequest.Builder builder) {}

    @Override
    public void validate() {}

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    /**
     * Parse failures from Gson are rethrown as IllegalArgumentException with the original
     * exception as cause; a null parse result is already refused inside GsonHelper.fromJson.
     */
    public static GenerateMaoRequest fromJson(String jsonString) {
        GenerateMaoRequest request;
        try {
            request = GsonHelper.fromJson(jsonString, GenerateMaoRequest.class);
        } catch (JsonSyntaxException
                 | NullPointerException
                 | ClassCastException
                 | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        request.validate();
        return request;
    }
}
