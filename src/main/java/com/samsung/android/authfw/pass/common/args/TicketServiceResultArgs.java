/*
 * Ticket reply, mostly produced by fromJson. fromJson parses through JsonHelper, turns any parse
 * failure or empty result into an IllegalArgumentException, and then requires a status code. The
 * builder sets only the status code, so replies made that way carry 0 for the event code and null
 * for the ids and ticket.
 */
package com.samsung.android.authfw.pass.common.args;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

/**
 * Reply of the pass service to a ticket request: a status code, the event it reports (the
 * OpTicket*EventCode values), the service's user and event ids, and the ticket.
 */
public class TicketServiceResultArgs implements Arguments {
    /**
     * Boxed so that a reply lacking this key keeps null and fails validate. A plain int would
     * silently read as 0, which equals NO_ERROR.
     */
    private final Integer statusCode;
    private final int opEventCode;
    private final String svcUserId;
    private final String svcEventId;
    private final String ticket;

    private TicketServiceResultArgs(Builder builder) {
        this.statusCode = builder.statusCode;
        // Builder-made replies carry only a status. The other fields get values only when fromJson
        // fills them from the JSON keys.
        this.opEventCode = 0;
        this.svcUserId = null;
        this.svcEventId = null;
        this.ticket = null;
    }

    public static Builder newBuilder(int statusCode) {
        return new Builder(statusCode);
    }

    public static TicketServiceResultArgs fromJson(String json) {
        TicketServiceResultArgs args;
        try {
            args = JsonHelper.fromJson(json, TicketServiceResultArgs.class);
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        // A parse that yields no object is reported the same way as malformed input.
        if (args == null) {
            throw new IllegalArgumentException("no result");
        }
        // Rejects well-formed JSON that lacks statusCode, so every instance returned carries a
        // status.
        args.validate();
        return args;
    }

    @Override
    public String toJson() {
        return JsonHelper.getGson().toJson(this);
    }

    @Override
    public void validate() {
        if (statusCode == null) {
            throw new IllegalArgumentException("statusCode is mandatory");
        }
    }

    public int getStatusCode() {
        // Unboxing is safe for instances from fromJson or build, since both validate that
        // statusCode is present.
        return statusCode;
    }

    public int getOpEventCode() {
        return opEventCode;
    }

    public String getSvcUserId() {
        return svcUserId;
    }

    public String getSvcEventId() {
        return svcEventId;
    }

    public String getTicket() {
        return ticket;
    }

    public final static class Builder implements Arguments.Builder {
        private final Integer statusCode;

        private Builder(Integer statusCode) {
            this.statusCode = statusCode;
        }

        @Override
        public TicketServiceResultArgs build() {
            TicketServiceResultArgs args = new TicketServiceResultArgs(this);
            args.validate();
            return args;
        }
    }
}
