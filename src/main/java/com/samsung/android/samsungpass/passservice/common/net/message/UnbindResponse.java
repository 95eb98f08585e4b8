/*
 * Carries an unbind reply made of a result code, a result message and an auth token. It is either
 * built through the Builder or parsed with fromJson, and both paths call validate before
 * returning. validate requires all three fields to be non-null but accepts empty strings. The
 * fields are final and have only getters.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

public class UnbindResponse implements Message {
    private final String resultCode;
    private final String resultMessage;
    private final String authToken;

    public static final class Builder implements Message.Builder {
        private String authToken;
        private String resultCode;
        private String resultMessage;

        /**
         * All three values are given at once; there are no setters.
         */
        public Builder(String resultCode, String resultMessage, String authToken) {
            this.resultCode = resultCode;
            this.resultMessage = resultMessage;
            this.authToken = authToken;
        }

        @Override // com.sec.android.fido.uaf.message.Message.Builder
        public Message build() {
            UnbindResponse unbindResponse = new UnbindResponse(this);
            unbindResponse.validate();
            return unbindResponse;
        }
    }

    /**
     * Parser errors of the listed types become IllegalArgumentException wrapping the cause. A null
     * parse result is reported as "json is empty" before validate runs.
     */
    public static UnbindResponse fromJson(String json) {
        UnbindResponse unbindResponse;
        try {
            unbindResponse = GsonHelper.fromJson(json, UnbindResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        if (unbindResponse == null) {
            throw new IllegalArgumentException("json is empty");
        }
        unbindResponse.validate();
        return unbindResponse;
    }

    public static Builder newBuilder(String resultCode, String resultMessage, String authToken) {
        return new Builder(resultCode, resultMessage, authToken);
    }

    private UnbindResponse(Builder builder) {
        this.resultCode = builder.resultCode;
        this.resultMessage = builder.resultMessage;
        this.authToken = builder.authToken;
    }

    public String getAuthToken() {
        return this.authToken;
    }

    public String getResultCode() {
        return this.resultCode;
    }

    public String getResultMessage() {
        return this.resultMessage;
    }

    @Override // com.sec.android.fido.uaf.message.Message
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override // com.sec.android.fido.uaf.message.Message
    public void validate() {
        // The checks run in a fixed order and only the first missing field is reported. With
        // resultCode present but resultMessage and authToken both null, the message is
        // "resultMessage is null". Only null fails; "" passes every check.
        if (this.resultCode != null) {
            if (this.resultMessage == null) {
                throw new IllegalArgumentException("resultMessage is null");
            } else if (this.authToken == null) {
                throw new IllegalArgumentException("authToken is null");
            }
        } else {
            throw new IllegalArgumentException("resultCode is null");
        }
    }

    @Override // java.lang.Object
    public String toString() {
        return "UnbindResponse{resultCode = " + this.resultCode + ", resultMessage = " + this.resultMessage + ", authToken = " + this.authToken + '}';
    }
}
