/*
 * Describes a transaction request sent as JSON: a transaction code, whether a server certificate
 * is wanted, and optional user, event and site identifiers. The Builder fixes txCode and
 * needServerCert when it is created, and chained setters add the four string fields. build then
 * copies these into a TransactionRequest with final fields. fromJson is the reverse path and ends
 * in the same validate call as build. siteId and siteUrlHash have no getters here, so they leave
 * the object only through toJson and toString.
 */
package com.samsung.android.samsungpass.passservice.common.net.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

public class TransactionRequest implements Message {
    private final String svcUserId;
    private final String svcEventId;
    private final int txCode;
    private final boolean needServerCert;
    private final String siteId;
    private final String siteUrlHash;

    public static final class Builder implements Message.Builder {
        private boolean needServerCert;
        private String siteId;
        private String siteUrlHash;
        private String svcEventId;
        private String svcUserId;
        private int txCode;

        /**
         * The four optional strings start as null and stay null unless their setter is called. The
         * builder stays mutable, so calling build again after more setters yields a new, separate
         * request.
         */
        public Builder(int txCode, boolean needServerCert) {
            this.txCode = txCode;
            this.svcUserId = null;
            this.svcEventId = null;
            this.siteId = null;
            this.siteUrlHash = null;
            this.needServerCert = needServerCert;
        }

        @Override // com.sec.android.fido.uaf.message.Message.Builder
        public TransactionRequest build() {
            TransactionRequest transactionRequest = new TransactionRequest(this);
            transactionRequest.validate();
            return transactionRequest;
        }

        /**
         * Each setter returns this so calls can be chained, as in newBuilder(code,
         * true).setSvcUserId(u).setSvcEventId(e).build().
         */
        public Builder setSiteId(String siteId) {
            this.siteId = siteId;
            return this;
        }

        public Builder setSiteUrlHash(String siteUrlHash) {
            this.siteUrlHash = siteUrlHash;
            return this;
        }

        public Builder setSvcEventId(String svcEventId) {
            this.svcEventId = svcEventId;
            return this;
        }

        public Builder setSvcUserId(String svcUserId) {
            this.svcUserId = svcUserId;
            return this;
        }
    }

    /**
     * Parser errors of the listed types become IllegalArgumentException with the original as the
     * cause. A null parse result is reported as "json is empty".
     */
    public static TransactionRequest fromJson(String json) {
        TransactionRequest transactionRequest;
        try {
            transactionRequest = GsonHelper.getGson().fromJson(json, TransactionRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        if (transactionRequest == null) {
            throw new IllegalArgumentException("json is empty");
        }
        transactionRequest.validate();
        return transactionRequest;
    }

    public static Builder newBuilder(int txCode, boolean needServerCert) {
        return new Builder(txCode, needServerCert);
    }

    /**
     * Copies the builder's current values, so later changes to the builder do not reach this
     * request.
     */
    private TransactionRequest(Builder builder) {
        this.svcUserId = builder.svcUserId;
        this.svcEventId = builder.svcEventId;
        this.txCode = builder.txCode;
        this.needServerCert = builder.needServerCert;
        this.siteId = builder.siteId;
        this.siteUrlHash = builder.siteUrlHash;
    }

    public boolean getNeedServerCert() {
        return this.needServerCert;
    }

    public String getSvcEventId() {
        return this.svcEventId;
    }

    public String getSvcUserId() {
        return this.svcUserId;
    }

    public int getTxCode() {
        return this.txCode;
    }

    @Override // com.sec.android.fido.uaf.message.Message
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override // com.sec.android.fido.uaf.message.Message
    public void validate() {
    }

    @Override // java.lang.Object
    public String toString() {
        // Lists every field, including the two site fields that have no getters.
        return "TransactionRequest{txCode = " + this.txCode + ", svcUserId = " + this.svcUserId + ", svcEventId = " + this.svcEventId + ", siteId = " + this.siteId + ", siteUrlHash = " + this.siteUrlHash + ", needServerCert = " + this.needServerCert;
    }
}
