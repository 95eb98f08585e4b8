package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * CertificateOnlineVerifyInfo
 *
 * This class is used to set the certificate verification host address and to verify options.
 */
public class CertificateOnlineVerifyInfo implements Message {
    // PKCS#7 format of certificate bundle
    private final byte[] p7SignedData;

    // Verify options of main CA.
    private final int caCode;

    // CA address to verify certificate
    private final String ocspAddress;

    // Additional parameters for backend of verifying.
    private final String additionalDataJson;

    /**
     * The constructor does no checks; build() runs validate() right after it. Arrays are kept by
     * reference, not copied, so later changes by the caller show up here.
     */
    private CertificateOnlineVerifyInfo(Builder builder) {
        this.p7SignedData = builder.p7SignedData;
        this.caCode = builder.caCode;
        this.ocspAddress = builder.ocspAddress;
        this.additionalDataJson = builder.additionalDataJson;
    }

    /**
     * This method is used to create an instance of CertificateOnlineVerifyInfo by the json format string.
     *
     * @param json the string json format of CertificateOnlineVerifyInfo
     * @return the {@link CertificateOnlineVerifyInfo} object
     */
    public static CertificateOnlineVerifyInfo fromJson(String json) {
        CertificateOnlineVerifyInfo info;
        try {
            // Gson fills the fields without going through the Builder, so nothing is checked until
            // validate() below.
            info = GsonHelper.fromJson(json, CertificateOnlineVerifyInfo.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException exception) {
            // Any of these parse failures reaches the caller as one IllegalArgumentException, with
            // the original exception kept as its cause.
            throw new IllegalArgumentException(exception);
        }
        // Rejects JSON that parsed but has no usable p7SignedData or ocspAddress.
        info.validate();
        return info;
    }

    /**
     * This method is used to create an instance of CertificateOnlineVerifyInfo.Builder.
     *
     * @param p7SignedData the p7SignedData
     * @param caCode code of verify options
     * @param ocspAddress address for certificate verify
     * @param additionalDataJson additional parameters for backend of verifying
     * @return the {@link Builder} object
     */
    public static Builder newBuilder(@NonNull byte[] p7SignedData, int caCode, @NonNull String ocspAddress, @Nullable String additionalDataJson) {
        return new Builder(p7SignedData, caCode, ocspAddress, additionalDataJson);
    }

    /**
     * Return additional parameters for backend of verifying.
     *
     * @return the additional parameters for backend of verifying
     */
    @Nullable
    public String getAdditionalDataJson() {
        return additionalDataJson;
    }

    /**
     * Return code of verify options.
     *
     * @return the code of verify options
     */
    public int getCaCode() {
        return caCode;
    }

    /**
     * Return address for certificate verify.
     *
     * @return address for certificate verify
     */
    public String getOcspAddress() {
        return ocspAddress;
    }

    /**
     * Return the p7SignedData.
     *
     * @return the p7SignedData
     */
    public byte[] getP7SignedData() {
        return p7SignedData;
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
     * p7SignedData must be non-null with at least one byte, and ocspAddress must be non-null and
     * non-empty (TextUtils.isEmpty covers both). caCode accepts any int, and additionalDataJson
     * may be null.
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(p7SignedData != null && p7SignedData.length != 0, "p7SignedData is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(ocspAddress), "ocspAddress is invalid");
    }

    public static final class Builder implements Message.Builder {
        /**
         * CA address to verify certificate
         **/
        private final String ocspAddress;

        /**
         * Code of verify options
         **/
        private final int caCode;

        /**
         * PKCS#7 format of certificate bundle
         **/
        private final byte[] p7SignedData;

        /**
         * Additional parameters for backend of verifying.
         **/
        private final String additionalDataJson;

        public Builder(@NonNull byte[] p7SignedData, int caCode, @NonNull String ocspAddress, @Nullable String additionalDataJson) {
            this.p7SignedData = p7SignedData;
            this.caCode = caCode;
            this.ocspAddress = ocspAddress;
            this.additionalDataJson = additionalDataJson;
        }

        @Override
        public CertificateOnlineVerifyInfo build() {
            CertificateOnlineVerifyInfo request = new CertificateOnlineVerifyInfo(this);
            // Because build() validates, every built instance meets the rules of validate(). A bad
            // value is only reported here, not when the Builder is created.
            request.validate();
            return request;
        }
    }
}
