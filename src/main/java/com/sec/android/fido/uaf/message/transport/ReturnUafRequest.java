/*
 * Parses a server's JSON reply into statusCode, uafRequest, op and lifetimeMillis, and checks it
 * before handing it out. fromJson fills the fields: it runs GsonHelper, turns parser failures into
 * IllegalArgumentException, rejects a null result through checkParsed, then calls validate. The
 * getters return the stored values as they are.
 */
package com.sec.android.fido.uaf.message.transport;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.sec.android.fido.uaf.message.Message;
import com.sec.android.fido.uaf.message.util.GsonHelper;

import com.samsung.android.authfw.pass.common.utils.Preconditions;

/**
 * A UAF server's answer to a request for a UAF request: status code, the UAF request, its
 * operation and how long it stays valid.
 */
public class ReturnUafRequest implements Message {

    private Integer statusCode;
    private String uafRequest;
    private String op;
    private Long lifetimeMillis;

    public static ReturnUafRequest fromJson(String json) {
        ReturnUafRequest retval;
        boolean parsed;
        try {
            retval = GsonHelper.fromJson(json, ReturnUafRequest.class);
            parsed = retval != null;
        } catch (JsonSyntaxException | NullPointerException | ClassCastException | JsonIOException e) {
            throw new IllegalArgumentException(e);
        }
        Preconditions.checkParsed(parsed, "gson.fromJson() return NULL");
        retval.validate();
        return retval;
    }

    /**
     * Unboxes statusCode, which fromJson's validate has already required to be non-null.
     */
    public int getStatusCode() {
        return statusCode;
    }

    public String getUafRequest() {
        return uafRequest;
    }

    public String getOperation() {
        return op;
    }

    public Long getLifetimeMillis() {
        return lifetimeMillis;
    }

    @Override
    public String toJson() {
        return GsonHelper.toJson(this);
    }

    @Override
    public void validate() {
        Preconditions.checkState(statusCode != null, "statusCode is NULL");
        // The code must be one of UafStatusCode's constants: 1200 passes and 1299 fails.
        Preconditions.checkStateFormat(UafStatusCode.contains(statusCode), "statusCode is invalid(cur:%d)", statusCode);
        // op may be absent, but when present it must be a name that Operation accepts. uafRequest
        // and lifetimeMillis are not checked.
        if (op != null) {
            Preconditions.checkStateFormat(com.sec.android.fido.uaf.message.protocol.Operation.contains(op),
                    "op is invalid(cur:%s)", op);
        }
    }

    @Override
    public String toString() {
        return "ReturnUafRequest{statusCode=" + statusCode + ", uafRequest='" + uafRequest + "', op='" + op
                + "', lifetimeMillis=" + lifetimeMillis + '}';
    }
}
