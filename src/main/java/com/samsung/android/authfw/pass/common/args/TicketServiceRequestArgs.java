/*
 * Immutable ticket request holding an operation code, the app id and version, and the service's
 * user and event ids. The only way to make one is newBuilder followed by build, and build
 * validates before handing the object out. toJson serialises the fields through the Gson instance
 * from JsonHelper.
 */
package com.samsung.android.authfw.pass.common.args;

/**
 * Ticket request as sent to the pass service's ticketOperation.
 */
public class TicketServiceRequestArgs implements Arguments {
    /**
     * Boxed so that validate can test it for null like the other fields. Through newBuilder it
     * always arrives as a non-null int.
     */
    private final Integer opCode;
    private final String appId;
    private final String appVer;
    private final String svcUserId;
    private final String svcEventId;

    private TicketServiceRequestArgs(Builder builder) {
        this.opCode = builder.opCode;
        this.appId = builder.appId;
        this.appVer = builder.appVer;
        this.svcUserId = builder.svcUserId;
        this.svcEventId = builder.svcEventId;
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
        // Only null is rejected here. Empty strings pass, unlike in the TID argument classes.
        if (opCode == null || appId == null || appVer == null || svcUserId == null || svcEventId == null) {
            throw new IllegalArgumentException("opCode, appId, appVer, svcUserId and svcEventId are mandatory");
        }
    }

    public final static class Builder implements Arguments.Builder {
        private final Integer opCode;
        private final String appId;
        private final String appVer;
        private final String svcUserId;
        private final String svcEventId;

        private Builder(Integer opCode, String appId, String appVer, String svcUserId, String svcEventId) {
            this.opCode = opCode;
            this.appId = appId;
            this.appVer = appVer;
            this.svcUserId = svcUserId;
            this.svcEventId = svcEventId;
        }

        @Override
        public TicketServiceRequestArgs build() {
            // Validating inside build means a request with a missing field never escapes the
            // builder. The caller gets the IllegalArgumentException instead.
            TicketServiceRequestArgs args = new TicketServiceRequestArgs(this);
            args.validate();
            return args;
        }
    }
}
