package com.samsung.android.sdk.smp;

import java.util.EnumSet;

/**
 * This class defines constants about SMP.
 */
public class SmpConstants {
    /**
     * Action name of RECEIVER_TOKEN_RESULT broadcast intent.<br/>
     * Broadcast intent contains names as follows:<br/>
     * PUSH_TYPE, PUSH_TOKEN
     */
    public static final String PUSH_TOKEN_CHANGED_ACTION = "com.samsung.android.sdk.smp.pushTokenChanged";

    /**
     * Action name of RECEIVER_PUSH_REGISTRATION_RESULT broadcast intent.<br/>
     * Broadcast intent contains names as follows:<br/>
     * IS_SUCCESS, PUSH_TYPE, ERROR_CODE, ERROR_MESSAGE
     */
    public static final String PUSH_REGISTRATION_RESULT_ACTION = "com.samsung.android.sdk.smp.pushRegistrationResult";

    /**
     * Intent name of {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} or {@link com.samsung.android.sdk.smp.SmpFeature#init} result.<br/>
     * Broadcast intent contains names as follows:<br/>
     * IS_SUCCESS, ERROR_MESSAGE, ERROR_CODE
     */
    public static final String SMP_INIT_RESULT_ACTION = "com.samsung.android.sdk.smp.smpInitResult";

    /**
     * Intent name of {@link Smp#initialize(android.content.Context, Smp.OnInitializeListener)} result.<br/>
     * Broadcast intent contains names as follows:<br/>
     * IS_SUCCESS, ERROR_MESSAGE, ERROR_CODE
     */
    public static final String SMP_INITIALIZE_RESULT_ACTION = "com.samsung.android.sdk.smp.smpInitializeResult";

    /**
     * Intent name of Smp Health Event broadcast receiver.<br/>
     * Broadcast intent contains names as follows:<br/>
     * MARKETING_ID, MARKETING_LINK, EVENT, PUSH_TYPE
     */
    public static final String SMP_MARKETING_EVENT_ACTION = "com.samsung.android.sdk.smp.smpEvent";

    /**
     * Marketing id.
     */
    public static final String MARKETING_ID = "mid";
    /**
     * Marketing link.
     */
    public static final String MARKETING_LINK = "link";
    /**
     * marketing data.
     */
    public static final String MARKETING_CONTENTS = "contents";
    /**
     * marketing type.
     */
    public static final String MARKETING_TYPE = "type";

    /**
     * marketing message initial display.
     */
    public static final String INITIAL_DISPLAY = "initial_display";
    /**
     * marketing notification title.
     */
    public static final String NOTIFICATION_TITLE = "noti_title";

    /**
     * Indexes for intents.
     */
    public static final String PUSH_TYPE = "push_type";
    /**
     * Extra names used in the broadcast intents described above. Senders and receivers must use
     * the same strings.
     */
    public static final String PUSH_TOKEN = "push_token";
    public static final String EVENT = "event";
    public static final String IS_SUCCESS = "is_success";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MESSAGE = "error_message";
    public static final String SMP_PK = "smpPK";

    /**
     * FCM push type.
     */
    public static final String PUSH_TYPE_FCM  = "fcm";

    /**
     * SPP push type.
     */
    public static final String PUSH_TYPE_SPP = "spp";

    /**
     * Values carried under MARKETING_TYPE.
     */
    public static final String MARKETING_TYPE_NOTI = "noti";
    public static final String MARKETING_TYPE_POPUP = "popup";
    public static final String MARKETING_DISPLAY = "display";

    public static final String OPTIN = "optin";
    public static final String OPTIN_TIME = "optin_time";

    public static final String REFERRER_KEY = "smpReferrer";

    /**
     * The constant names are the string form used by fromString and getName, so renaming a
     * constant changes which stored strings are recognised.
     */
    public enum OptInPolicy {
        /**
         * Still listed, so fromString("USER_BASED") continues to return it.
         */
        @Deprecated
        USER_BASED,
        DEVICE_BASED,
        INTEGRATED_BASED;


        /**
         * Exact, case-sensitive match on the constant name. "DEVICE_BASED" gives DEVICE_BASED;
         * "device_based" or null gives null.
         */
        public static OptInPolicy fromString(String value) {
            for (OptInPolicy v :EnumSet.allOf(OptInPolicy.class)) {
                if (v.name().equals(value))
                    return v;
            }
            // Unknown input yields null rather than a default policy, so callers must handle null.
            return null;
        }

        public static String getName(OptInPolicy optInPolicy) {
            // Null maps to "" so callers always get a non-null string. fromString("") returns
            // null, so null survives a round trip.
            if (optInPolicy == null)
                return "";

            return optInPolicy.name();
        }
    }

    /**
     *  Priority mode for operating push in Hong Kong and Macao.
     */
    public enum PushModeForHkAndMo {
        /**
         *  Push operates only fcm in Hong Kong And Macao. If google play service is unavailable, push is disabled.
         */
        FCM_ONLY_MODE,
        /**
         *  Push operates only spp in Hong Kong And Macao.
         */
        SPP_ONLY_MODE,
        /**
         *  Push operates priority for fcm, but push operates spp if google play service is unavailable in Hong Kong and Macao.
         */
        FCM_PRIMARY_MODE;

        /**
         * Exact, case-sensitive name match. "FCM_PRIMARY_MODE" gives FCM_PRIMARY_MODE;
         * "fcm_primary_mode" gives null.
         */
        public static PushModeForHkAndMo fromString(String mode) {
            for (PushModeForHkAndMo v :EnumSet.allOf(PushModeForHkAndMo.class)) {
                if (v.name().equals(mode))
                    return v;
            }
            // No fallback mode is chosen here; unknown input yields null.
            return null;
        }

        public static String getName(PushModeForHkAndMo pushModeForHkAndMo) {
            // Null maps to "", matching OptInPolicy.getName.
            if (pushModeForHkAndMo == null)
                return "";

            return pushModeForHkAndMo.name();
        }
    }

}
