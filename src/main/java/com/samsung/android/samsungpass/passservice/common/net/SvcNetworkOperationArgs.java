/*
 * Holds the arguments for one service network operation as an immutable message that can be
 * written to and read from JSON. Values arrive either through newBuilder, which takes the five
 * required fields and lets setSeId add the optional SE id before build, or through fromJson. Both
 * paths end in validate, so any instance they return has a non-null operation type, app id, app
 * version, cert hash and body. SvcNetworkOperation reads these values through the getters when it
 * is constructed.
 */
package com.samsung.android.samsungpass.passservice.common.net;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class SvcNetworkOperationArgs implements Message {
    private final SvcNetworkOperationTypes operationType;
    private final String appId;
    private final String appVer;
    private final String appCertHash;
    private final String seId;
    private final String body;

    public static final class Builder implements Message.Builder {
        private final SvcNetworkOperationTypes operationType;
        private final String appId;
        private final String appVer;
        private final String appCertHash;
        private final String body;
        /**
         * This is the only non-final builder field. setSeId may be called any number of times
         * before build, the last value wins, and null is allowed.
         */
        private String seId;

        private Builder(SvcNetworkOperationTypes operationType,
                        @NonNull String appId,
                        @NonNull String appVer,
                        @NonNull String appCertHash,
                        @NonNull String body) {
            this.operationType = operationType;
            this.appId = appId;
            this.appVer = appVer;
            this.appCertHash = appCertHash;
            this.body = body;
            this.seId = null;
        }

        @Override
        public SvcNetworkOperationArgs build() {
            // The @NonNull annotations are not enforced at runtime, so build checks the copied
            // values before returning an object with a missing field.
            SvcNetworkOperationArgs args = new SvcNetworkOperationArgs(this);
            args.validate();
            return args;
        }

        public Builder setSeId(String seId) {
            this.seId = seId;
            return this;
        }
    }

    private SvcNetworkOperationArgs(Builder builder) {
        this.operationType = builder.operationType;
        this.appId = builder.appId;
        this.appVer = builder.appVer;
        this.appCertHash = builder.appCertHash;
        this.seId = builder.seId;
        this.body = builder.body;
    }

    @NonNull
    public static SvcNetworkOperationArgs fromJson(String jsonArgs) {
        SvcNetworkOperationArgs args;
        try {
            // Gson fills the fields by reflection rather than through the private constructor, so
            // keys missing from the JSON leave fields null until validate below.
            args = GsonHelper.getGson().fromJson(jsonArgs, SvcNetworkOperationArgs.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException exception) {
            // Each of these parse failures is reported as IllegalArgumentException, with the
            // original exception as its cause.
            throw new IllegalArgumentException(exception);
        }
        // Gson returns null rather than throwing for null or empty input, and that case is caught
        // here.
        if (args == null) {
            throw new IllegalArgumentException("jsonArgs is empty");
        }
        args.validate();
        return args;
    }

    @NonNull
    public static Builder newBuilder(SvcNetworkOperationTypes operationType,
                                     @NonNull String appId,
                                     @NonNull String appVer,
                                     @NonNull String appCertHash,
                                     @NonNull String body) {
        return new Builder(operationType, appId, appVer, appCertHash, body);
    }

    @NonNull
    public String getAppCertHash() {
        return appCertHash;
    }

    @NonNull
    public String getAppId() {
        return appId;
    }

    @NonNull
    public String getAppVer() {
        return appVer;
    }

    @NonNull
    public String getBody() {
        return body;
    }

    @NonNull
    public SvcNetworkOperationTypes getOperationType() {
        return operationType;
    }

    @Nullable
    public String getSeId() {
        return seId;
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public String toString() {
        // toString returns this same JSON, so every field, including body, appears wherever the
        // object is printed.
        return toJson();
    }

    @Override
    public void validate() {
        // seId is not checked because it is optional. The other fields only have to be non-null,
        // and their content is not checked, so an empty string passes.
        Preconditions.check(this.operationType != null, "operationType is invalid");
        Preconditions.check(this.appId != null, "appId is invalid");
        Preconditions.check(this.appVer != null, "appVer is invalid");
        Preconditions.check(this.appCertHash != null, "appCerthash is invalid");
        Preconditions.check(this.body != null, "body is invalid");
    }
}
