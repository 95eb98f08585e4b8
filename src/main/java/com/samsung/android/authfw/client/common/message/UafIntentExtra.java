/*
 * Lists the intent extra key names used for UAF messages and lets callers check whether a given
 * key is one of them.
 */
package com.samsung.android.authfw.client.common.message;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("WeakerAccess")
public final class UafIntentExtra
{
    public static final String UAF_INTENT_TYPE = "UAFIntentType";
    public static final String DISCOVERY_DATA = "discoveryData";
    public static final String COMPONENT_NAME = "componentName";
    public static final String ERROR_CODE = "errorCode";
    public static final String MESSAGE = "message";
    public static final String RESPONSE_CODE = "responseCode";
    public static final String ORIGIN = "origin";
    public static final String CHANNEL_BINDINGS = "channelBindings";

    /**
     * Each key is added once in the static block, and membership does not depend on the order in
     * which they are added.
     */
    private static Set<String> sUafIntentExtra = new HashSet<>();

    static
    {
        sUafIntentExtra.add(UAF_INTENT_TYPE);
        sUafIntentExtra.add(DISCOVERY_DATA);
        sUafIntentExtra.add(COMPONENT_NAME);
        sUafIntentExtra.add(ERROR_CODE);
        sUafIntentExtra.add(MESSAGE);
        sUafIntentExtra.add(ORIGIN);
        sUafIntentExtra.add(CHANNEL_BINDINGS);
        sUafIntentExtra.add(RESPONSE_CODE);
    }

    private UafIntentExtra()
    {
        throw new AssertionError();
    }

    public static boolean contains(String uafIntentTypeExtra)
    {
        // The match is exact and case-sensitive; "errorcode" returns false, and a null argument
        // also returns false.
        return sUafIntentExtra.contains(uafIntentTypeExtra);
    }
}
