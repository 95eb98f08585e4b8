package com.samsung.android.authfw.pass.sdk.v2.message;

import android.os.ParcelFileDescriptor;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * CertificateP7VerifyInfo
 *
 * This class is used to verify an data with data sign ({@link CertificateP7SignInfo}).
 */
public class CertificateP7VerifyInfo implements Message {
    // PKCS#7 signed data to verify
    private final byte[] p7SignedData;

    // Result hash
    private final byte[] resultHash;

    /**
     * Data sharing object containing large plain data
     */
    private final ParcelFileDescriptor largePlainData;

    /**
     * The constructor does no checks; build() validates right after it. The arrays and the
     * descriptor are kept as given, not copied.
     */
    private CertificateP7VerifyInfo(Builder builder) {
        this.p7SignedData = builder.p7SignedData;
        this.resultHash = builder.resultHash;
        this.largePlainData = builder.largePlainData;
    }

    /**
     * This method is used to create an instance of CertificateP7VerifyInfo by the json format string.
     *
     * @param json the string json format of CertificateP7VerifyInfo
     * @return the {@link CertificateP7VerifyInfo} object
     */
    public static CertificateP7VerifyInfo fromJson(String json) {
        CertificateP7VerifyInfo info;
        try {
            // Gson fills the fields without going through the Builder, so nothing is checked until
            // validate() below.
            info = GsonHelper.fromJson(json, CertificateP7VerifyInfo.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException exception) {
            // Any of these parse failures reaches the caller as one IllegalArgumentException, with
            // the original exception kept as its cause.
            throw new IllegalArgumentException(exception);
        }
        // Rejects JSON that parsed but has no p7SignedData or an empty one.
        info.validate();
        return info;
    }

    /**
     * This method is used to create an instance of CertificateP7VerifyInfo.Builder.
     *
     * @param p7SignedData the PKCS#7 signed data to verify
     * @param resultHash the result hash
     * @param largePlainData the data sharing object containing large plain data
     * @return the {@link Builder} object
     */
    public static Builder newBuilder(@NonNull byte[] p7SignedData, @NonNull byte[] resultHash, @Nullable ParcelFileDescriptor largePlainData) {
        // This only forwards the arguments. No check runs until build().
        return new Builder(p7SignedData, resultHash, largePlainData);
    }

    /**
     * Return data sharing object containing large plain data
     *
     * @return large data containing plain data, if exists. Null otherwise.
     */
    public ParcelFileDescriptor getLargePlainData() {
        // Returns the same descriptor that was passed in. Nothing in this class closes it.
        return largePlainData;
    }

    /**
     * Return data for verifying.
     *
     * @return data for verifying
     */
    public byte[] getP7SignedData() {
        return p7SignedData;
    }

    /**
     * Return the result hash.
     *
     * @return the result hash
     */
    public byte[] getResultHash() {
        return resultHash;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    /**
     * Only p7SignedData is checked: it must be non-null with at least one byte. resultHash may be
     * null or empty, and largePlainData may be null.
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(p7SignedData != null && p7SignedData.length != 0, "p7SignedData is invalid");
    }

    public static final class Builder implements Message.Builder {
        /**
         * Data for verifying
         **/
        private final byte[] p7SignedData;

        /**
         * Result hash
         **/
        private final byte[] resultHash;

        /**
         * Data sharing object containing plain data
         **/
        private final ParcelFileDescriptor largePlainData;

        public Builder(@NonNull byte[] p7SignedData, @NonNull byte[] resultHash, @Nullable ParcelFileDescriptor largePlainData) {
            this.p7SignedData = p7SignedData;
            this.resultHash = resultHash;
            this.largePlainData = largePlainData;
        }

        @Override
        public CertificateP7VerifyInfo build() {
            CertificateP7VerifyInfo request = new CertificateP7VerifyInfo(this);
            // Because build() validates, every built instance meets the rules of validate().
            request.validate();
            return request;
        }
    }
}
