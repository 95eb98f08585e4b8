/*
 * Maps register-operation event codes to their constant names. The static block scans public
 * fields prefixed EVENT_ once at class load and stores each value with its name.
 * stringValueOf(514) returns EVENT_RESULT, an unknown code returns an empty string, and two
 * constants sharing a value would leave only one name in the map.
 */
package com.samsung.android.authfw.pass.common.args;

import com.samsung.android.authfw.pass.sdk.util.SdkLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class OpTicketRegisterEventCode {
    private static final String TAG = OpTicketRegisterEventCode.class.getSimpleName();

    private static Map<Integer, String> sOpTicketRegisterEventCode = new HashMap<Integer, String>();

    public static final int EVENT_FIDO_READY = 513;
    public static final int EVENT_RESULT = 514;

    static {
        // Runs after the map is created above it; static initializers execute in text order.
        generateNameMap(sOpTicketRegisterEventCode, "EVENT_");
    }

    private OpTicketRegisterEventCode() {
        throw new AssertionError();

    }

    private static void generateNameMap(Map<Integer, String> map, String prefix) {
        if (prefix != null) {
            for (Field field: OpTicketRegisterEventCode.class.getFields()) {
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
        return sOpTicketRegisterEventCode.containsKey(value);
    }

    public static String stringValueOf(int value) {
        return contains(value) ? sOpTicketRegisterEventCode.get(value) : "";
    }
}
