/*
 * Builds and parses the JSON request for a web authentication. It holds an event ID, a site ID, an
 * encoded site URL hash, an authenticator type, a PartnerAuditSupport value, and an optional flag
 * that asks for a device root key certificate. newBuilder takes the five required values,
 * setNeedDeviceRootKeyCert may add the flag, and build copies everything into final fields and
 * validates them. fromJson parses a JSON string and applies the same validate. Validation bounds
 * the length of two strings and checks the authenticator type, but leaves needDeviceRootKeyCert
 * unchecked.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.AuthenticatorType;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class WebAuthRequest implements Message {
    private final String svcEventId;
    private final String siteId;
    private final String siteUrlHashEnc;
    private final Integer authnrType;
    private final PartnerAuditSupport partnerAuditSupport;
    private final Boolean needDeviceRootKeyCert;

    public static final class Builder implements Message.Builder {
        private final Integer authnrType;
        /**
         * Stays null unless the setter is called, so getNeedDeviceRootKeyCert returns null rather
         * than false when the flag was never set.
         */
        private Boolean needDeviceRootKeyCert = null;
        private final PartnerAuditSupport partnerAuditSupport;
        private final String siteId;
        private final String siteUrlHashEnc;
        private final String svcEventId;

        public Builder(String svcEventId, String siteId, String siteUrlHashEnc, int authnrType, PartnerAuditSupport partnerAuditSupport) {
            this.svcEventId = svcEventId;
            this.siteId = siteId;
            this.siteUrlHashEnc = siteUrlHashEnc;
            // The int is boxed here, so a request made through the builder never has a null
            // authnrType.
            this.authnrType = Integer.valueOf(authnrType);
            this.partnerAuditSupport = partnerAuditSupport;
        }

        public Builder setNeedDeviceRootKeyCert(boolean needDeviceRootKeyCert) {
            this.needDeviceRootKeyCert = Boolean.valueOf(needDeviceRootKeyCert);
            return this;
        }

        @Override // com.sec.android.fido.uaf.message.Message.Builder
        public WebAuthRequest build() {
            WebAuthRequest webAuthRequest = new WebAuthRequest(this);
            webAuthRequest.validate();
            return webAuthRequest;
        }
    }

    /**
     * Parser errors of the listed types become IllegalArgumentException with the cause kept. A
     * null parse result is reported as "json is empty" before validate runs.
     */
    public static WebAuthRequest fromJson(String json) {
        WebAuthRequest webAuthRequest;
        try {
            webAuthRequest = GsonHelper.fromJson(json, WebAuthRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        if (webAuthRequest == null) {
            throw new IllegalArgumentException("json is empty");
        }
        webAuthRequest.validate();
        return webAuthRequest;
    }

    public static Builder newBuilder(String svcEventId, String siteId, String siteUrlHashEnc, int authnrType, PartnerAuditSupport partnerAuditSupport) {
        return new Builder(svcEventId, siteId, siteUrlHashEnc, authnrType, partnerAuditSupport);
    }

    private WebAuthRequest(Builder builder) {
        this.svcEventId = builder.svcEventId;
        this.siteId = builder.siteId;
        this.siteUrlHashEnc = builder.siteUrlHashEnc;
        this.authnrType = builder.authnrType;
        this.partnerAuditSupport = builder.partnerAuditSupport;
        this.needDeviceRootKeyCert = builder.needDeviceRootKeyCert;
    }

    public Integer getAuthnrType() {
        return this.authnrType;
    }

    public Boolean getNeedDeviceRootKeyCert() {
        return this.needDeviceRootKeyCert;
    }

    public PartnerAuditSupport getPartnerAuditSupport() {
        return this.partnerAuditSupport;
    }

    public String getSiteId() {
        return this.siteId;
    }

    public String getSiteUrlHashEnc() {
        return this.siteUrlHashEnc;
    }

    public String getSvcEventId() {
        return this.svcEventId;
    }

    @Override // com.sec.android.fido.uaf.message.Message
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override // com.sec.android.fido.uaf.message.Message
    public void validate() {
        // The bound is exclusive, so svcEventId may have 1 to 255 characters, and 256 characters
        // fail.
        Preconditions.checkArgument(!TextUtils.isEmpty(this.svcEventId) && 256 > this.svcEventId.length(), "svcEventId is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(this.siteId), "siteId is invalid");
        // siteUrlHashEnc may have 1 to 256 characters: a 256-character value passes because 257 >
        // 256, and a 257-character value fails.
        Preconditions.checkArgument(!TextUtils.isEmpty(this.siteUrlHashEnc) && 257 > this.siteUrlHashEnc.length(), "siteUrlHashEnc is invalid");
        // Only type codes that AuthenticatorType.contains accepts pass this check.
        Preconditions.checkArgument(AuthenticatorType.contains(this.authnrType.intValue()), "authnrType is invalid");
        Preconditions.checkArgument(this.partnerAuditSupport != null, "partnerAuditSupport is invalid");
    }

    @Override // java.lang.Object
    public String toString() {
        return toJson();
    }
}
