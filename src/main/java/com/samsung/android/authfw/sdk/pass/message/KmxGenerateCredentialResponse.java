/*
 * Holds a response of three required byte arrays and a required list of certificate strings, with
 * no optional fields. newBuilder takes all four values and build() validates them; fromJson parses
 * JSON text and then validates, and toJson writes the object with the shared Gson instance. Any
 * instance from build() or fromJson has non-empty arrays and a non-empty list with no null or
 * empty entries.
 */
package com.samsung.android.authfw.sdk.pass.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import androidx.annotation.NonNull;

import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class KmxGenerateCredentialResponse implements Message {

    private final byte[] wrappedPkek;

    private final byte[] encryptedPkek;

    private final byte[] pkekSignature;

    private final List<String> certificates;


    private KmxGenerateCredentialResponse(Builder builder) {
        this.wrappedPkek = builder.wrappedPkek;
        this.encryptedPkek = builder.encryptedPkek;
        this.pkekSignature = builder.pkekSignature;
        this.certificates = builder.certificates;
    }

    /**
     * The four caught parse exceptions become IllegalArgumentException, and validate() runs
     * because this path does not go through build().
     */
    public static KmxGenerateCredentialResponse fromJson(String jsonStr) {
        KmxGenerateCredentialResponse request;
        try {
            request = GsonHelper.fromJson(jsonStr, KmxGenerateCredentialResponse.class);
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
            @NonNull byte[] wrappedPkek, @NonNull byte[] encryptedPkek, @NonNull byte[] pkekSignature,
            @NonNull List<String> certificates
    ) {
        return new Builder(wrappedPkek, encryptedPkek, pkekSignature, certificates);
    }


    public byte[] getWrappedPkek() {
        return this.wrappedPkek;
    }
    /**
     * Returns the encryptedPkek field.
     */
    public byte[] getEncryptedPeke() {
        return this.encryptedPkek;
    }
    public byte[] getPkekSignature() {
        return this.pkekSignature;
    }
    public List<String> getCertificates() {
        return this.certificates;
    }

    public final static class Builder implements Message.Builder {

        private final byte[] wrappedPkek;

        private final byte[] encryptedPkek;

        private final byte[] pkekSignature;

        private final List<String> certificates;

        /**
         * The arrays and list are stored by reference, so changing the caller's list after build()
         * changes this message without validate() running again.
         */
        private Builder(
                @NonNull byte[] wrappedPkek, @NonNull byte[] encryptedPkek, @NonNull byte[] pkekSignature,
                @NonNull List<String> certificates
        ) {
            this.wrappedPkek = wrappedPkek;
            this.encryptedPkek = encryptedPkek;
            this.pkekSignature = pkekSignature;
            this.certificates = certificates;

        }

        @Override
        public KmxGenerateCredentialResponse build() {
            KmxGenerateCredentialResponse message = new KmxGenerateCredentialResponse(this);
            message.validate();
            return message;
        }
    }

    @Override
    public void validate() {

        Preconditions.checkArgument(wrappedPkek != null && wrappedPkek.length > 0 , "wrappedPkek is invalid");
        Preconditions.checkArgument(encryptedPkek != null && encryptedPkek.length > 0 , "encryptedPkek is invalid");
        Preconditions.checkArgument(pkekSignature != null && pkekSignature.length > 0 , "pkekSignature is invalid");


        // The list needs at least one entry, and the loop stops at the first null or empty string;
        // for a list of "a" followed by an empty string, the second entry fails with "cert is
        // invalid".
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
