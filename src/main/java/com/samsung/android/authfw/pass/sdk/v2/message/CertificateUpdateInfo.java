/*
 * Holds an algorithm name, an encoded X.509 certificate, a CA address, an optional magic code and
 * a certification token. The values are written to and read from JSON through the shared Gson in
 * GsonHelper. Instances come either from fromJson, which parses and then validates, or from a
 * Builder whose build also validates, so both paths reject the same missing fields. All fields are
 * final and there are no setters, so an instance keeps the values it was created with.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CertificateUpdateInfo implements Message {
    private final String algorithm;
    private final byte[] encodedX509Certificate;
    private final String caAddress;
    /**
     * This is the only field that validate leaves unchecked, so it may be null whether it comes
     * from the builder or from JSON that omits it.
     */
    private final byte[] magicCode;
    private final String certificationToken;

    private CertificateUpdateInfo(Builder builder) {
        this.algorithm              = builder.algorithm;
        this.encodedX509Certificate = builder.encodedX509Certificate;
        this.caAddress              = builder.caAddress;
        this.magicCode              = builder.magicCode;
        this.certificationToken     = builder.certificationToken;
    }

    /**
     * Gson fills the fields by reflection without calling the private constructor, so the validate
     * call afterwards is what enforces the field rules on parsed input.
     */
    public static CertificateUpdateInfo fromJson(String json) {
        CertificateUpdateInfo result;
        try {
            result = GsonHelper.fromJson(json, CertificateUpdateInfo.class);
        } catch (JsonSyntaxException
                | NullPointerException
                | ClassCastException
                | JsonIOException e) {
            // Gson and cast failures are rewrapped with the cause kept. GsonHelper's own
            // IllegalArgumentException for a null result is not in this list, so it passes through
            // unchanged and callers see one exception type either way.
            throw new IllegalArgumentException(e);
        }
        result.validate();
        return result;
    }

    public static Builder newBuilder(
            @NonNull String algorithm,
            @NonNull byte[] encodedX509Certificate,
            @NonNull String caAddress,
            @Nullable byte[] magicCode,
            @NonNull String certificationToken
    ) {
        return new Builder(
                algorithm,
                encodedX509Certificate,
                caAddress,
                magicCode,
                certificationToken
        );
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getCaAddress() {
        return caAddress;
    }

    public String getCertificationToken() {
        return certificationToken;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public byte[] getEncodedX509Certificate() {
        return encodedX509Certificate;
    }

    public byte[] getMagicCode() {
        return magicCode;
    }

    @Override
    public String toJson() {
        // Gson writes byte arrays as JSON arrays of numbers. A null magicCode is left out, because
        // this Gson was not set to serialize nulls.
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public void validate() {
        // encodedX509Certificate only has to be non-null, so an empty array passes. The three
        // strings must be non-null and non-empty.
        Preconditions.checkArgument(!TextUtils.isEmpty(algorithm),
                "algorithm is invalid");
        Preconditions.checkArgument(encodedX509Certificate != null,
                "encodedX509Certificate is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(caAddress),
                "caAddress is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(certificationToken),
                "certificationToken is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final String algorithm;
        private final String caAddress;
        private final String certificationToken;
        private final byte[] encodedX509Certificate;
        private final byte[] magicCode;

        public Builder(
                @NonNull String algorithm,
                @NonNull byte[] encodedX509Certificate,
                @NonNull String caAddress,
                @Nullable byte[] magicCode,
                @NonNull String certificationToken
        ) {
            this.algorithm              = algorithm;
            this.encodedX509Certificate = encodedX509Certificate;
            this.caAddress              = caAddress;
            this.magicCode              = magicCode;
            this.certificationToken     = certificationToken;
        }

        @Override
        public CertificateUpdateInfo build() {
            // Validation runs on the finished object rather than on the arguments, so build throws
            // instead of returning an invalid instance.
            CertificateUpdateInfo result = new CertificateUpdateInfo(this);
            result.validate();
            return result;
        }
    }
}
