/*
 * Holds the result code and result message of a status reply, made either by the Builder or by
 * parsing JSON in fromJson. Both paths call validate, so both values are non-null afterwards.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp.Kica.Network;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

public class KicaOcspResponse implements Message {

    private String resultCode;
    private String resultMessage;

    private KicaOcspResponse(final Builder builder) {
        resultCode = builder.resultCode;
        resultMessage = builder.resultMessage;
    }

    /**
     * Gson parse errors, and null or cast errors raised while parsing, are rethrown as
     * IllegalArgumentException. A null parse result, as from empty input, fails with the message
     * "message is null".
     */
    public static KicaOcspResponse fromJson(String json) {
        KicaOcspResponse message;
        try {
            message = GsonHelper.getGson().fromJson(json, KicaOcspResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException |
                JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        if (message == null) {
            throw new IllegalArgumentException("message is null");
        }
        message.validate();
        return message;
    }

    public static Builder newBuilder(String resultCode, String resultMessage) {
        return new Builder(resultCode, resultMessage);
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return "KicoOcspResponse{resultCode = " + resultCode + ", resultMessage = " + resultMessage + "}";
    }

    /**
     * An empty string counts as present; only null fails, and resultCode is checked first.
     */
    @Override
    public void validate() {
        if (resultCode == null) {
            throw new IllegalArgumentException("result code is null");
        }
        if (resultMessage == null) {
            throw new IllegalArgumentException("result message is null");
        }

    }

    public static final class Builder {

        private String resultCode;
        private String resultMessage;

        public Builder(String resultCode, String resultMessage) {
            this.resultCode = resultCode;
            this.resultMessage = resultMessage;
        }

        /**
         * Throws IllegalArgumentException if either constructor argument was null.
         */
        public KicaOcspResponse build() {
            KicaOcspResponse message = new KicaOcspResponse(this);
            message.validate();
            return message;
        }
    }
}
