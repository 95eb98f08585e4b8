/*
 * Models the header carried by UAF protocol messages. newBuilder requires the version and
 * operation, setters add the optional application id, server data and extensions, and build()
 * validates before returning. validate() checks the version through its own validate(), limits op
 * to the three names in Operation, and applies length limits only to optional fields that are
 * present. AuthenticationResponseList reads getUpv() from each response's header to reject
 * repeated versions.
 */
package com.sec.android.fido.uaf.message.protocol;

import com.google.common.collect.ImmutableList;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.common.Version;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * The header of every UAF protocol message: protocol version, operation, application id, server
 * data and extensions.
 */
public class OperationHeader implements Message {

    private final Version upv;
    private final String op;
    private final String appID;
    private final String serverData;
    private final List<Extension> exts;

    public static Builder newBuilder(Version upv, String op) {
        return new Builder(upv, op);
    }

    private OperationHeader(Builder builder) {
        this.upv = builder.upv;
        this.op = builder.op;
        this.appID = builder.appID;
        this.serverData = builder.serverData;
        this.exts = builder.exts;
    }

    public Version getUpv() {
        return upv;
    }

    public String getOp() {
        return op;
    }

    public String getAppId() {
        return appID;
    }

    public String getServerData() {
        return serverData;
    }

    public List<Extension> getExtensionList() {
        return exts == null ? null : ImmutableList.copyOf(exts);
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public void validate() {
        Preconditions.checkState(upv != null, "upv is NULL");
        // The version is checked before op, so a header with both wrong reports the version first.
        upv.validate();
        Preconditions.checkState(op != null, "op is NULL");
        // The match is exact and case-sensitive, so "reg" fails while "Reg" passes.
        Preconditions.checkStateFormat(Operation.contains(op), "op is invalid(cur:%s)", op);
        if (appID != null) {
            // An empty appID is accepted; only a length over 512 is rejected.
            Preconditions.checkState(appID.length() <= 512, "Length of appID is invalid(max:512)");
        }
        if (serverData != null) {
            // Unlike appID, present serverData must be non-empty: "" fails, 1536 characters passes
            // and 1537 does not.
            Preconditions.checkState(!serverData.isEmpty() && serverData.length() <= 1536, "Length of serverData is invalid(max:1536)");
        }
        if (exts != null) {
            for (Extension ext : exts) {
                Preconditions.checkState(ext != null, "exts has NULL");
                ext.validate();
            }
        }
    }

    @Override
    public String toString() {
        return "OperationHeader{upv=" + upv + ", op='" + op + "', appID='" + appID + "', serverData='" + serverData
                + "', exts=" + exts + '}';
    }

    public static final class Builder implements Message.Builder {
        private final Version upv;
        private final String op;
        private String appID;
        private String serverData;
        private List<Extension> exts;

        private Builder(Version upv, String op) {
            this.upv = upv;
            this.op = op;
        }

        public Builder setAppId(String appID) {
            this.appID = appID;
            return this;
        }

        public Builder setServerData(String serverData) {
            this.serverData = serverData;
            return this;
        }

        public Builder setExtensionList(List<Extension> exts) {
            // Copied so later changes to the caller's list do not reach the built header; null
            // means no extensions.
            this.exts = exts == null ? null : new ArrayList<>(exts);
            return this;
        }

        @Override
        public OperationHeader build() {
            OperationHeader header = new OperationHeader(this);
            header.validate();
            return header;
        }
    }
}
