/*
 * Maps authenticate-operation event codes to their constant names. The static block fills the map
 * once at class load from every public field whose name starts with EVENT_, so a new code needs
 * only a new public static int EVENT_ constant. stringValueOf(770) returns EVENT_RESULT; an
 * undeclared code returns an empty string.
 */
package com.samsung.android.authfw.pass.common.args;

import com.samsung.android.authfw.pass.sdk.util.SdkLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class OpTicketAuthenticateEventCode {
    private static final String TAG = OpTicketAuthenticateEventCode.class.getSimpleName();

    private static Map<Integer, String> sOpTicketAuthenticateEventCode = new HashMap<Integer, String>();

    public static final int EVENT_FIDO_READY = 769;
    public static final int EVENT_RESULT = 770;

    static {
        generateNameMap(sOpTicketAuthenticateEventCode, "EVENT_");
    }

    private OpTicketAuthenticateEventCode() {
        throw new AssertionError();

    }

    private static void generateNameMap(Map<Integer, String> map, String prefix) {
        if (prefix != null) {
            for (Field field: OpTicketAuthenticateEventCode.class.getFields()) {
                if (field.getName().startsWith(prefix)) {
                    try {
                        map.put(field.getInt(null), field.getName());
                    } catch (Exception e) {
                        SdkLog.e(TAG, "generateNameMap: failed ");
                    }
                }
            }
        }
    }

    public static boolean contains(int value) {
        return sOpTicketAuthenticateEventCode.containsKey(value);
    }

    public static String stringValueOf(int value) {
        return contains(value) ? sOpTicketAuthenticateEventCode.get(value) : "";
    }
}
