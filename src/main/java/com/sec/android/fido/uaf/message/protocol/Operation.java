package com.sec.android.fido.uaf.message.protocol;

/**
 * The UAF operations named in an operation header's op.
 */
public final class Operation {
    public static final String REG = "Reg";
    public static final String AUTH = "Auth";
    public static final String DEREG = "Dereg";

    private Operation() {
    }

    public static boolean contains(String op) {
        return REG.equals(op) || AUTH.equals(op) || DEREG.equals(op);
    }
}
