/*
 * Carries a randomNumber byte array as a JSON message, accepting it only when non-null and at
 * least one byte long. Both the builder's build and fromJson run validate; the public constructor
 * does not.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class GetRandomNumberResponse implements Message {

    public static final class Builder implements Message.Builder {
        private final byte[] randomNumber;

        public Builder(
                @NonNull final byte[] randomNumber) {
            this.randomNumber = randomNumber;
        }

        @Override
        public GetRandomNumberResponse build() {
            GetRandomNumberResponse message = new GetRandomNumberResponse(this);
            message.validate();
            return message;
        }
    }

    public static GetRandomNumberResponse.Builder newBuilder(
            @NonNull final byte[] randomNumber) {
        return new GetRandomNumberResponse.Builder(randomNumber);
    }

    /**
     * Stored as the caller's array without copying, and the getter returns that same array.
     */
    private final byte[] randomNumber;

    public GetRandomNumberResponse(GetRandomNumberResponse.Builder builder) {
        randomNumber = builder.randomNumber;
    }

    public byte[] getRandomNumber() {
        return randomNumber;
    }

    @Override
    public void validate() {
        // A single combined check: the short-circuit && keeps length from being read when the
        // array is null, so null and empty give the same message.
        Preconditions.checkArgument(randomNumber != null && randomNumber.length > 0, "randomNumber is invalid");
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    public static GetRandomNumberResponse fromJson(String jsonString) {
        GetRandomNumberResponse response;
        try{
            // Under default Gson handling the array is read from a JSON array of numbers such as
            // [12,-3,7], the same form toJson writes.
            response = GsonHelper.fromJson(jsonString, GetRandomNumberResponse.class);
        } catch (JsonSyntaxException
                 | NullPointerException
                 | ClassCastException
                 | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        response.validate();
        return response;
    }
}
