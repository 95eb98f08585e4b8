/*
 * Holds a result code and message, a seId, an expiry in seconds and a sent time. Responses come
 * from fromJson or from newBuilder followed by build(), and both end in validate(). A returned
 * object therefore has a non-empty code and message, a seId of exactly 36 characters, and non-null
 * expireSec and senttime.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class MaciTransactionResponse implements Message {

    public static MaciTransactionResponse fromJson(String json) {
        MaciTransactionResponse instance;

        try {
            instance = GsonHelper.getGson().fromJson(json, MaciTransactionResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        // A null parse result, which Gson gives for an empty document, is rejected here.
        if (instance == null) {
            throw new IllegalArgumentException("json is empty");
        }

        // Gson fills the fields without the Builder, so this is where parsed input gets checked.
        instance.validate();
        return instance;
    }

    public static Builder newBuilder(String resultCode,
                                     String resultMessage,
                                     String seId,
                                     int expireSec,
                                     long senttime) {

        return new Builder(resultCode, resultMessage, seId, expireSec, senttime);
    }

    private final String resultCode;

    private final String resultMessage;

    private final String seId;

    /**
     * expireSec and senttime are boxed so that fields absent from the JSON arrive as null and fail
     * validate(). The Builder takes int and long, so built instances always have them.
     */
    private final Integer expireSec;

    private final Long senttime;

    private MaciTransactionResponse(Builder builder) {
        resultCode = builder.resultCode;
        resultMessage = builder.resultMessage;
        seId = builder.seId;
        expireSec = builder.expireSec;
        senttime = builder.senttime;
    }

    public Integer getExpireSec() {
        return expireSec;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getSeId() {
        return seId;
    }

    public Long getSenttime() {
        return senttime;
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public String toString() {
        return "MaciTransactionResponse" + "{" +
                "resultCode = " + resultCode +
                ", resultMessage = " + resultMessage +
                ", seId = " + seId +
                ", expireSec = " + expireSec +
                ", senttime = " + senttime +
                "}";
    }

    @Override
    public void validate() {
        Preconditions.checkArgument(resultCode != null && 0 < resultCode.length(), "resultCode is invalid");
        Preconditions.checkArgument(resultMessage != null && 0 < resultMessage.length(), "resultMessage is invalid");
        // Length must be exactly 36: a 36-character seId passes, while 35 or 37 characters, or
        // null, fail. The content itself is not inspected.
        Preconditions.checkArgument(seId != null && 36 == seId.length(), "seId is invalid");
        // There is no range check, so an expireSec of 0 or below, and any senttime, pass as long
        // as they are present.
        Preconditions.checkArgument(expireSec != null, "expireSec is invalid");
        Preconditions.checkArgument(senttime != null, "senttime is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final String resultCode;
        private final String resultMessage;
        private final String seId;
        private final Integer expireSec;
        private final Long senttime;

        public Builder(String resultCode,
                       String resultMessage,
                       String seId,
                       int expireSec,
                       long senttime) {

            this.resultCode = resultCode;
            this.resultMessage = resultMessage;
            this.seId = seId;
            this.expireSec = expireSec;
            this.senttime = senttime;
        }

        @Override
        public Message build() {
            MaciTransactionResponse instance = new MaciTransactionResponse(this);
            instance.validate();
            return instance;
        }
    }
}
