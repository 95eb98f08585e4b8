/*
 * Carries a server error as a result code and a result message. Instances come from parsing JSON
 * in fromJson or from newBuilder followed by build(), and both paths end in validate(). So any
 * instance returned has a non-null resultCode and resultMessage, though empty strings still pass.
 * toJson writes the same two fields back out through GsonHelper.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

public class ErrorResponse implements Message {

    public static ErrorResponse fromJson(String json) {
        ErrorResponse instance;

        try {
            instance = GsonHelper.getGson().fromJson(json, ErrorResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        // Gson returns null for an empty document instead of throwing, so that case needs its own
        // check.
        if (instance == null) {
            throw new IllegalArgumentException("json is empty");
        }

        // Gson sets the final fields directly, without the Builder, so this call applies the same
        // rules build() applies.
        instance.validate();
        return instance;
    }

    public static Builder newBuilder(String resultCode, String resultMessage) {
        return new Builder(resultCode, resultMessage);
    }

    private final String resultCode;
    private final String resultMessage;

    private ErrorResponse(Builder builder) {
        this.resultCode = builder.resultCode;
        this.resultMessage = builder.resultMessage;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public String toString() {
        return "ErrorResponse" + "{" +
                "resultCode = " + resultCode +
                ", resultMessage = " + resultMessage +
                "}";
    }

    @Override
    public void validate() {
        if (resultCode == null) {
            throw new IllegalArgumentException("resultCode is null");
        }
        if (resultMessage == null) {
            throw new IllegalArgumentException("resultMessage is null");
        }
    }

    public static final class Builder implements Message.Builder {
        private String resultCode;
        private String resultMessage;

        public Builder(String resultCode, String resultMessage) {
            this.resultCode = resultCode;
            this.resultMessage = resultMessage;
        }

        @Override
        public Message build() {
            ErrorResponse instance = new ErrorResponse(this);
            instance.validate();
            return instance;
        }
    }
}
