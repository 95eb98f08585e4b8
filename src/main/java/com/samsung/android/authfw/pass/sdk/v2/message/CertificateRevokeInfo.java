package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * CertificateRevokeInfo class
 *
 * This class is used to revoke a certificate.
 */
public class CertificateRevokeInfo implements Message {
    // data certificate to revoke
    private final byte[] encodedX509Certificate;

    // reason of revocation
    private final int revokeReason;

    // ca address to revoke certificate
    private final String caAddress;

    // magicCode for ca backend
    private final byte[] magicCode;

    // certificationToken for ca backend
    private final String certificationToken;


    /**
     * The constructor does no checks; build() validates right after it. The arrays are kept as
     * given, not copied.
     */
    private CertificateRevokeInfo(Builder builder) {
        this.encodedX509Certificate = builder.encodedX509Certificate;
        this.revokeReason = builder.revokeReason;
        this.caAddress = builder.caAddress;
        this.magicCode = builder.magicCode;
        this.certificationToken = builder.certificationToken;
    }

    /**
     * This method is used to create an instance of CertificateRevokeInfo by the json format string.
     *
     * @param json json string of CertificateRevokeInfo
     * @return the {@link CertificateRevokeInfo} object
     */
    public static CertificateRevokeInfo fromJson(String json) {
        CertificateRevokeInfo info;
        try {
            // Gson fills the fields without going through the Builder, so nothing is checked until
            // validate() below.
            info = GsonHelper.fromJson(json, CertificateRevokeInfo.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException exception) {
            // Any of these parse failures reaches the caller as one IllegalArgumentException, with
            // the original exception kept as its cause.
            throw new IllegalArgumentException(exception);
        }
        // Rejects JSON that parsed but lacks the certificate, caAddress or certificationToken.
        info.validate();
        return info;
    }

    /**
     * This method is used to create an instance of CertificateRevokeInfo.Builder.
     *
     * @param encodedX509Certificate certificate to revoke
     * @param revokeReason reason of revocation
     * @param caAddress address to revoke certificate
     * @param magicCode magicCode for authentication to CA backend, may be null
     * @param certificationToken certificationToken for ca authentication
     * @return the {@link Builder} object
     */
    public static Builder newBuilder(@NonNull byte[] encodedX509Certificate, int revokeReason, @NonNull String caAddress, @Nullable byte[] magicCode, @NonNull String certificationToken) {
        // This only forwards the arguments. No check runs until build().
        return new Builder(encodedX509Certificate, revokeReason, caAddress, magicCode, certificationToken);
    }

    /**
     * Return CA address to revoke certificate.
     *
     * @return CA address to revoke certficate.
     */
    public String getCaAddress() {
        return caAddress;
    }

    /**
     * Return certification token.
     *
     * @return certification token.
     */
    public String getCertificationToken() {
        return certificationToken;
    }

    /**
     * certificate to revoke.
     *
     * @return certificate to revoke.
     */
    public byte[] getEncodedX509Certificate() {
        return encodedX509Certificate;
    }

    /**
     * Return magic code for authentification for CA backend.
     *
     * @return magic code for authentification for CA backend.
     */
    public byte[] getMagicCode() {
        // May be null, since validate() does not require it.
        return magicCode;
    }

    /**
     * Return reason of revocation
     *
     * @return reason of revocation
     */
    public int getRevokeReason() {
        return revokeReason;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }

    /**
     * encodedX509Certificate is only checked for null, so an empty array passes, unlike the length
     * checks on p7SignedData elsewhere. caAddress and certificationToken must be non-null and
     * non-empty. revokeReason accepts any int, and magicCode may be null.
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(encodedX509Certificate != null, "encodedX509Certificate is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(caAddress), "caAddress is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(certificationToken), "certificationToken is invalid");
    }

    public static final class Builder implements Message.Builder {
        /**
         * Certificate to revoke.
         **/
        private final byte[] encodedX509Certificate;

        /**
         * Reason of revocation
         **/
        private final int revokeReason;

        /**
         * CA address to revoke certificate
         **/
        private final String caAddress;

        /**
         * Value for authentification for CA backend
         **/
        private final byte[] magicCode;

        /**
         * Token for authentification for CA backend
         **/
        private final String certificationToken;

        public Builder(@NonNull byte[] encodedX509Certificate, int revokeReason, @NonNull String caAddress, @Nullable byte[] magicCode, @NonNull String certificationToken) {
            this.encodedX509Certificate = encodedX509Certificate;
            this.revokeReason = revokeReason;
            this.caAddress = caAddress;
            this.magicCode = magicCode;
            this.certificationToken = certificationToken;
        }

        @Override
        public CertificateRevokeInfo build() {
            CertificateRevokeInfo request = new CertificateRevokeInfo(this);
            // Because build() validates, every built instance meets the rules of validate(). A bad
            // value is only reported here, not when the Builder is created.
            request.validate();
            return request;
        }
    }
}
