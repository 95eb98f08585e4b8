/*
 * Defines the UAF intent type names and checks whether a string is one of them. It also maps each
 * request type to the result type that answers it.
 */
package com.samsung.android.authfw.client.common.message;

import java.util.HashSet;
import java.util.Set;

public final class UafIntentType {
    public static final String DISCOVER = "DISCOVER";
    public static final String DISCOVER_RESULT = "DISCOVER_RESULT";
    public static final String CHECK_POLICY = "CHECK_POLICY";
    public static final String CHECK_POLICY_RESULT = "CHECK_POLICY_RESULT";
    public static final String UAF_OPERATION = "UAF_OPERATION";
    public static final String UAF_OPERATION_RESULT = "UAF_OPERATION_RESULT";
    public static final String UAF_OPERATION_COMPLETION_STATUS = "UAF_OPERATION_COMPLETION_STATUS";

    private static Set<String> sUafIntentType = new HashSet<>();

    static {
        sUafIntentType.add(DISCOVER);
        sUafIntentType.add(DISCOVER_RESULT);
        sUafIntentType.add(CHECK_POLICY);
        sUafIntentType.add(CHECK_POLICY_RESULT);
        sUafIntentType.add(UAF_OPERATION);
        sUafIntentType.add(UAF_OPERATION_RESULT);
        sUafIntentType.add(UAF_OPERATION_COMPLETION_STATUS);
    }

    private UafIntentType() {
        throw new AssertionError();
    }

    public static boolean contains(String uafIntentType) {
        return sUafIntentType.contains(uafIntentType);
    }

    /**
     * CHECK_POLICY, DISCOVER and UAF_OPERATION each map to their _RESULT name, so "DISCOVER" gives
     * "DISCOVER_RESULT". Any other string, including the result types themselves and
     * UAF_OPERATION_COMPLETION_STATUS, gives null. A null argument throws a NullPointerException
     * from the string switch.
     */
    public static String getResultOfType(String requestUafIntentType) {
        switch (requestUafIntentType) {
            case CHECK_POLICY:
                return CHECK_POLICY_RESULT;
            case DISCOVER:
                return DISCOVER_RESULT;
            case UAF_OPERATION:
                return UAF_OPERATION_RESULT;
            default:
                return null;
        }
    }

}
