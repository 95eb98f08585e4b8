/*
 * Declares single-bit authenticator type flags and checks whether a given short carries any of
 * them through one combined mask.
 */
package com.sec.android.fido.uaf.message.internal.tag.common;

public final class AuthenticatorType {

    private AuthenticatorType() {
        throw new AssertionError();
    }

    public static final short AUTHENTICATOR_TYPE_SECOND_FACTOR = 0x00001;
    public static final short AUTHENTICATOR_TYPE_ROAMING = 0x00002;
    public static final short AUTHENTICATOR_TYPE_PRIVATE_KEYHANDLE = 0x00004;
    public static final short AUTHENTICATOR_TYPE_BUILT_IN_UI_ENROLLMENT_VERIFICATION = 0x00008;
    public static final short AUTHENTICATOR_TYPE_BUILT_IN_UI_OpenSettings = 0x00010;
    public static final short AUTHENTICATOR_TYPE_NEED_APPID = 0x00020;
    public static final short AUTHENTICATOR_TYPE_NOT_SUPPORT_ENROLLMENT = 0x00040;

    /**
     * This is the OR of every flag above, 0x7F; a new flag must be added here too or contains will
     * ignore it.
     */
    private static short sAuthenticatorType = AUTHENTICATOR_TYPE_SECOND_FACTOR |
                                              AUTHENTICATOR_TYPE_ROAMING |
                                              AUTHENTICATOR_TYPE_PRIVATE_KEYHANDLE |
                                              AUTHENTICATOR_TYPE_BUILT_IN_UI_ENROLLMENT_VERIFICATION |
                                              AUTHENTICATOR_TYPE_BUILT_IN_UI_OpenSettings |
                                              AUTHENTICATOR_TYPE_NEED_APPID |
                                              AUTHENTICATOR_TYPE_NOT_SUPPORT_ENROLLMENT;

    /**
     * Returns true when the argument shares at least one bit with the 0x7F mask, so 0x0003 or
     * 0x00C0 pass while 0x0080 or 0 fail; it does not require every set bit to be a known flag.
     */
    public static boolean contains(final Short authenticatorType) {
        return (sAuthenticatorType & authenticatorType) != 0x0000;
    }
}
