package com.samsung.android.samsungpass.passservice.Operation.Cmp;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.args.Arguments;
import com.samsung.android.authfw.pass.common.args.JsonHelper;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;

/**
 * Data class for Additional Result.
 */
public class AdditionalResult implements Arguments {

    /**
     * With Gson's default naming these field names become JSON keys, so renaming them changes the
     * JSON format.
     */
    private String SubjectDN = null;

    private String ErrorMessage = null;

    private AdditionalResult(@NonNull Builder builder) {
        SubjectDN = Builder.getSubjectDn(builder);
        ErrorMessage = Builder.getErrorMessage(builder);
    }

    /**
     * Creates a new {@link Builder}.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Returns a {@link AdditionalResult} instance constructed from a JSON expression.
     *
     * @throws IllegalArgumentException if the provided expression is ill-formed
     */
    public static AdditionalResult fromJson(String jsonExpression) {
        // Parse errors are rethrown as IllegalArgumentException; a null parse result is returned
        // as is, without validation.
        final AdditionalResult inst;
        try {
            inst = GsonHelper.fromJson(jsonExpression, (Type) AdditionalResult.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        if(inst != null) {
            inst.validate();
        }
        return inst;
    }

    /**
     * Returns JSON representation of this instance.
     */
    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        // At least one of the two fields must be set; setting both is allowed.
        if (SubjectDN == null && ErrorMessage == null) {
            throw new IllegalStateException("data is null");
        }
    }

    /**
     * Builder for an immutable {@link AdditionalResult} instance.
     */
    public static final class Builder implements Arguments.Builder {

        private String SubjectDN = null;
        private String ErrorMessage = null;

        private Builder() {
        }

        private static String getErrorMessage(Builder builder) {
            return builder.ErrorMessage;
        }

        private static String getSubjectDn(Builder builder) {
            return builder.SubjectDN;
        }

        /**
         * Builds an immutable {@link AdditionalResult} instance based on the current state.
         *
         * @throws IllegalStateException       runtime-validation failure
         */
        @Override
        public AdditionalResult build() {
            // Validation runs here, so a Builder with neither field set throws
            // IllegalStateException instead of returning an empty result.
            AdditionalResult result = new AdditionalResult(this);
            result.validate();
            return result;
        }

        public Builder setSubjectDn(String subjectDn) {
            this.SubjectDN = subjectDn;
            return this;
        }

        public Builder setErrorMessage(String errorMessage) {
            this.ErrorMessage = errorMessage;
            return this;
        }
    }
}
