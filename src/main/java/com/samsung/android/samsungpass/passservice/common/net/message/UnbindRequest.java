/*
 * Builds and parses the JSON request that asks for an unbind: a service user ID, an event ID, an
 * authenticator type and a PartnerAuditSupport value. Callers pass the three required values to
 * newBuilder, must call setSvcEventId, and then call build, which validates. fromJson runs the
 * same validate on parsed input. Validation demands non-empty strings, an authnrType that
 * AuthenticatorType.contains accepts, and a non-null PartnerAuditSupport. Every object that build
 * or fromJson returns has passed these checks.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class UnbindRequest implements Message {
    private final String svcUserId;
    private final String svcEventId;
    private final int authnrType;
    private final PartnerAuditSupport partnerAuditSupport;

    public static final class Builder implements Message.Builder {
        private int authnrType;
        private PartnerAuditSupport partnerAuditSupport;
        private String svcEventId;
        private String svcUserId;

        /**
         * svcEventId starts as null and validate rejects null, so build always fails if
         * setSvcEventId was not called first.
         */
        public Builder(String svcUserId, int authnrType, PartnerAuditSupport partnerAuditSupport) {
            this.svcUserId = svcUserId;
            this.svcEventId = null;
            this.authnrType = authnrType;
            this.partnerAuditSupport = partnerAuditSupport;
        }

        @Override // com.sec.android.fido.uaf.message.Message.Builder
        public UnbindRequest build() {
            UnbindRequest unbindRequest = new UnbindRequest(this);
            unbindRequest.validate();
            return unbindRequest;
        }

        /**
         * Returns the same builder, so this call can be chained before build.
         */
        public Builder setSvcEventId(String svcEventId) {
            this.svcEventId = svcEventId;
            return this;
        }
    }

    /**
     * Parser errors of the listed types become IllegalArgumentException wrapping the cause. A null
     * result is reported as "json is empty" before validate runs.
     */
    public static UnbindRequest fromJson(String json) {
        UnbindRequest unbindRequest;
        try {
            unbindRequest = GsonHelper.fromJson(json, UnbindRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        if (unbindRequest == null) {
            throw new IllegalArgumentException("json is empty");
        }
        unbindRequest.validate();
        return unbindRequest;
    }

    public static Builder newBuilder(String svcUserId, int authnrType, PartnerAuditSupport partnerAuditSupport) {
        return new Builder(svcUserId, authnrType, partnerAuditSupport);
    }

    private UnbindRequest(Builder builder) {
        this.svcUserId = builder.svcUserId;
        this.svcEventId = builder.svcEventId;
        this.authnrType = builder.authnrType;
        this.partnerAuditSupport = builder.partnerAuditSupport;
    }

    public int getAuthnrType() {
        return this.authnrType;
    }

    public PartnerAuditSupport getPartnerAuditSupport() {
        return this.partnerAuditSupport;
    }

    public String getSvcEventId() {
        return this.svcEventId;
    }

    public String getSvcUserId() {
        return this.svcUserId;
    }

    @Override // com.sec.android.fido.uaf.message.Message
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override // com.sec.android.fido.uaf.message.Message
    public void validate() {
        Preconditions.checkArgument(this.svcUserId != null && this.svcUserId.length() > 0, "svcUserId is null");
        Preconditions.checkArgument(this.svcEventId != null && this.svcEventId.length() > 0, "svcEventId is null");
        // The failure message includes the rejected value; for example, 7 gives "authnrType is
        // Invalid(7)" if contains rejects it.
        Preconditions.checkArgument(AuthenticatorType.contains(this.authnrType), "authnrType is Invalid(" + this.authnrType + ")");
        Preconditions.checkArgument(this.partnerAuditSupport != null, "partnerAuditSupport is null");
    }

    @Override // java.lang.Object
    public String toString() {
        // Gives the same JSON as toJson, so logging an instance prints every field, svcUserId
        // included.
        return toJson();
    }
}
