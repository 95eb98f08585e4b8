package com.samsung.android.authfw.pass.sdk.v2.message;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * CertificateResponse object
 *
 * This class is used to notice the result of an certificate operation.
 */
public class CertificateResponse implements Message {
    // Certificate operation code
    private final String certificateCode;

    // Error code of the operation
    private final int errorCode;

    // Optional additional result
    private final String additionalResult;

    private CertificateResponse(Builder builder) {
        this.certificateCode = builder.certificateCode;
        this.errorCode = builder.errorCode;
        this.additionalResult = builder.additionalResult;
    }

    /**
     * This method is used to create an instance of CertificateResponse by the json format string.
     *
     * @param json the string json format of CertificateResponse
     * @return the {@link CertificateResponse} object
     */
    public static CertificateResponse fromJson(String json) {
        CertificateResponse response;
        try {
            // Gson fills the fields without going through the Builder, so nothing is checked until
            // validate() below.
            response = GsonHelper.fromJson(json, CertificateResponse.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException exception) {
            // Any of these parse failures reaches the caller as one IllegalArgumentException, with
            // the original exception kept as its cause.
            throw new IllegalArgumentException(exception);
        }
        response.validate();
        return response;
    }

    /**
     * This method is used to create an instance of CertificateResponse.Builder.
     *
     * @param certificateCode the operation this response answers
     * @param errorCode the error code of the operation
     *
     * @return the {@link Builder} object
     */
    public static Builder newBuilder(@CertificateRequest.CertificateOperation String certificateCode, int errorCode) {
        return new Builder(certificateCode, errorCode);
    }

    /**
     * Return additional result.
     *
     * @return additional result
     */
    @Nullable
    public String getAdditionalResult() {
        return additionalResult;
    }

    /**
     * Return certificate code.
     *
     * @return certificate code
     */
    public String getCertificateCode() {
        return certificateCode;
    }

    /**
     * Return error code.
     *
     * @return error code
     */
    public int getErrorCode() {
        return errorCode;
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
     * Only the code is checked, against the list shared with CertificateRequest. errorCode may be
     * any int, and additionalResult may be null.
     */
    @Override
    public void validate() {
        Preconditions.checkArgument(CertificateRequest.OPERATION_LIST.contains(certificateCode), "certificationCode is invalid");
    }

    public static final class Builder implements Message.Builder {
        private final String certificateCode;
        private final int errorCode;
        /**
         * This stays null unless setAdditionalResult is called. If it is called more than once,
         * the last value wins.
         */
        private String additionalResult = null;

        /**
         * The constructor is private, so code outside this class gets a Builder through
         * newBuilder().
         */
        private Builder(@CertificateRequest.CertificateOperation String certificateCode, int errorCode) {
            this.certificateCode = certificateCode;
            this.errorCode = errorCode;
        }

        @Override
        public CertificateResponse build() {
            CertificateResponse response = new CertificateResponse(this);
            // Because build() validates, every built instance carries a code from the accepted
            // list.
            response.validate();
            return response;
        }

        public Builder setAdditionalResult(@NonNull String additionalResult) {
            this.additionalResult = additionalResult;
            return this;
        }
    }
}
