/*
 * Defines the ASM response status codes and a name lookup built from them. A static block reads
 * every public field by reflection into a map from code to field name. contains and stringValueOf
 * both consult that map.
 */
package com.sec.android.fido.uaf.message.asm;

import java.util.HashMap;
import java.util.Map;

/**
 * Status codes of an ASM response.
 */
public final class StatusCode {
    public static final short UAF_ASM_STATUS_OK = 0x00;
    public static final short UAF_ASM_STATUS_ERROR = 0x01;
    public static final short UAF_ASM_STATUS_ACCESS_DENIED = 0x02;
    public static final short UAF_ASM_STATUS_USER_CANCELLED = 0x03;
    public static final short UAF_ASM_STATUS_CANNOT_RENDER_TRANSACTION_CONTENT = 0x04;
    public static final short UAF_ASM_STATUS_KEY_DISAPPEARED_PERMANENTLY = 0x09;
    public static final short UAF_ASM_STATUS_AUTHENTICATOR_DISCONNECTED = 0x0b;
    public static final short UAF_ASM_STATUS_USER_NOT_RESPONSIVE = 0x0e;
    public static final short UAF_ASM_STATUS_INSUFFICIENT_AUTHENTICATOR_RESOURCES = 0x0f;
    public static final short UAF_ASM_STATUS_USER_LOCKOUT = 0x10;
    public static final short UAF_ASM_STATUS_USER_NOT_ENROLLED = 0x11;

    private static final Map<Short, String> sNames = new HashMap<>();

    static {
        try {
            // getFields returns only public fields, and all of them are read here. Each one must
            // be a static field of type short or narrower, since getShort(null) throws for any
            // other field and the class would then fail to load. If two constants shared a value,
            // only the name put last would be kept.
            for (java.lang.reflect.Field field : StatusCode.class.getFields()) {
                sNames.put(field.getShort(null), field.getName());
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private StatusCode() {
    }

    public static boolean contains(Short code) {
        // A null code counts as unknown and is never looked up.
        return code != null && sNames.containsKey(code);
    }

    /**
     * The name of the code, or "" for an unknown one.
     */
    public static String stringValueOf(Short code) {
        String name = code == null ? null : sNames.get(code);
        // For example, code 0x0b gives "UAF_ASM_STATUS_AUTHENTICATOR_DISCONNECTED", while code
        // 0x05, which no constant has, gives "".
        return name == null ? "" : name;
    }
}
