/*
 * Holds a response of a challenge, wrappedData and a list of certificate strings, all required.
 * Values come in through newBuilder and build(), or through fromJson, and both paths call
 * validate() before returning; toJson writes the fields back as JSON with the shared Gson
 * instance.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class KmxPreRecoverCredentialResponse implements Message {

    private final byte[] challenge;

    private final byte[] wrappedData;

    private final List<String> certificates;


    private KmxPreRecoverCredentialResponse(Builder builder) {
        this.challenge = builder.challenge;
        this.wrappedData = builder.wrappedData;
        this.certificates = builder.certificates;
    }

    /**
     * fromJson does not go through Builder.build(), so validate() must run here; the four caught
     * exception types are rethrown as IllegalArgumentException.
     */
    public static KmxPreRecoverCredentialResponse fromJson(String jsonStr) {
        KmxPreRecoverCredentialResponse request;
        try {
            request = GsonHelper.fromJson(jsonStr, KmxPreRecoverCredentialResponse.class);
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
            @NonNull byte[] challenge, @NonNull byte[] wrappedData, @NonNull List<String> certificates
    ) {
        return new Builder(challenge, wrappedData, certificates);
    }


    public byte[] getChallenge() {
        return this.challenge;
    }
    public byte[] getWrappedData() {
        return this.wrappedData;
    }
    public List<String> getCertificates() {
        return this.certificates;
    }

    public final static class Builder implements Message.Builder {

        private final byte[] challenge;

        private final byte[] wrappedData;

        private final List<String> certificates;

        /**
         * The arrays and list are kept by reference, so the validated state holds only as long as
         * the caller leaves them unchanged after build().
         */
        private Builder(
                @NonNull byte[] challenge, @NonNull byte[] wrappedData, @NonNull List<String> certificates
        ) {
            this.challenge = challenge;
            this.wrappedData = wrappedData;
            this.certificates = certificates;

        }

        @Override
        public KmxPreRecoverCredentialResponse build() {
            KmxPreRecoverCredentialResponse message = new KmxPreRecoverCredentialResponse(this);
            message.validate();
            return message;
        }
    }

    /**
     * Checks run in field order and stop at the first failure; a message with an empty challenge
     * reports "challenge is invalid" even if the certificate list is also empty.
     */
    @Override
    public void validate() {

        Preconditions.checkArgument(challenge != null && challenge.length > 0 , "challenge is invalid");
        Preconditions.checkArgument(wrappedData != null && wrappedData.length > 0 , "wrappedData is invalid");


        // An empty list fails before the loop runs; otherwise each entry must be non-null and at
        // least one character long.
        if(certificates == null || certificates.size() == 0){
            throw new IllegalArgumentException("certificates is invalid");
        }else{
            for(String cert : certificates){
                if(cert == null || cert.length() == 0){
                    throw new IllegalArgumentException("cert is invalid");
                }
            }
        }

    }


}
