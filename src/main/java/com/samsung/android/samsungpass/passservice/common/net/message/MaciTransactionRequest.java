/*
 * Models a request carrying svcEventId, txCode, sessionKeyEnc, a useCI flag and an optional
 * attachment. newBuilder seeds the four required values, setAttachment may add the attachment, and
 * build() validates before returning. fromJson parses the same fields and validates too.
 * validate() leaves txCode and attachment unchecked.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class MaciTransactionRequest implements Message {

    public static MaciTransactionRequest fromJson(String json) {
        MaciTransactionRequest instance;

        try {
            instance = GsonHelper.fromJson(json, MaciTransactionRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        // A null result from parsing is rejected here under the message "json is empty".
        if (instance == null) {
            throw new IllegalArgumentException("json is empty");
        }

        // The parsed object never went through build(), so the same checks run here.
        instance.validate();
        return instance;
    }

    public static Builder newBuilder(@NonNull String svcEventId,
                                     int txCode,
                                     @NonNull String sessionKeyEnc,
                                     boolean useCI) {

        return new Builder(svcEventId, txCode, sessionKeyEnc, useCI);
    }

    private final String svcEventId;

    /**
     * Boxed, so JSON that lacks the field parses to null. From the Builder it is never null,
     * because it starts as an int.
     */
    private final Integer txCode;

    private final String sessionKeyEnc;

    private final Boolean useCI;

    private final String attachment;

    private MaciTransactionRequest(Builder builder) {
        svcEventId = builder.svcEventId;
        txCode = builder.txCode;
        sessionKeyEnc = builder.sessionKeyEnc;
        useCI = builder.useCI;
        attachment = builder.attachment;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getSessionKeyEnc() {
        return sessionKeyEnc;
    }

    public String getSvcEventId() {
        return svcEventId;
    }

    public Integer getTxCode() {
        return txCode;
    }

    public Boolean getUseCI() {
        return useCI;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return "MaciTransactionRequest" + "{" +
                "svcEventId = " + svcEventId +
                ", txCode = " + txCode +
                ", sessionKeyEnc = " + sessionKeyEnc +
                ", useCI = " + useCI +
                ", attachment = " + attachment +
                "}";
    }

    @Override
    public void validate() {
        Preconditions.checkArgument(svcEventId != null && 0 < svcEventId.length(), "svcEventId is invalid");
        Preconditions.checkArgument(sessionKeyEnc != null && 0 < sessionKeyEnc.length(), "sessionKeyEnc is invalid");
        // useCI only needs to be present, so true and false both pass. On the builder path it is
        // autoboxed from a boolean, so this check matters only for parsed JSON.
        Preconditions.checkArgument(useCI != null, "useCI is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final String svcEventId;
        private final Integer txCode;
        private final String sessionKeyEnc;
        private final Boolean useCI;
        private String attachment;

        public Builder(@NonNull String svcEventId, int txCode, @NonNull String sessionKeyEnc, boolean useCI) {
            this.svcEventId = svcEventId;
            this.txCode = txCode;
            this.sessionKeyEnc = sessionKeyEnc;
            this.useCI = useCI;

            attachment = null;
        }

        @Override
        public MaciTransactionRequest build() {
            MaciTransactionRequest instance = new MaciTransactionRequest(this);
            instance.validate();
            return instance;
        }

        /**
         * Optional and unchecked. The constructor copies the value, so calling this after build()
         * leaves instances already built unchanged.
         */
        public Builder setAttachment(String attachment) {
            this.attachment = attachment;
            return this;
        }
    }
}
