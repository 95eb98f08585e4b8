package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * CertificateRequest class
 *
 * This class is used to set the type of certificate operation and additional parameter.
 */
public class CertificateRequest implements Message {
    /**
     * This is the set of accepted operation codes. Both this class and
     * CertificateResponse.validate() check against it with equals. A new CertificateOperation
     * constant must also be added here, or both validate() methods reject it. The field is static,
     * non-final and visible to the whole package, so changing its contents changes what both
     * classes accept.
     */
    static ArrayList<String> OPERATION_LIST;

    static {
        OPERATION_LIST = new ArrayList<>();
        OPERATION_LIST.add(CertificateOperation.CERTIFICATE_ISSUE);
        OPERATION_LIST.add(CertificateOperation.CERTIFICATE_RE_ISSUE);
        OPERATION_LIST.add(CertificateOperation.CERTIFICATE_REVOKE);
        OPERATION_LIST.add(CertificateOperation.CERTIFICATE_UPDATE);
        OPERATION_LIST.add(CertificateOperation.CERTIFICATE_ONLINE_VERIFY);
    }

    // Certificate operation code
    private final String certificateCode;

    // Additional info for the certificate operation, as json
    private final String certificateInfo;

    private CertificateRequest(Builder builder) {
        this.certificateCode = builder.certificateCode;
        this.certificateInfo = builder.certificateInfo;
    }

    /**
     * This method is used to create an instance of CertificateRequest by the json format string.
     *
     * @param json the string json format of CertificateRequest
     * @return the {@link CertificateRequest} object
     */
    public static CertificateRequest fromJson(String json) {
        CertificateRequest request;
        try {
            // Gson fills the fields without going through the Builder, so nothing is checked until
            // validate() below.
            request = GsonHelper.fromJson(json, CertificateRequest.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException exception) {
            // Any of these parse failures reaches the caller as one IllegalArgumentException, with
            // the original exception kept as its cause.
            throw new IllegalArgumentException(exception);
        }
        request.validate();
        return request;
    }

    /**
     * This method is used to create an instance of CertificateRequest.Builder.
     *
     * @param certificateCode the operation of this request
     * @param certificateInfo json string containing additional info for this request
     *
     * @return the {@link Builder} object
     */
    public static Builder newBuilder(@NonNull String certificateCode, @NonNull String certificateInfo) {
        return new Builder(certificateCode, certificateInfo);
    }

    /**
     * Return certificate operation code
     *
     * @return certificate operation code
     */
    public String getCertificateCode() {
        return certificateCode;
    }

    /**
     * Return info for the requested certificate operation
     *
     * @return info for the requested certificate operation
     */
    public String getCertificateInfo() {
        return certificateInfo;
    }

    @Override
    public String toJson() {
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public void validate() {
        // contains(null) is false, so a null code fails. The match is exact and case-sensitive, so
        // "CERTIFICATE_ISSUE" is rejected while "certificate_issue" passes.
        Preconditions.checkArgument(OPERATION_LIST.contains(certificateCode), "certificationCode is invalid");
        Preconditions.checkArgument(!TextUtils.isEmpty(certificateInfo), "certificateInfo is invalid");
    }

    /**
     * This marks which strings a parameter is meant to hold. It does no checking at run time;
     * validate() does.
     */
    public @interface CertificateOperation {
        String CERTIFICATE_ISSUE = "certificate_issue";
        String CERTIFICATE_RE_ISSUE = "certificate_re_issue";
        String CERTIFICATE_REVOKE = "certificate_revoke";
        String CERTIFICATE_UPDATE = "certificate_update";
        String CERTIFICATE_ONLINE_VERIFY = "certificate_online_verify";
    }

    ////////////////////////////////////////////////////////////////////
    // custom builder
    ////////////////////////////////////////////////////////////////////
    public static final class Builder implements Message.Builder {
        private final String certificateCode;
        private final String certificateInfo;

        /**
         * The constructor is private, so code outside this class gets a Builder through
         * newBuilder().
         */
        private Builder(@CertificateOperation String certificateCode, @NonNull String certificateInfo) {
            this.certificateCode = certificateCode;
            this.certificateInfo = certificateInfo;
        }

        @Override
        public CertificateRequest build() {
            CertificateRequest request = new CertificateRequest(this);
            request.validate();
            return request;
        }
    }
}
