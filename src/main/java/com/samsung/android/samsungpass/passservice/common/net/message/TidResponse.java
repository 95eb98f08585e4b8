/*
 * Carries a server reply made of a result code, a result message, a token and an optional sequence
 * number, and converts it to and from JSON through GsonHelper. Instances come either from the
 * nested Builder or from fromJson. Both paths end in validate, so an object returned by either
 * already has a non-empty resultCode and resultMessage. The token and idvSeqNo are never checked
 * and may be null. All fields are final and there are no setters, so a returned object does not
 * change.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class TidResponse implements Message {
    private final String resultCode;
    private final String resultMessage;
    private final String aTidToken;
    private final Integer idvSeqNo;

    /**
     * Takes every value at once in its constructor and has no setters; build turns the stored
     * values into a response.
     */
    public static final class Builder implements Message.Builder {
        private final Integer idvSeqNo;
        private final String resultCode;
        private final String resultMessage;
        private final String aTidToken;

        // The third argument is accepted but not stored.
        public Builder(String resultCode, String resultMessage, String ignored, String aTidToken, Integer idvSeqNo) {
            this.resultCode = resultCode;
            this.resultMessage = resultMessage;
            this.aTidToken = aTidToken;
            this.idvSeqNo = idvSeqNo;
        }

        @Override // com.sec.android.fido.uaf.message.Message.Builder
        public Message build() {
            TidResponse tidResponse = new TidResponse(this);
            tidResponse.validate();
            return tidResponse;
        }
    }

    /**
     * Parser errors of the listed types are rethrown as IllegalArgumentException with the original
     * kept as the cause. A null parse result gets its own "json is empty" message before validate
     * runs.
     */
    public static TidResponse fromJson(String json) {
        TidResponse tidResponse;
        try {
            tidResponse = GsonHelper.getGson().fromJson(json, TidResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        if (tidResponse == null) {
            throw new IllegalArgumentException("json is empty");
        }
        tidResponse.validate();
        return tidResponse;
    }

    public static Builder newBuilder(String resultCode, String resultMessage, String ignored, String aTidToken, Integer idvSeqNo) {
        return new Builder(resultCode, resultMessage, ignored, aTidToken, idvSeqNo);
    }

    private TidResponse(Builder builder) {
        this.resultCode = builder.resultCode;
        this.resultMessage = builder.resultMessage;
        this.aTidToken = builder.aTidToken;
        this.idvSeqNo = builder.idvSeqNo;
    }

    public String getArchTidToken() {
        return this.aTidToken;
    }

    public Integer getIdvSeqNo() {
        return this.idvSeqNo;
    }

    public String getResultCode() {
        return this.resultCode;
    }

    public String getResultMessage() {
        return this.resultMessage;
    }

    @Override // com.sec.android.fido.uaf.message.Message
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override // com.sec.android.fido.uaf.message.Message
    public void validate() {
        // Only these two fields are required, and an empty string fails just as null does.
        Preconditions.checkArgument(this.resultCode != null && this.resultCode.length() > 0, "resultCode is invalid");
        Preconditions.checkArgument(this.resultMessage != null && this.resultMessage.length() > 0, "resultMessage is null");
    }

    @Override // java.lang.Object
    public String toString() {
        return "TidResponse{resultCode = " + this.resultCode + ", resultMessage = " + this.resultMessage + ", aTidToken = " + this.aTidToken + ", idvSeqNo = " + this.idvSeqNo + "}";
    }
}
