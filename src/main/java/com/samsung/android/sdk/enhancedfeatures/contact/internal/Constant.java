/*
 * Holds fixed values for the contact code: two compile-time feature flags, string keys and
 * identifiers, integer codes for results, on/off states and image counts, and an enum that maps
 * each contact set operation to a one-letter code.
 */
package com.samsung.android.sdk.enhancedfeatures.contact.internal;

public class Constant {

    /**
     * Both flags are static final false, so they fold to constants wherever they are read, and
     * turning a feature on needs a rebuild.
     */
    public static final boolean FEATURE_PERFORMANCE_TEST = false;
    public static final boolean FEATURE_CONTACT_SYNC_ONLY_POLLING = false;

    public static final String CID = "YOUR_CID";
    public static final String CHANGED_CONTACT_ID = "changed_contact_id";
    public static final String NEW_CONTACT_ID = "new_contact_id";
    public static final String MIME_TYPE_PHOTO_DELETED = "vnd.android.cursor.item/photo_deleted";
    public static final String FULL_SYNC = "full_sync";

    /**
     * Equals 60 × 1000, which is one minute when counted in milliseconds.
     */
    public static final int ONE_MINUTE = 60000;

    public static final String API_V1 = "v1";

    public static final String EXTRA_SET_CONTACT = "extra_set_contact";
    public static final String EXTRA_EXIT_SYNC = "extra_exit_sync";
    public static final String EXTRA_MANUAL_CONTACT_SYNC = "extra_manual_contact_sync";
    public static final String EXTRA_ACTION_SERVICE_OFF = "extra_action_service_off";
    public static final String EXTRA_ACTION_SERVICE_ON = "extra_action_service_on";
    public static final String EXTRA_GET_POLLING = "extra_get_polling";
    public static final String EXTRA_GET_CONTACT = "extra_get_contact";
    public static final String EXTRA_GET_CONTACT_FROM_SERVER = "extra_get_contact_from_server";
    public static final String EXTRA_ACTION_UPLOAD_PROFILE_ON = "extra_action_upload_profile_on";
    /**
     * Image counts: 1 for a single representative image and 0 for none.
     */
    public static final int REPRESENTATIVE_IMAGE_NUM = 1 ;
    public static final int NO_IMAGE_NUM = 0 ;
    public static final String EXTRA_ACTION_REVISE_CONTACT = "extra_action_revise_contact";
    public static final String EXTRA_RECOVERY_AGENT_DB = "extra_recovery_agent_db";
    public static final String EXTRA_IS_AGENT = "extra_is_agent";

    /**
     * Success is 0 and failure is 1, while VALUE_ON and VALUE_OFF below use the reverse mapping, 1
     * for on and 0 for off, so keep the two pairs apart.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = 1;

    public static final int VALUE_ON = 1;
    public static final int VALUE_OFF = 0;

    public static final String KEY_ORGANIZATION_CHECK = "organisation_checking";
    public static final String KEY_EMAIL_CHECK = "email_checking";
    public static final String KEY_ADDRESS_CHECK = "address_checking";
    public static final String KEY_DATE_CHECK = "date_checking";

    /**
     * getValue returns the one-letter code given to each constant, so UPDATE yields "U", while
     * name() would give the full word "UPDATE".
     */
    public static enum SetContactType{
        DELETE("D"), SET("S"), WITHDRAW("W"), UPDATE("U");

        private String value;

        private SetContactType(String type){
            this.value = type;
        }

        public String getValue(){
            return this.value;
        }
    }
}
