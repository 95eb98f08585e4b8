/*
 * Carries a single positive int length as a JSON message. Instances come from newBuilder and build
 * or from fromJson, and each path calls validate before returning.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class GetRandomNumberRequest implements Message {

    public static final class Builder implements Message.Builder {
        private final int length;

        public Builder(
                @NonNull final int length) {
            this.length = length;
        }

        @Override
        public GetRandomNumberRequest build() {
            GetRandomNumberRequest message = new GetRandomNumberRequest(this);
            message.validate();
            return message;
        }
    }

    public static GetRandomNumberRequest.Builder newBuilder(
            @NonNull final int length) {
        return new GetRandomNumberRequest.Builder(length);
    }


    /**
     * Written to JSON as "length"; parsing an object without that key leaves it at 0.
     */
    private final int length;

    private GetRandomNumberRequest(GetRandomNumberRequest.Builder builder) {
        length = builder.length;
    }

    public int getLength() {
        return length;
    }

    @Override
    public void validate() {
        // Only values of 1 or more pass; 0 and negatives such as -5 are refused, so a parsed
        // message missing length fails here.
        Preconditions.checkArgument(length > 0, "length is invalid");
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    public static GetRandomNumberRequest fromJson(String jsonString) {
        GetRandomNumberRequest request;
        try{
            request = GsonHelper.fromJson(jsonString, GetRandomNumberRequest.class);
        } catch (JsonSyntaxException
                 | NullPointerException
                 | ClassCastException
                 | JsonIOException e) {
            // Gson errors, such as a non-numeric length value, are rethrown as
            // IllegalArgumentException with the cause attached.
            throw new IllegalArgumentException(e);
        }
        request.validate();
        return request;
    }
}
