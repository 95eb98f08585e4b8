package com.samsung.android.authfw.pass.sdk.v2.message;

import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * CertificateP7SignInfo class
 *
 * This class is used to sign a data with certificate.
 */
public class CertificateP7SignInfo implements Message {
    // Algorithm of data signing
    private final String algorithm;

    // Authenticator information to sign
    private final String authenticator;

    // Certificate token information to sign
    private final String certTokenJson;

    // Additional parameters for backend of signing.
    private final String additionalDataJson;

    // Certificate which is provisioned from by x509 certificate.
    private final byte[] encodedX509Certificate;

    /**
     * Plain data to include PKCS#7 SignedData.
     * For larger plainData, use {@link #largePlainData}.
     */
    private final byte[] plainData;

    /**
     * Data sharing object containing large plain data.
     */
    private final ParcelFileDescriptor largePlainData;

    /**
     * If true, the sign data will contain the detached signature
     */
    private final boolean detachedMode;

    /**
     * The constructor does no checks; build() validates right after it. The byte arrays and the
     * descriptor are kept as given, not copied.
     */
    private CertificateP7SignInfo(Builder builder) {
        this.algorithm = builder.algorithm;
        this.authenticator = builder.authenticator;
        this.certTokenJson = builder.certTokenJson;
        this.additionalDataJson = builder.additionalDataJson;
        this.encodedX509Certificate = builder.encodedX509Certificate;
        this.plainData = builder.plainData;
        this.largePlainData = builder.largePlainData;
        this.detachedMode = builder.detachedMode;
    }

    /**
     * This method is used to create an instance of CertificateP7SignInfo by the json format string.
     *
     * @param json the string json format of CertificateP7SignInfo
     * @return the {@link CertificateP7SignInfo} object
     */
    public static CertificateP7SignInfo fromJson(String json) {
        CertificateP7SignInfo info;
        try {
            // Gson fills the fields without going through the Builder, so nothing is checked until
            // validate() below.
            info = GsonHelper.fromJson(json, CertificateP7SignInfo.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException exception) {
            // Any of these parse failures reaches the caller as one IllegalArgumentException, with
            // the original exception kept as its cause.
            throw new IllegalArgumentException(exception);
        }
        // Rejects JSON that parsed but lacks algorithm, certTokenJson or additionalDataJson.
        info.validate();
        return info;
    }

    /**
     * This method is used to create an instance of CertificateP7SignInfo.Builder.
     *
     * @param algorithm the algorithm of data signing
     * @param authenticator the authenticator information
     * @param certTokenJson certificate token information to sign
     * @param additionalDataJson the additional parameters for backend of signing
     * @param encodedX509Certificate certificate which is provisioned from by x509 certificate
     * @param plainData include to PKCS#7 SignedData
     * @param largePlainData include to PKCS#7 SignedData, for large plain data
     * @param detachedMode whether the sign data contains the detached signature
     * @return the {@link Builder} object
     */
    public static Builder newBuilder(@NonNull String algorithm, @NonNull String authenticator, @NonNull String certTokenJson,
                                     @NonNull String additionalDataJson, @Nullable byte[] encodedX509Certificate,
                                     @Nullable byte[] plainData, @Nullable ParcelFileDescriptor largePlainData,
                                     boolean detachedMode) {
        // This only forwards the arguments. No check runs until build().
        return new CertificateP7SignInfo.Builder(algorithm, authenticator, certTokenJson, additionalDataJson, encodedX509Certificate, plainData, largePlainData, detachedMode);
    }

    /**
     * Return additional parameters for backend of signing
     *
     * @return the additional parameters for backend of signing
     */
    public String getAdditionalDataJson() {
        return additionalDataJson;
    }

    /**
     * Return algorithm of data signing
     *
     * @return algorithm of data signing
     */
    public String getAlgorithm() {
        return algorithm;
    }

    /**
     * Return authenticator information to sign
     *
     * @return authenticator information to sign
     */
    public String getAuthenticator() {
        return authenticator;
    }

    /**
     * Return certificate token information to sign
     *
     * @return certificate token information to sign
     */
    public String getCertTokenJson() {
        return certTokenJson;
    }

    /**
     * Return detached mode type
     *
     * @return detached mode type
     */
    public boolean getDetachedMode() {
        return detachedMode;
    }

    /**
     * Return certificate which is provisioned from by x509 certificate
     *
     * @return certificate which is provisioned from by x509 certificate
     */
    public byte[] getEncodedX509Certificate() {
        return encodedX509Certificate;
    }

    /**
     * Return data sharing object containing large plain data
     * @return large data containing plain data, if exists. Null otherwise.
     */
    public ParcelFileDescriptor getLargePlainData() {
        // Returns the same descriptor that was passed in. Nothing in this class closes it, so
        // whoever opened it still owns it.
        return largePlainData;
    }

    /**
     * Return plain data, if exists.
     * @return plain data, if not sharing file, Null otherwise.
     */
    public byte[] getPlainData() {
        // Returns the stored array itself, not a copy. May be null, for example when the data
        // comes through largePlainData.
        return plainData;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    /**
     * Only algorithm, certTokenJson and additionalDataJson are checked, each for non-null and
     * non-empty. A null or empty authenticator passes. encodedX509Certificate, plainData and
     * largePlainData may all be null, and nothing here requires either plainData or largePlainData
     * to be set. detachedMode accepts either value.
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(!TextUtils.isEmpty(algorithm), "algorithm is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(certTokenJson), "certTokenJson is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(additionalDataJson), "additionalDataJson is invalid");
    }

    public static final class Builder implements Message.Builder {
        /**
         * Algorithm of data signing
         **/
        private final String algorithm;

        /**
         * Authenticator information to sign
         **/
        private final String authenticator;

        /**
         * Certificate token information to sign
         **/
        private final String certTokenJson;

        /**
         * Additional parameters for backend of signing.
         **/
        private final String additionalDataJson;

        /**
         * Certificate which is provisioned from by x509 certificate.
         **/
        private final byte[] encodedX509Certificate;

        /**
         * Plain data to include to PKCS#7 SignedData.
         * For larger plainData, use largePlainData field.
         **/
        private final byte[] plainData;

        /**
         * Data sharing object containing large plain data.
         **/
        private final ParcelFileDescriptor largePlainData;

        /**
         * If true, the sign data will contain the detached signature
         **/
        private final boolean detachedMode;

        public Builder(@NonNull String algorithm, @NonNull String authenticator, @NonNull String certTokenJson,
                        @NonNull String additionalDataJson, @Nullable byte[] encodedX509Certificate,
                        @Nullable byte[] plainData, @Nullable ParcelFileDescriptor largePlainData, boolean detachedMode) {
            this.algorithm = algorithm;
            this.authenticator = authenticator;
            this.certTokenJson = certTokenJson;
            this.additionalDataJson = additionalDataJson;
            this.encodedX509Certificate = encodedX509Certificate;
            this.plainData = plainData;
            this.largePlainData = largePlainData;
            this.detachedMode = detachedMode;
        }

        @Override
        public CertificateP7SignInfo build() {
            CertificateP7SignInfo request = new CertificateP7SignInfo(this);
            // Because build() validates, every built instance meets the rules of validate(). A bad
            // value is only reported here, not when the Builder is created.
            request.validate();
            return request;
        }
    }
}
