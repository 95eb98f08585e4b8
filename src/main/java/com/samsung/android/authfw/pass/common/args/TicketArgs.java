/*
 * Carries the arguments for a ticket operation: an operation code, app id and version, service
 * user and event ids, all required, plus optional additional data. newBuilder boxes the int code
 * and takes the other four required values; build() validates right away. fromJson parses with the
 * shared JsonHelper, wraps every parse failure and a null result in IllegalArgumentException, and
 * then runs the same validate(). toString returns a fixed placeholder, so logging an instance
 * shows none of its values.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public class TicketArgs implements Arguments {
    /**
     * Boxed so a JSON input without opCode parses to null and gets the mandatory message instead
     * of a default of 0.
     */
    private final Integer opCode;
    private final String appId;
    private final String appVer;
    private final String svcUserId;
    private final String svcEventId;
    private final String additionalData;

    private TicketArgs(Builder builder) {
        this.opCode  = builder.opCode;
        this.appId = builder.appId;
        this.appVer = builder.appVer;
        this.svcUserId = builder.svcUserId;
        this.svcEventId = builder.svcEventId;
        this.additionalData = builder.additionalData;
    }

    public static Builder newBuilder(int opCode, String appId, String appVer, String svcUserId, String svcEventId) {
        return new Builder(opCode, appId, appVer, svcUserId, svcEventId);
    }

    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {

        // opCode must be present before its value is compared; for example 71 passes and 73 fails
        // with opCode is invalid.
        if (opCode == null) {
            throw new IllegalArgumentException("opCode is mandatory");
        }
        // only the three ticket operation codes are accepted
        if (opCode.intValue() != 70 && opCode.intValue() != 71 && opCode.intValue() != 72) {
            throw new IllegalArgumentException("opCode is invalid");
        }
        // The string fields are only null-checked, so empty strings are accepted.
        if (appId==null) {
            throw new IllegalArgumentException("appId is mandatory");
        }
        if (appVer==null) {
            throw new IllegalArgumentException("appVer is mandatory");
        }
        if (svcUserId==null) {
            throw new IllegalArgumentException("svcUserId is mandatory");
        }
        if (svcEventId==null) {
            throw new IllegalArgumentException("svcEventId is mandatory");
        }
    }

    public static TicketArgs fromJson(String json) {
        TicketArgs args;

        try {
            args = JsonHelper.fromJson(json, TicketArgs.class);
        } catch (JsonSyntaxException e) {
            throw new IllegalArgumentException(e);
        } catch (NullPointerException e) {
            throw new IllegalArgumentException(e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        } catch (JsonIOException e) {
            throw new IllegalArgumentException(e);
        }

        // Reached when the parse returns null instead of throwing; validate() would otherwise fail
        // with NullPointerException on the null reference.
        if (args == null) {
            throw new IllegalArgumentException("json is empty");
        }
        args.validate();
        return args;
    }

    public Integer getOpCode() {
        return opCode;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getSvcUserId() {
        return svcUserId;
    }

    public String getSvcEventId() {
        return svcEventId;
    }

    public String getAdditionalData() {
        return additionalData;
    }

    @Override
    public String toString() {
        return "Hidden";
    }

    /**
     * All required fields are final and set once by the constructor; setAdditionalData is the one
     * setter and returns this for chaining.
     */
    public final static class Builder implements com.samsung.android.authfw.pass.common.args.Arguments.Builder {
        private final Integer opCode;
        private final String appId;
        private final String appVer;
        private final String svcUserId;
        private final String svcEventId;
        private String additionalData;

        /**
         * Takes Integer, but newBuilder passes an int, so the value reaching validate() from this
         * path is never null.
         */
        private Builder(Integer opCode, String appId, String appVer, String svcUserId, String svcEventId) {
            this.opCode = opCode;
            this.appId = appId;
            this.appVer = appVer;
            this.svcUserId = svcUserId;
            this.svcEventId = svcEventId;
            this.additionalData = null;
        }
        @Override
        public TicketArgs build() {
            TicketArgs args = new TicketArgs(this);
            args.validate();

            return args;
        }

        public TicketArgs.Builder setAdditionalData(String additionalData) {
            this.additionalData = additionalData;
            return this;
        }
    }
}
