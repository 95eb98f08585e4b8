/*
 * Carries a request of seven values, four required and three optional, between JSON text and a
 * typed object. Callers pass the required values to newBuilder, may set sakCert, signature and
 * encodedPublicKey, then call build(); incoming text goes through fromJson instead. Both paths end
 * in validate(), so any instance they return has non-empty required fields and, for each optional
 * one, either null or a non-empty value. toJson writes the object back out with the shared Gson
 * instance.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class KmxGenerateCredentialRequest implements Message {

    private final byte[] saGuid;

    private final byte[] serviceName;

    private final String hsmEncCredCert;

    private final byte[] challenge;

    private final String sakCert;

    private final byte[] signature;

    private final byte[] encodedPublicKey;


    /**
     * Copies references, not contents, from the builder, so the arrays held here are the ones the
     * caller passed; later changes to them show up in this object and in toJson output.
     */
    private KmxGenerateCredentialRequest(Builder builder) {
        this.saGuid = builder.saGuid;
        this.serviceName = builder.serviceName;
        this.hsmEncCredCert = builder.hsmEncCredCert;
        this.challenge = builder.challenge;

        this.sakCert = builder.sakCert;

        this.signature = builder.signature;

        this.encodedPublicKey = builder.encodedPublicKey;
    }

    /**
     * Parse failures that surface as JsonSyntaxException, JsonIOException, ClassCastException or
     * NullPointerException are rethrown as IllegalArgumentException, so bad input yields one
     * exception type.
     */
    public static KmxGenerateCredentialRequest fromJson(String jsonStr) {
        KmxGenerateCredentialRequest request;
        try {
            request = GsonHelper.fromJson(jsonStr, KmxGenerateCredentialRequest.class);
        } catch (JsonSyntaxException | NullPointerException |
                ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        // fromJson does not go through Builder.build(), so validation has to run here; without it
        // a JSON object lacking saGuid could come back with a null field.
        request.validate();
        return request;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    /**
     * The four required values are taken here because the builder holds them in final fields; the
     * optional ones can only be added afterwards through the setters.
     */
    public static Builder newBuilder(
            @NonNull byte[] saGuid, @NonNull byte[] serviceName,
            @NonNull String hsmEncCredCert, @NonNull byte[] challenge) {
        return new Builder(saGuid, serviceName, hsmEncCredCert, challenge);
    }


    public byte[] getSaGuid() {
        return this.saGuid;
    }
    public byte[] getServiceName() {
        return this.serviceName;
    }
    public String getHsmEncCredCert() {
        return this.hsmEncCredCert;
    }
    public byte[] getChallenge() {
        return this.challenge;
    }

    public static final class Builder implements Message.Builder {

        private String sakCert;

        private byte[] signature;

        private byte[] encodedPublicKey;

        private final byte[] saGuid;

        private final byte[] serviceName;

        private final String hsmEncCredCert;

        private final byte[] challenge;

        private Builder(@NonNull byte[] saGuid, @NonNull byte[] serviceName,
                        @NonNull String hsmEncCredCert, @NonNull byte[] challenge) {
            this.saGuid = saGuid;
            this.serviceName = serviceName;
            this.hsmEncCredCert = hsmEncCredCert;
            this.challenge = challenge;
        }

        /**
         * Stops at the first rule in validate() that is broken, so a builder holding a zero-length
         * challenge never yields a message.
         */
        @Override public KmxGenerateCredentialRequest build() {
            KmxGenerateCredentialRequest message = new KmxGenerateCredentialRequest(this);
            message.validate();
            return message;
        }


        public Builder setSakCert(String sakCert) {
            this.sakCert = sakCert;
            return this;
        }

        public Builder setSignature(byte[] signature) {
            this.signature = signature;
            return this;
        }

        public Builder setEncodedPublicKey(byte[] encodedPublicKey) {
            this.encodedPublicKey = encodedPublicKey;
            return this;
        }
    }

    /**
     * A required field passes with any non-null, non-empty value; for example a one-byte saGuid
     * passes and a zero-length one fails. An optional field passes when null but fails when set to
     * an empty String or a zero-length array.
     */
    @Override
    public void validate() {

        Preconditions.checkArgument(saGuid != null && saGuid.length > 0 , "saGuid is invalid");
        Preconditions.checkArgument(serviceName != null && serviceName.length > 0 , "serviceName is invalid");
        Preconditions.checkArgument(hsmEncCredCert != null && hsmEncCredCert.length() > 0 , "hsmEncCredCert is invalid");
        Preconditions.checkArgument(challenge != null && challenge.length > 0 , "challenge is invalid");

        // Optional fields are only checked when present
        Preconditions.checkArgument(sakCert == null || sakCert.length() > 0 , "sakCert is invalid");
        Preconditions.checkArgument(signature == null || signature.length > 0 , "signature is invalid");
        Preconditions.checkArgument(encodedPublicKey == null || encodedPublicKey.length > 0 , "encodedPublicKey is invalid");

    }


    public String getSakCert() {
        return this.sakCert;
    }

    public byte[] getSignature() {
        return this.signature;
    }

    public byte[] getEncodedPublicKey() {
        return this.encodedPublicKey;
    }


}
