/*
 * Describes a requested operation as an immutable message holding an operation code, a protocol
 * version, the calling app id and package name, and an optional argument string. Callers create it
 * with newBuilder, may add arguments with setArguments, and then call build. fromJson rebuilds one
 * from JSON text through JsonHelper. build and fromJson both run validate before returning, which
 * requires a known OperationCode and a non-empty appId and pkgName.
 */
package com.samsung.android.authfw.pass.common.message.process;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.authfw.pass.common.message.Message;
import com.samsung.android.authfw.pass.common.message.Version;
import com.samsung.android.authfw.pass.common.message.type.OperationCode;
import com.samsung.android.authfw.pass.common.utils.JsonHelper;
import com.samsung.android.authfw.pass.common.utils.Preconditions;

public class Operation implements Message {

    private final String opCode;
    private final Version version;
    private final String appId;
    private final String pkgName;
    /**
     * Optional payload that is null unless setArguments is called; validate never inspects it.
     */
    private final String arguments;

    private Operation(String opCode, Version version, String appId, String pkgName, String arguments) {
        this.opCode = opCode;
        this.version = version;
        this.appId = appId;
        this.pkgName = pkgName;
        this.arguments = arguments;
    }

    public static Builder newBuilder(String opCode, String appId, String pkgName) {
        return new Builder(opCode, appId, pkgName);
    }

    @Override
    public String toJson() {
        return JsonHelper.toJson(this);
    }

    /**
     * Parser exceptions become IllegalArgumentException with the original as cause. A null parse
     * result instead fails through Preconditions.checkState, so the two cases do not share an
     * exception path.
     */
    public static Operation fromJson(String json) {
        Operation operation;
        try {
            operation = JsonHelper.fromJson(json, Operation.class);
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        Preconditions.checkState(operation != null, "gson.fromJson() return NULL");

        // Gson populates the fields without going through the builder, so this is the only check
        // on parsed input.
        operation.validate();
        return operation;
    }

    @Override
    public void validate() {
        Preconditions.checkState(this.version != null, "version is NULL");
        Preconditions.checkState(OperationCode.contains(this.opCode), "OperationCode is wrong");
        // This check is stricter than the one in FidoToken: an empty string fails as well as null,
        // so an appId of "" is rejected.
        Preconditions.checkState(this.appId != null && this.appId.length() > 0, "appId is NULL");
        Preconditions.checkState(this.pkgName != null && this.pkgName.length() > 0, "pkgName is NULL");
    }

    public Version getVersion() {
        return this.version;
    }

    public String getOperationCode() {
        return this.opCode;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public String getArguments() {
        return this.arguments;
    }

    @Override
    public String toString() {
        return "Operation{" +
                "OperationCode : " + this.opCode +
                ", Version : " + this.version.toString() +
                ", appId : " + this.appId +
                ", pkgName : " + this.pkgName +
                ", arguments : " + this.arguments + '}';
    }

    public static final class Builder implements Message.Builder {
        /**
         * These are fixed at 1 and 0 and have no setter, and the constructor reads them, so every
         * built Operation reports version 1.0.
         */
        private int major = 1;
        private int minor = 0;
        private String opCode;
        private Version version;
        private String appId;
        private String pkgName;
        private String arguments;

        private Builder(String opCode, String appId, String pkgName) {
            this.opCode = opCode;
            this.version = Version.newBuilder(major, minor).build();
            this.appId = appId;
            this.pkgName = pkgName;
            // arguments starts null, so a builder that never calls setArguments produces an
            // Operation with no arguments.
            this.arguments = null;
        }

        @Override
        public Operation build() {
            Operation operation = new Operation(opCode, version, appId, pkgName, arguments);
            operation.validate();
            return operation;
        }

        /**
         * Returns the same builder so calls can be chained before build; calling it twice keeps
         * only the last value.
         */
        public Builder setArguments(String arguments) {
            this.arguments = arguments;
            return this;
        }
    }
}
