/*
 * Names the six request types an ASM accepts and checks a string against them.
 */
package com.sec.android.fido.uaf.message.asm;

/**
 * The request types an ASM accepts.
 */
public final class Request {
    public static final String GET_INFO = "GetInfo";
    public static final String REGISTER = "Register";
    public static final String AUTHENTICATE = "Authenticate";
    public static final String DEREGISTER = "Deregister";
    public static final String GET_REGISTRATIONS = "GetRegistrations";
    public static final String OPEN_SETTINGS = "OpenSettings";

    private Request() {
    }

    public static boolean contains(String requestType) {
        // The constant is compared first, so a null type gives false. Matching is exact and
        // case-sensitive, so "getInfo" is not accepted.
        return GET_INFO.equals(requestType) || REGISTER.equals(requestType) || AUTHENTICATE.equals(requestType)
                || DEREGISTER.equals(requestType) || GET_REGISTRATIONS.equals(requestType)
                || OPEN_SETTINGS.equals(requestType);
    }
}
