/*
 * Holds the request fields for a certificate status check and converts them to and from JSON with
 * the shared Gson instance from GsonHelper. A request is made either by the Builder, whose
 * constructor takes the seven required values and whose setters add the optional device id and SP
 * account, or by fromJson. Both paths end in validate, so a returned request has non-null values
 * in the seven required fields, while deviceId and spAccount may still be null.
 */
package com.samsung.android.samsungpass.passservice.Operation.Cmp.Kica.Network;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

public class KicaOcspRequest implements Message {

    private String cert;
    private String companyCode;
    private String serviceCode;
    private String memberId;
    private String cmdCode;
    private String authMethod;
    private String authToken;
    private String deviceId;
    private String spAccount;

    /**
     * Copies every builder field, including the two optional ones, which stay null if their
     * setters were never called; being private, it is reached only from Builder.build.
     */
    private KicaOcspRequest(final Builder builder) {
        cert = builder.cert;
        companyCode = builder.companyCode;
        serviceCode = builder.serviceCode;
        memberId = builder.memberId;
        cmdCode = builder.cmdCode;
        authMethod = builder.authMethod;
        authToken = builder.authToken;
        deviceId = builder.deviceId;
        spAccount = builder.spAccount;
    }

    /**
     * Gson parse errors, and null or cast errors raised while parsing, come out as
     * IllegalArgumentException wrapping the cause. Null or empty input makes Gson return null,
     * which gives the same exception type, and a parsed object that lacks a required field fails
     * in validate.
     */
    public static KicaOcspRequest fromJson(String json) {
        KicaOcspRequest message;
        try {
            message = GsonHelper.getGson().fromJson(json, KicaOcspRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException |
                JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        if (message == null) {
            throw new IllegalArgumentException("json is null or empty");
        }

        message.validate();
        return message;
    }

    /**
     * Same as calling the Builder constructor directly; nothing is checked until build.
     */
    public static Builder newBuilder(String base64Certificate, String companyCode, String serviceCode,
                                         String memberId, String cmdCode, String authMethod, String authToken) {
        return new Builder(base64Certificate, companyCode, serviceCode, memberId, cmdCode, authMethod, authToken);
    }

    public String getAuthMethod() {
        return authMethod;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getBase64Certificate() {
        return cert;
    }

    public String getCmdCode() {
        return cmdCode;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getSpAccount() {
        return spAccount;
    }

    /**
     * Serialises all nine fields, so how a request without deviceId or spAccount looks depends on
     * how the shared Gson instance handles nulls.
     */
    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return "KicoOcspRequest{base64Certificate = " + cert + ", companyCode = " + companyCode + ", serviceCode = " +
                serviceCode + ", memberId = " + memberId + ", cmdCode = " + cmdCode +
                ", authMethod = " + authMethod + ", authToken = " + authToken +
                ", deviceId = " + deviceId + ", spAccount = " + spAccount + "}";
    }

    /**
     * Rejects only null, in declaration order, so the first missing field names the exception;
     * empty strings pass, and deviceId and spAccount are never checked.
     */
    @Override
    public void validate() {
        if (cert == null) {
            throw new IllegalArgumentException("base64 encoded Certificate is null");
        }
        if (companyCode == null) {
            throw new IllegalArgumentException("companyCode is null");
        }
        if (serviceCode == null) {
            throw new IllegalArgumentException("serviceCode is null");
        }
        if (memberId == null) {
            throw new IllegalArgumentException("memberId is null");
        }
        if (cmdCode == null) {
            throw new IllegalArgumentException("cmdCode is null");
        }
        if (authMethod == null) {
            throw new IllegalArgumentException("authMethod is null");
        }
        if (authToken == null) {
            throw new IllegalArgumentException("authToken is null");
        }

    }

    /**
     * Each build call makes a separate request from the current field values and validates it.
     */
    public static final class Builder {

        private String cert;
        private String companyCode;
        private String serviceCode;
        private String memberId;
        private String cmdCode;
        private String authMethod;
        private String authToken;
        private String deviceId;
        private String spAccount;

        public Builder(String base64Certificate, String companyCode, String serviceCode,
                       String memberId, String cmdCode, String authMethod, String authToken) {
            this.cert = base64Certificate;
            this.companyCode = companyCode;
            this.serviceCode = serviceCode;
            this.memberId = memberId;
            this.cmdCode = cmdCode;
            this.authMethod = authMethod;
            this.authToken = authToken;
        }

        /**
         * Validation runs after construction, so a null required argument given to the Builder
         * constructor only throws IllegalArgumentException here.
         */
        public KicaOcspRequest build() {
            KicaOcspRequest message = new KicaOcspRequest(this);
            message.validate();
            return message;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder setSpAccount(String spAccount) {
            this.spAccount = spAccount;
            return this;
        }
    }
}
