/*
 * Maps deregister-operation event codes to their constant names. At class load the static block
 * reads every public field starting with EVENT_ and stores value to name, so adding a public
 * static int EVENT_ constant is enough to register it. stringValueOf(1025) returns
 * EVENT_FIDO_READY; any other undeclared value returns an empty string.
 */
package com.samsung.android.authfw.pass.common.args;

import com.samsung.android.authfw.pass.sdk.util.SdkLog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class OpTicketDeregisterEventCode {
    private static final String TAG = OpTicketDeregisterEventCode.class.getSimpleName();

    private static Map<Integer, String> sOpTicketDeregisterEventCode = new HashMap<Integer, String>();

    public static final int EVENT_FIDO_READY = 1025;
    public static final int EVENT_RESULT = 1026;

    static {
        // Depends on the map above already existing, since static initializers run top to bottom.
        generateNameMap(sOpTicketDeregisterEventCode, "EVENT_");
    }

    private OpTicketDeregisterEventCode() {
        throw new AssertionError();

    }

    private static void generateNameMap(Map<Integer, String> map, String prefix) {
        if (prefix != null) {
            for (Field field: OpTicketDeregisterEventCode.class.getFields()) {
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
        return sOpTicketDeregisterEventCode.containsKey(value);
    }

    public static String stringValueOf(int value) {
        return contains(value) ? sOpTicketDeregisterEventCode.get(value) : "";
    }
}
