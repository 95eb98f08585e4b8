/*
 * Carries one operation request: an operation code from a fixed set of six strings, an operation
 * string and an RpInfo. It is built through Builder or read from JSON. Callers get a Builder from
 * newBuilder, and build() creates the request, draws a fresh request code and runs validate()
 * before returning it. fromJson takes the other path: GsonHelper parses the text, four parser
 * exception types become IllegalArgumentException, and validate() runs on the result.
 * SamsungPassResponse.validate() checks codes against the same static list of accepted codes.
 */
package com.samsung.android.authfw.pass.sdk.v2.message;

import android.text.TextUtils;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Random;

public class SamsungPassRequest
        implements Message
{
    public static final String KEY_SAMSUNG_PASS_REQUEST = "key_samsung_pass_request";
    /**
     * Filled once by the static block below with the six accepted codes. contains() is exact and
     * case-sensitive, so "operation_authentication" passes and "OPERATION_AUTHENTICATION" fails.
     * It is package-visible, and SamsungPassResponse reads it too.
     */
    static ArrayList<String> PASS_OPERATION_LIST;
    /**
     * Not taken from the Builder; each construction draws its own value, and getRequestCode()
     * returns it.
     */
    private final int requestCode;
    @Operation
    private final String operationCode;
    @NonNull
    private final String operation;
    @NonNull
    private final RpInfo rpInfo;

    static
    {
        SamsungPassRequest.PASS_OPERATION_LIST = new ArrayList<>();
        SamsungPassRequest.PASS_OPERATION_LIST.add("operation_authentication");
        SamsungPassRequest.PASS_OPERATION_LIST.add("operation_authentication_sign");
        SamsungPassRequest.PASS_OPERATION_LIST.add("operation_certificate");
        SamsungPassRequest.PASS_OPERATION_LIST.add("operation_certificate_p7sign");
        SamsungPassRequest.PASS_OPERATION_LIST.add("operation_certificate_p7verify");
        SamsungPassRequest.PASS_OPERATION_LIST.add("operation_simple_log_in");
    }

    // The tag parameter only tells this constructor apart from the private one.
    public SamsungPassRequest(final Builder builder, final SamsungPassRequestCtorTag tag) {
        // Delegates with no checks of its own. validate() runs only when build() or fromJson calls
        // it, so calling this constructor directly yields an unchecked object.
        this(builder);
    }

    private SamsungPassRequest(final Builder builder) {
        // nextInt(Integer.MAX_VALUE) returns a value from 0 up to 2147483646 inclusive, so the
        // request code is never negative.
        this.requestCode = new Random(System.currentTimeMillis()).nextInt(Integer.MAX_VALUE);
        this.operationCode = Builder.readOperationCode(builder);
        this.operation = Builder.readOperation(builder);
        this.rpInfo = Builder.readRpInfo(builder);
    }

    public static SamsungPassRequest fromJson(final String json) {
        SamsungPassRequest samsungPassRequest;
        try {
            // Each of the four caught exceptions is rethrown as IllegalArgumentException with the
            // original as its cause. validate() sits after the try, so its own failures are not
            // rewrapped.
            samsungPassRequest = GsonHelper.fromJson(json, SamsungPassRequest.class);
        }
        catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        }
        catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        }
        catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        samsungPassRequest.validate();
        return samsungPassRequest;
    }

    public static Builder newBuilder(@Operation final String operationCode, @NonNull final String operation, @NonNull final RpInfo rpInfo) {
        // The null tag is ignored; the public Builder constructor only forwards the other three
        // values.
        return new Builder(operationCode, operation, rpInfo, null);
    }

    @NonNull
    public String getOperation() {
        return this.operation;
    }

    @Operation
    public String getOperationCode() {
        return this.operationCode;
    }

    public int getRequestCode() {
        return this.requestCode;
    }

    @NonNull
    public RpInfo getRpInfo() {
        return this.rpInfo;
    }

    @Override
    public String toJson() {
        // Serialises every field, requestCode included, with the Gson instance from GsonHelper.
        // toString below returns the same text.
        return GsonHelper.getGson().toJson(this);
    }

    @Override
    public String toString() {
        return this.toJson();
    }

    @Override
    public void validate() {
        // Rejects a null or empty code and any code missing from PASS_OPERATION_LIST. For a null
        // code the message reads "OperationCode is invalid [null]".
        Preconditions.checkArgument(!TextUtils.isEmpty(this.operationCode) && SamsungPassRequest.PASS_OPERATION_LIST.contains(this.operationCode), "OperationCode is invalid [" + this.operationCode + "]");
        // The operation string only has to be non-null and non-empty; its content is compared with
        // nothing.
        Preconditions.checkArgument(!TextUtils.isEmpty(this.operation), "operation is invalid");
    }

    /**
     * Holds the three values until build(). It has no setters, so all three come from its
     * constructor.
     */
    public static final class Builder implements Message.Builder
    {
        private String operation;
        private String operationCode;
        private RpInfo rpInfo;

        // The tag parameter only tells this constructor apart from the private one.
        public Builder(final String operationCode, final String operation, final RpInfo rpInfo, final SamsungPassRequestBuilderCtorTag tag) {
            this(operationCode, operation, rpInfo);
        }

        private Builder(@NonNull final String operationCode, @NonNull final String operation, @NonNull final RpInfo rpInfo) {
            this.operationCode = operationCode;
            this.operation = operation;
            this.rpInfo = rpInfo;
        }

        @Override
        public SamsungPassRequest build() {
            // Validates before handing the request out, so a code outside the list makes build()
            // throw instead of returning.
            final SamsungPassRequest samsungPassRequest = new SamsungPassRequest(this, null);
            samsungPassRequest.validate();
            return samsungPassRequest;
        }

        /**
         * These read methods are how the private request constructor copies each field out of a
         * Builder.
         */
        public static String readOperation(final Builder builder) {
            return builder.operation;
        }

        public static String readOperationCode(final Builder builder) {
            return builder.operationCode;
        }

        public static RpInfo readRpInfo(final Builder builder) {
            return builder.rpInfo;
        }
    }

    /**
     * The six constants match the strings in PASS_OPERATION_LIST. A new code must be added in both
     * places, or validate() rejects it.
     */
    public @interface Operation {
        String OPERATION_AUTHENTICATION = "operation_authentication";
        String OPERATION_AUTHENTICATION_SIGN = "operation_authentication_sign";
        String OPERATION_CERTIFICATE = "operation_certificate";
        String OPERATION_CERTIFICATE_P7SIGN = "operation_certificate_p7sign";
        String OPERATION_CERTIFICATE_P7VERIFY = "operation_certificate_p7verify";
        String OPERATION_SIMPLE_LOG_IN = "operation_simple_log_in";
    }
}
