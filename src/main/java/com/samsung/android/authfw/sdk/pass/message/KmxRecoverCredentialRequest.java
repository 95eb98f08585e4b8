/*
 * Holds a request of four required values and one optional sakCert. newBuilder takes the required
 * ones, setSakCert may add the optional one, and build() validates; fromJson parses JSON and
 * validates the same way, and toJson writes the fields out with the shared Gson instance. A
 * returned instance has non-empty encryptedPkek, encryptedPkekSignature, hsmVerificationCert and
 * wrappedData, and a sakCert that is null or non-empty.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class KmxRecoverCredentialRequest implements Message {

    private final byte[] encryptedPkek;

    private final byte[] encryptedPkekSignature;

    private final String hsmVerificationCert;

    private final byte[] wrappedData;


    /**
     * sakCert is copied along with the required fields even though it is declared further down; if
     * setSakCert was never called it stays null, which validate() accepts.
     */
    private KmxRecoverCredentialRequest(Builder builder) {
        this.encryptedPkek = builder.encryptedPkek;
        this.encryptedPkekSignature = builder.encryptedPkekSignature;
        this.hsmVerificationCert = builder.hsmVerificationCert;
        this.wrappedData = builder.wrappedData;

        this.sakCert = builder.sakCert;
    }

    /**
     * Wrapping the four caught parse exceptions in IllegalArgumentException gives one failure type
     * for bad input, and validate() runs here because this path does not go through build().
     */
    public static KmxRecoverCredentialRequest fromJson(String jsonStr) {
        KmxRecoverCredentialRequest request;
        try {
            request = GsonHelper.fromJson(jsonStr, KmxRecoverCredentialRequest.class);
        } catch (JsonSyntaxException | NullPointerException |
                ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        request.validate();
        return request;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    public static Builder newBuilder(
            @NonNull byte[] encryptedPkek, @NonNull byte[] encryptedPkekSignature,
            @NonNull String hsmVerificationCert, @NonNull byte[] wrappedData
    ) {
        return new Builder(encryptedPkek, encryptedPkekSignature,
                hsmVerificationCert, wrappedData);
    }


    public byte[] getEncryptedPkek() {
        return this.encryptedPkek;
    }
    public byte[] getEncryptedPkekSignature() {
        return this.encryptedPkekSignature;
    }
    public String getHsmVerificationCert() {
        return this.hsmVerificationCert;
    }
    public byte[] getWrappedData() {
        return this.wrappedData;
    }

    /**
     * Required values are final and fixed when the builder is created; only sakCert can change,
     * and setSakCert returns the builder so the call can be chained before build().
     */
    public static final class Builder implements Message.Builder {

        private String sakCert;

        private final byte[] encryptedPkek;

        private final byte[] encryptedPkekSignature;

        private final String hsmVerificationCert;

        private final byte[] wrappedData;

        private Builder(
                @NonNull byte[] encryptedPkek, @NonNull byte[] encryptedPkekSignature,
                @NonNull String hsmVerificationCert, @NonNull byte[] wrappedData
        ) {
            this.encryptedPkek = encryptedPkek;
            this.encryptedPkekSignature = encryptedPkekSignature;
            this.hsmVerificationCert = hsmVerificationCert;
            this.wrappedData = wrappedData;

        }

        @Override
        public KmxRecoverCredentialRequest build() {
            KmxRecoverCredentialRequest message = new KmxRecoverCredentialRequest(this);
            message.validate();
            return message;
        }


        public Builder setSakCert(String sakCert) {
            this.sakCert = sakCert;
            return this;
        }
    }

    @Override
    public void validate() {

        // Each required value must be non-null and non-empty; an hsmVerificationCert of zero
        // length fails just as a null one does.
        Preconditions.checkArgument(encryptedPkek != null && encryptedPkek.length > 0 , "encryptedPkek is invalid");
        Preconditions.checkArgument(encryptedPkekSignature != null && encryptedPkekSignature.length > 0 , "encryptedPkekSignature is invalid");
        Preconditions.checkArgument(hsmVerificationCert != null && hsmVerificationCert.length() > 0 , "hsmVerificationCert is invalid");
        Preconditions.checkArgument(wrappedData != null && wrappedData.length > 0 , "wrappedData is invalid");

        // sakCert is optional and only checked when present
        Preconditions.checkArgument(sakCert == null || sakCert.length() > 0 , "sakCert is invalid");


    }

    /**
     * Not among newBuilder's parameters, so through the builder it is null unless setSakCert was
     * called before build().
     */
    private final String sakCert;



    public String getSakCert() {
        return this.sakCert;
    }


}
