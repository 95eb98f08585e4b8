/*
 * Holds the string keys used as Intent extra names in requests to the Samsung account app. The
 * public keys can be used from any package, while the package-private ones are visible only inside
 * this package. The value, not the constant name, is what gets sent: for example, CHECK_BIRTH_DATE
 * puts "check_basic_profile" and NEED_DIMMED_BACKGROUND puts "isdim".
 */
package com.samsung.android.samsungpass.common.samsungaccount;

public class Extra {

    public static final String ACCOUNT_MODE = "account_mode";
    public static final String BIOMETRICS_DISABLED_FOR_SPASS = "biometrics_disabled_for_spass";
    public static final String CLIENT_ID = "client_id";
    public static final String CLIENT_SECRET = "client_secret";
    public static final String FINISH_ACTIVITY_WHEN_PAUSED = "finish_activity_when_paused";
    public static final String OSP_VER = "OSP_VER";

    static final String ACCESS_TOKEN = "access_token";
    static final String ADDITIONAL = "additional";
    static final String APP_NAME = "app_name";
    static final String CHECK_BIRTH_DATE = "check_basic_profile";
    static final String DEVICE_IMEI = "device_physical_address_text";
    static final String EMAIL_VERIFICATION_REQUIRED = "email_validation_required";
    static final String EXPIRED_ACCESS_TOKEN = "expired_access_token";
    static final String FIRST_LAUNCH = "first_launch";
    static final String MANDATORY_INPUT_REQUIRED = "mandatory_input_required";
    static final String MCC = "mcc";
    static final String MY_PACKAGE = "mypackage";
    static final String NAME_VERIFICATION_REQUIRED = "name_verification_required";
    static final String NEED_DIMMED_BACKGROUND = "isdim";
    static final String PROGRESS_THEME = "progress_theme";
    static final String PW_BLOCK = "passwordBlock";
    static final String THEME = "theme";
    static final String TNC_ACCEPTANCE_REQUIRED = "tnc_acceptance_required";
    static final String USER_ID = "user_id";
    static final String VALIDATION_RESULT = "validation_result";

    /**
     * Calling this constructor always throws, so the class can only be used for its constants.
     */
    public Extra() {
        throw new IllegalAccessError("Extra cannot be instantiated");
    }
}
