/*
 * Models a request naming a svcEventId, a siteId and siteUrlHash, an authnrType, a needTid flag,
 * an optional fwNonce and a PartnerAuditSupport block. It is made by newBuilder followed by
 * build(), or parsed by fromJson, and both paths run validate() before handing out the object.
 * toJson nests the PartnerAuditSupport as a JSON object, and toString embeds its text.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class TidRequest implements Message {

    public static TidRequest fromJson(String json) {
        TidRequest instance;

        try {
            instance = GsonHelper.fromJson(json, TidRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        // A null parse result is turned into an exception here rather than returned.
        if (instance == null) {
            throw new IllegalArgumentException("json is empty");
        }

        // Checks the parsed fields against the same rules build() applies.
        instance.validate();
        return instance;
    }

    public static Builder newBuilder(String svcEventId,
                                     String siteId,
                                     String siteUrlHash,
                                     int authnrType,
                                     Boolean needTid,
            String fwNonce,
                                     PartnerAuditSupport partnerAuditSupport) {
        return new Builder(svcEventId, siteId, siteUrlHash, authnrType, needTid, fwNonce, partnerAuditSupport);
    }

    private final String svcEventId;

    private final String siteId;

    private final String siteUrlHash;

    /**
     * Boxed, so a field absent from the JSON is null and fails validate(). Through the Builder it
     * comes from an int and is never null.
     */
    private final Integer authnrType;

    /**
     * needTid stays a Boolean in the Builder too, so a null passed to newBuilder reaches
     * validate() and is rejected there.
     */
    private final Boolean needTid;

    /**
     * Optional: validate() never checks fwNonce, so it may be null or empty.
     */
    private final String fwNonce;

    private final PartnerAuditSupport partnerAuditSupport;

    private TidRequest(Builder builder) {
        svcEventId = builder.svcEventId;
        siteId = builder.siteId;
        siteUrlHash = builder.siteUrlHash;
        authnrType = builder.authnrType;
        needTid = builder.needTid;
        fwNonce = builder.fwNonce;
        partnerAuditSupport = builder.partnerAuditSupport;
    }

    public Integer getAuthnrType() {
        return authnrType;
    }

    public PartnerAuditSupport getPartnerAuditSupport() {
        return partnerAuditSupport;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSiteUrlHash() {
        return siteUrlHash;
    }

    public String getSvcEventId() {
        return svcEventId;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return "TidRequest" + "{" +
                "svcEventId = " + svcEventId +
                ", siteId = " + siteId +
                ", siteUrlHash = " + siteUrlHash +
                ", authnrType = " + authnrType +
                ", needTid = " + needTid +
                ", fwNonce = " + fwNonce +
                ", partnerAuditSupport = " + partnerAuditSupport +
                "}";
    }

    @Override
    public void validate() {
        // svcEventId length must be from 1 to 255. A 255-character id passes, while an empty
        // string or one of 256 characters fails.
        Preconditions.checkArgument(svcEventId != null && 0 < svcEventId.length() && 256 > svcEventId.length(), "svcEventId is invalid");
        Preconditions.checkArgument(siteId != null && 0 < siteId.length(), "siteId is invalid");
        Preconditions.checkArgument(siteUrlHash != null && 0 < siteUrlHash.length(), "siteUrlHash is invalid");
        // authnrType must be a value that AuthenticatorType.contains accepts. The null test comes
        // first, so intValue() is never called on null.
        Preconditions.checkArgument(authnrType != null && AuthenticatorType.contains(authnrType.intValue()), "authnrType is invalid");
        Preconditions.checkArgument(needTid != null, "needTid is invalid");
        // Only presence is checked here. The contents of partnerAuditSupport are checked by its
        // own build() when it is made through its Builder.
        Preconditions.checkArgument(partnerAuditSupport != null, "partnerAuditSupport is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final String svcEventId;
        private final String siteId;
        private final String siteUrlHash;
        private final Integer authnrType;
        private final Boolean needTid;
        private final String fwNonce;
        private final PartnerAuditSupport partnerAuditSupport;

        public Builder(String svcEventId,
                       String siteId,
                       String siteUrlHash,
                       int authnrType,
                       Boolean needTid,
                       String fwNonce,
                       PartnerAuditSupport partnerAuditSupport) {
            this.svcEventId = svcEventId;
            this.siteId = siteId;
            this.siteUrlHash = siteUrlHash;
            this.authnrType = authnrType;
            this.needTid = needTid;
            this.fwNonce = fwNonce;
            this.partnerAuditSupport = partnerAuditSupport;
        }

        @Override
        public Message build() {
            TidRequest instance = new TidRequest(this);
            instance.validate();
            return instance;
        }
    }
}
