/*
 * Models a response holding a result code, a result message, a tidHash and an idvSeqNo. It is
 * created by parsing JSON in fromJson or by newBuilder followed by build(), and either path runs
 * validate(). validate() requires resultCode and resultMessage to be non-empty. tidHash and
 * idvSeqNo are never checked and may be null. Builder fields are final and are copied one to one
 * into the response.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class IdvStatusResponse implements Message {

    public static IdvStatusResponse fromJson(String json) {
        IdvStatusResponse instance;

        try {
            instance = GsonHelper.getGson().fromJson(json, IdvStatusResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        // An empty document parses to null rather than throwing, and is rejected here.
        if (instance == null) {
            throw new IllegalArgumentException("str is empty");
        }

        // Fields filled by Gson bypass build(), so the checks are repeated here.
        instance.validate();
        return instance;
    }

    public static Builder newBuilder(String resultCode, String resultMessage, String tidHash,
                                     Integer idvSeqNo) {

        return new Builder(resultCode, resultMessage, tidHash, idvSeqNo);
    }

    private final String resultCode;
    private final String resultMessage;
    private final String tidHash;
    /**
     * Boxed, so a field missing from the JSON stays null instead of defaulting to 0.
     */
    private final Integer idvSeqNo;

    private IdvStatusResponse(Builder builder) {
        resultCode = builder.resultCode;
        resultMessage = builder.resultMessage;
        tidHash = builder.tidHash;
        idvSeqNo = builder.idvSeqNo;
    }

    public Integer getIdvSeqNo() {
        return idvSeqNo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getTidHash() {
        return tidHash;
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public String toString() {
        return "IdvStatusResponse" + " {" +
                "resultCode = " + resultCode +
                ", resultMessage = " + resultMessage +
                ", tidHash = " + tidHash +
                ", idvSeqNo = " + idvSeqNo +
                "}";
    }

    @Override
    public void validate() {
        // Each check needs a length of at least 1, so null and "" are rejected alike, while a
        // value such as "0000" passes.
        Preconditions.checkArgument(resultCode != null && 0 < resultCode.length(), "resultCode is invalid");
        Preconditions.checkArgument(resultMessage != null && 0 < resultMessage.length(), "resultMessage is null");
    }

    public static final class Builder implements Message.Builder {
        private final String resultCode;
        private final String resultMessage;
        private final String tidHash;
        private final Integer idvSeqNo;

        public Builder(String resultCode, String resultMessage, String tidHash,
                       Integer idvSeqNo) {

            this.resultCode = resultCode;
            this.resultMessage = resultMessage;
            this.tidHash = tidHash;
            this.idvSeqNo = idvSeqNo;
        }

        @Override
        public Message build() {
            IdvStatusResponse instance = new IdvStatusResponse(this);
            instance.validate();
            return instance;
        }
    }
}
