/*
 * Reports the outcome of an operation: a required operation code and error code, plus five
 * optional strings such as the authentication result, tokens and a callback response. Instances
 * come from newBuilder(operationCode, errorCode) with chained setters, or from fromJson, and
 * toJson writes them through the Gson in JsonHelper. validate checks nothing, so any mix of codes
 * and null strings is accepted; only JSON that fails to parse or parses to null is rejected.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public class ResultDataArgs implements Arguments {
    private final String additionalData;
    private final String authenticateResult;
    private final String callbackUrlResponse;
    private final int errorCode;
    private final int operationCode;
    private final String saDataSecretKey;
    private final String simpleLoginAuthToken;

    /**
     * The two ints are fixed when the builder is created, while the five strings start null and
     * are each overwritten by their own setter, which returns the same builder for chaining.
     */
    public static final class Builder implements Arguments.Builder {
        private String additionalData;
        private String authenticateResult;
        private String callbackUrlResponse;
        private int errorCode;
        private int operationCode;
        private String saDataSecretKey;
        private String simpleLoginAuthToken;

        public Builder setAdditionalData(String additionalData) {
            this.additionalData = additionalData;
            return this;
        }

        private Builder(int operationCode, int errorCode) {
            this.operationCode = operationCode;
            this.errorCode = errorCode;
            this.authenticateResult = null;
            this.additionalData = null;
            this.saDataSecretKey = null;
            this.simpleLoginAuthToken = null;
            this.callbackUrlResponse = null;
        }

        @Override
        public ResultDataArgs build() {
            ResultDataArgs resultDataArgs = new ResultDataArgs(this);
            resultDataArgs.validate();
            return resultDataArgs;
        }

        public Builder setSaDataSecretKey(String saDataSecretKey) {
            this.saDataSecretKey = saDataSecretKey;
            return this;
        }

        public Builder setSimpleLoginAuthToken(String simpleLoginAuthToken) {
            this.simpleLoginAuthToken = simpleLoginAuthToken;
            return this;
        }

        public Builder setAuthenticateResult(String authenticateResult) {
            this.authenticateResult = authenticateResult;
            return this;
        }

        public Builder setCallbackUrlResponse(String callbackUrlResponse) {
            this.callbackUrlResponse = callbackUrlResponse;
            return this;
        }
    }

    @Override
    public String toJson() {
        // Gson skips null strings but always writes both ints, so an object built from codes 3 and
        // 0 with no setters serializes to just operationCode and errorCode.
        return JsonHelper.getGson().toJson(this);
    }

    private ResultDataArgs(Builder builder) {
        this.operationCode = builder.operationCode;
        this.errorCode = builder.errorCode;
        this.authenticateResult = builder.authenticateResult;
        this.saDataSecretKey = builder.saDataSecretKey;
        this.additionalData = builder.additionalData;
        this.simpleLoginAuthToken = builder.simpleLoginAuthToken;
        this.callbackUrlResponse = builder.callbackUrlResponse;
    }

    public static ResultDataArgs fromJson(String json) {
        ResultDataArgs resultDataArgs;
        // Gson sets the final fields by reflection; if errorCode or operationCode is absent from
        // the JSON, it reads as 0, and each parse or cast failure is wrapped as
        // IllegalArgumentException.
        try {
            resultDataArgs = JsonHelper.fromJson(json, ResultDataArgs.class);
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        // A null result, which Gson returns for empty input, becomes an error here instead of
        // being passed on.
        if (resultDataArgs == null) {
            throw new IllegalArgumentException("json is empty");
        }
        resultDataArgs.validate();
        return resultDataArgs;
    }

    /**
     * Both codes are required here, and nothing can change them after this call.
     */
    public static Builder newBuilder(int operationCode, int errorCode) {
        return new Builder(operationCode, errorCode);
    }

    public int getOperationCode() {
        return this.operationCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getAuthenticateResult() {
        return this.authenticateResult;
    }

    public String getSaDataSecretKey() {
        return this.saDataSecretKey;
    }

    public String getSimpleLoginAuthToken() {
        return this.simpleLoginAuthToken;
    }

    public String getCallbackUrlResponse() {
        return this.callbackUrlResponse;
    }

    public String getAdditionalData() {
        return this.additionalData;
    }

    @Override
    public void validate() {
    }

    /**
     * Unlike its siblings, this toString does not reuse toJson: it lists all seven fields in fixed
     * order and prints unset strings as the word null instead of leaving them out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ResultDataArgs{");
        sb.append("operationCode = " + this.operationCode);
        sb.append(", errorCode = " + this.errorCode);
        sb.append(", authenticateResult = " + this.authenticateResult);
        sb.append(", saDataSecretKey = " + this.saDataSecretKey);
        sb.append(", simpleLoginAuthToken = " + this.simpleLoginAuthToken);
        sb.append(", callbackUrlResponse = " + this.callbackUrlResponse);
        sb.append(", additionalData = " + this.additionalData);
        sb.append("}");
        return sb.toString();
    }
}
