/*
 * Holds the result of an authentication: service user id, event id, auth type and token, optional
 * account-key and device-root-key certificates, a bind assertion, and additional data. It is built
 * with newBuilder, the setters and build, or parsed with fromJson. Both paths call validate, which
 * requires only that the user id, auth type and auth token are non-null. additionalData sits
 * outside the builder and is the only field that can change after construction, through
 * setAdditionalData.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public class AuthenticateResult implements Arguments {
    /**
     * This field is not final and is not copied from the Builder, so a newly built result has it
     * null until setAdditionalData is called. validate ignores it.
     */
    private String additionalData = null;

    private final String svcUserId;    /* 서비스에서 내려준 유저 아이디 */
    private final String svcEventId;   /* 서비스에서 내려준 이벤트 ID */
    private final String svcAuthType;  /* 서비스에서 내려준 인증 수단 */
    private final String svcAuthToken; /* 서비스에서 사용하는 토큰정보 */

    private final String accountKeyCert;
    private final String deviceRootKeyCert;

    private final String bindAssertion;

    private AuthenticateResult(Builder builder) {
        this.svcUserId = builder.svcUserId;
        this.svcEventId = builder.svcEventId;
        this.svcAuthType = builder.svcAuthType;
        this.svcAuthToken = builder.svcAuthToken;

        this.accountKeyCert = builder.accountKeyCert;
        this.deviceRootKeyCert = builder.deviceRootKeyCert;

        this.bindAssertion = builder.bindAssertion;
    }

    /**
     * Parser exceptions become IllegalArgumentException with the cause kept. A null result becomes
     * "json is empty", and validate runs before the object is returned.
     */
    public static AuthenticateResult fromJson(String json) {
        AuthenticateResult res;
        try {
            res = JsonHelper.fromJson(json, AuthenticateResult.class);
        } catch (JsonSyntaxException
                | NullPointerException
                | ClassCastException
                | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        if (res == null) {
            throw new IllegalArgumentException("json is empty");
        }
        res.validate();
        return res;
    }

    /**
     * The parameter order is user id, token, type, which differs from the field order (type before
     * token). All three are Strings, so swapping them still compiles and still passes validate.
     */
    public static Builder newBuilder(String svcUserId,
                                     String svcAuthToken,
                                     String svcAuthType) {
        return new Builder(svcUserId, svcAuthToken, svcAuthType);
    }

    public String getAccountKeyCert() {
        return accountKeyCert;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    public String getBindAssertion() {
        return bindAssertion;
    }

    public String getDeviceRootKeyCert() {
        return deviceRootKeyCert;
    }

    public String getSvcAuthToken() {
        return svcAuthToken;
    }

    public String getSvcAuthType() {
        return svcAuthType;
    }

    public String getSvcEventId() {
        return svcEventId;
    }

    public String getSvcUserId() {
        return svcUserId;
    }

    public void setAdditionalData(String additionalData) {
        this.additionalData = additionalData;
    }

    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    /**
     * Prints the token, certificates and assertion in full alongside the ids.
     */
    @Override
    public String toString() {
        return "AuthenticateResult{"
                + "svcUserId = " + svcUserId
                + ", svcEventId = " + svcEventId
                + ", svcAuthType = " + svcAuthType
                + ", svcAuthToken = " + svcAuthToken
                + ", accountKeyCert = " + accountKeyCert
                + ", deviceRootKeyCert = " + deviceRootKeyCert
                + ", bindAssertion = " + bindAssertion
                + ", additionalData = " + additionalData
        + "}";
    }

    /**
     * These are null checks only. Empty strings pass, and svcEventId, both certificates and
     * bindAssertion may be null.
     */
    @Override
    public void validate() {
        if (svcUserId == null) {
            throw new IllegalArgumentException("svcUserId is null");
        }
        if (svcAuthType == null) {
            throw new IllegalArgumentException("svcAuthType is null");
        }
        if (svcAuthToken == null) {
            throw new IllegalArgumentException("svcAuthToken is null");
        }
    }

    public static final class Builder implements Arguments.Builder {
        private String svcUserId;
        private String svcEventId;
        private String svcAuthType;
        private String svcAuthToken;
        private String accountKeyCert;
        private String deviceRootKeyCert;
        private String bindAssertion;

        /**
         * Only the three required values come from the caller. The optional ones start null and
         * are filled in by the setters.
         */
        private Builder(String svcUserId,
                        String svcAuthToken,
                        String svcAuthType) {
            this.svcUserId = svcUserId;
            this.svcEventId = null;
            this.svcAuthType = svcAuthType;
            this.svcAuthToken = svcAuthToken;
            this.accountKeyCert = null;
            this.deviceRootKeyCert = null;
            this.bindAssertion = null;
        }

        public Builder setSvcEventId(String svcEventId) {
            this.svcEventId = svcEventId;
            return this;
        }

        public Builder setAccountKeyCert(String accountKeyCert) {
            this.accountKeyCert = accountKeyCert;
            return this;
        }

        public Builder setBindAssertion(String bindAssertion) {
            this.bindAssertion = bindAssertion;
            return this;
        }

        public Builder setDeviceRootKeyCert(String deviceRootKeyCert) {
            this.deviceRootKeyCert = deviceRootKeyCert;
            return this;
        }

        /**
         * The builder keeps its values after build, so calling build again yields another result
         * with the same field values, validated again.
         */
        @Override
        public AuthenticateResult build() {
            AuthenticateResult data = new AuthenticateResult(this);
            data.validate();

            return data;
        }
    }
}
