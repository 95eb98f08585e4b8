/*
 * Describes a certificate issuance: algorithm, reference number, auth code, CA code and address,
 * an optional byte array and a certification token. Every value is passed at once to the Builder,
 * either through newBuilder or the public Builder constructor. build validates before returning,
 * and fromJson parses with GsonHelper and validates the same way. validate requires the five
 * string fields to be non-empty, and caCode and magicCode are never checked.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CertificateIssueInfo implements Message {

    private final String algorithm;
    private final String refNumber;
    private final String authCode;
    /**
     * Any int passes validation, including 0 and negative values.
     */
    private final int caCode;
    private final String caAddress;
    /**
     * Nullable and shared by reference: the builder, the message and getMagicCode all hold the
     * same array. A caller that changes its bytes after building therefore changes the message
     * too.
     */
    private final byte[] magicCode;
    private final String certificationToken;

    private CertificateIssueInfo(Builder builder) {
        this.algorithm = builder.algorithm;
        this.refNumber = builder.refNumber;
        this.authCode = builder.authCode;
        this.caCode = builder.caCode;
        this.caAddress = builder.caAddress;
        this.magicCode = builder.magicCode;
        this.certificationToken = builder.certificationToken;
    }

    /**
     * Parser failures become IllegalArgumentException. A parsed message must then pass the same
     * five non-empty string checks as a built one.
     */
    public static CertificateIssueInfo fromJson(String json) {
        CertificateIssueInfo message;
        try {
            message = GsonHelper.fromJson(json, CertificateIssueInfo.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        message.validate();
        return message;
    }

    /**
     * Equivalent to calling new Builder with identical arguments, because that constructor is
     * public here.
     */
    public static Builder newBuilder(@NonNull String algorithm, @NonNull String refNumber, @NonNull String authCode,
                                     int caCode, @NonNull String caAddress, @Nullable byte[] magicCode, @NonNull String certificationToken) {
        return new Builder(algorithm, refNumber, authCode, caCode, caAddress, magicCode, certificationToken);
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getCaAddress() {
        return caAddress;
    }

    public int getCaCode() {
        return caCode;
    }

    public String getCertificationToken() {
        return certificationToken;
    }

    public byte[] getMagicCode() {
        return magicCode;
    }

    public String getRefNumber() {
        return refNumber;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }


    /**
     * Returns the same string as toJson, so string concatenation yields every serialized field of
     * the message.
     */
    @Override
    public String toString() {
        return toJson();
    }

    /**
     * Checks run in field order and stop at the first failure. Example: with certificationToken ""
     * and every other string set, validation fails on the last check, while a null magicCode and a
     * caCode of 0 pass.
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(!TextUtils.isEmpty(algorithm), "algorithm is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(refNumber), "refNumber is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(authCode), "authCode is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(caAddress), "caAddress is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(certificationToken), "certificationToken is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final String algorithm;
        private final String refNumber;
        private final String authCode;
        private final int caCode;
        private final String caAddress;
        private final byte[] magicCode;
        private final String certificationToken;

        public Builder(@NonNull String algorithm, @NonNull String refNumber, @NonNull String authCode, int caCode,
                       @NonNull String caAddress, @Nullable byte[] magicCode, @NonNull String certificationToken) {
            this.algorithm = algorithm;
            this.refNumber = refNumber;
            this.authCode = authCode;
            this.caCode = caCode;
            this.caAddress = caAddress;
            this.magicCode = magicCode;
            this.certificationToken = certificationToken;
        }

        /**
         * Every built instance has passed validate, so holders can rely on the five strings being
         * non-empty.
         */
        @Override
        public CertificateIssueInfo build() {
            CertificateIssueInfo message = new CertificateIssueInfo(this);
            message.validate();
            return message;
        }
    }
}
