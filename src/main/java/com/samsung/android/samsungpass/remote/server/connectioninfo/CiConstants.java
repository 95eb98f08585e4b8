/*
 * Shared constants for a personal-details flow: intent action and extra keys, activity request
 * codes, display separators, and the numeric codes for gender, nationality and carrier. The
 * LINED_UP arrays fix the order of each set of codes, and CiDataHelper turns a stored code into a
 * position by looking it up in one of them. The nested holder classes group related codes, and
 * each ID array lists layout resource ids in the same order as its codes.
 */
package com.samsung.android.samsungpass.remote.server.connectioninfo;

import com.samsung.android.samsungpass.R;

public class CiConstants {
    public static final String ACTION_COLLECT_CI_FROM_MOBILE_APP = "com.samsung.android.samsungpass.ACTION_COLLECT_CI";
    public static final int ACTIVITY_REQUEST_3RD_PARTY_OFFER_AGREEMENT = 20000;
    public static final int ACTIVITY_REQUEST_INPUT_CI = 10000;
    public static final int DELAY_TIME_FOR_SHOWING_KEYBOARD = 250;
    /**
     * The Korean country code, written both without and with the leading plus sign.
     */
    public static final String[] COUNTRY_CODES_KR = {"82", "+82"};
    public static final String EXTRA_APP_ID = "appId";
    public static final String EXTRA_CI_NOT_MATCH_FLAG = "ciNotMatch";
    public static final String EXTRA_NEED_AGREEMENT_FROM_MOBILE_WEB_OR_PC = "needAgreementFromMobileWebOrPc";
    public static final String EXTRA_REQUEST_AGENT = "requestAgent";
    public static final String EXTRA_SITE_ID = "siteId";
    /**
     * Despite its name this is a spaced slash; CiDataHelper.getCurrentBirth joins year, month and
     * day with it, e.g. "1980 / 01 / 01".
     */
    public static final String HYPHEN = " / ";
    /**
     * The same separator with the slash escaped; as a regular expression it matches the literal "
     * / ", so it can split text built with HYPHEN.
     */
    public static final String HYPHEN_FOR_DIVISION = " \\/ ";
    /**
     * A code's position here is its index: 100 is 0 and 200 is 1, which is what
     * CiDataHelper.getCurrentGender returns.
     */
    public static final int[] LINED_UP_GENDER = {100, 200};
    /**
     * Main carrier codes 1, 2 and 3 map to indexes 0, 1 and 2; code 4 is in neither this array nor
     * the sub-provider one.
     */
    public static final int[] LINED_UP_MAIN_SERVICE_PROVIDER = {1, 2, 3};
    public static final int[] LINED_UP_NATIONALITY = {100, 200};
    /**
     * Sub-provider codes 5, 6 and 7 map to indexes 0, 1 and 2, e.g. code 6 gives 1.
     */
    public static final int[] LINED_UP_SUB_SERVICE_PROVIDER = {5, 6, 7};
    public static final String PACKAGE_SEM_DATE_PICKER_DIALOG = "com.samsung.android.app.SemDatePickerDialog";
    /**
     * The nested listener type is written in binary-name form, with "$" separating it from its
     * outer class.
     */
    public static final String PACKAGE_SEM_ON_DATE_SET_LISTENER = "com.samsung.android.app.SemDatePickerDialog$OnDateSetListener";
    /**
     * With String.matches this accepts exactly six ASCII digits and nothing else.
     */
    public static final String REGULAR_EXPRESSION_FOR_SIX_DIGIT = "[0-9]{6}";
    public static final String SIM_HASH_DEFAULT = "none";
    public static final String SMS_EXTRA_FORMAT = "format";
    /**
     * "pdus" and "format" are the intent extra keys Android's SMS-received broadcast uses for the
     * raw message PDUs and their encoding format.
     */
    public static final String SMS_EXTRA_PDUS = "pdus";

    /**
     * Throwing here means even a reflective call cannot create an instance.
     */
    private CiConstants() throws IllegalAccessException {
        throw new IllegalAccessException("Do not instantiate this");
    }

    public static class Gender {

        /**
         * Listed in the same order as MALE and FEMALE, and as LINED_UP_GENDER, so index 0 is the
         * male id.
         */
        public static final int[] ID = {R.id.male, R.id.female};
        public static final int MALE = 100;
        public static final int FEMALE = 200;
        public static final int NUMBER_OF_TYPE = 2;
        /**
         * The letters stored in the input map; CiDataHelper.getCurrentGender compares the stored
         * value with "M".
         */
        public static final String MALE_FOR_INPUT = "M";
        public static final String FEMALE_FOR_INPUT = "F";

        private Gender() throws IllegalAccessException {
            throw new IllegalAccessException("Do not instantiate this");
        }
    }

    public static class ServiceProvider {

        /**
         * Listed in the same order as codes 1 to 3 below, so a main-provider index picks the
         * matching id.
         */
        public static final int[] ID = {R.id.skt, R.id.kt, R.id.lgu_plus};
        public static final int SKT = 1;
        public static final int KT = 2;
        public static final int LG_U_PLUS = 3;
        public static final int NUMBER_OF_TYPE_MAIN = 3;
        /**
         * Code 4 is neither a main nor a sub code, so both provider lookups in CiDataHelper return
         * -1 for it.
         */
        public static final int MVNO = 4;
        public static final int MVNO_SKT = 5;
        public static final int MVNO_KT = 6;
        public static final int MVNO_LG_U_PLUS = 7;

        private ServiceProvider() throws IllegalAccessException {
            throw new IllegalAccessException("Do not instantiate this");
        }
    }

    public static class Nationality {

        public static final int[] ID = {R.id.nationality_korean, R.id.nationality_foreign};
        public static final int LOCAL = 100;
        public static final int FOREIGNER = 200;
        public static final int NUMBER_OF_TYPE = 2;

        private Nationality() throws IllegalAccessException {
            throw new IllegalAccessException("Do not instantiate this");
        }
    }

    public static class RequestAgent {

        public static final int INTERNAL = 0;
        public static final int MOBILE_APP = 1;
        public static final int MOBILE_WEB_OR_PC = 2;

        private RequestAgent() throws IllegalAccessException {
            throw new IllegalAccessException("Do not instantiate this");
        }
    }

    public static class UiControl {

        /**
         * Key names for a code and its value; the int constants below are the distinct codes 1 to
         * 6.
         */
        public static final String UI_CONTROL_CODE = "code";
        public static final int UI_CONTROL_ENABLE_BUTTON = 1;
        public static final int UI_CONTROL_FINISH = 6;
        public static final int UI_CONTROL_PHONE_NUMBER_TEXT = 3;
        public static final int UI_CONTROL_SHOW_INVALID_DIALOG = 4;
        public static final int UI_CONTROL_SUB_SERVICE_PROVIDER_TEXT = 2;
        public static final int UI_CONTROL_VERIFICATION_COMPLETE = 5;
        public static final String UI_CONTROL_VALUE = "value";
    }

    public static class InfoType {

        /**
         * Keys of the input map held by CiDataHelper.
         */
        public static final String BIRTH = "birth";
        public static final String EMAIL = "email";
        public static final String FIRST_NAME = "first_name";
        public static final String GENDER = "gender";
        public static final String LAST_NAME = "last_name";
        public static final String NATIONALITY = "nationality";
        public static final String PHONE_NUMBER = "phone_number";
        public static final String SERVICE_PROVIDER = "service_provider";

        private InfoType() throws IllegalAccessException {
            throw new IllegalAccessException("Do not instantiate this");
        }
    }

    /**
     * Marks String parameters meant to take an InfoType key; it declares no members and does no
     * checking itself.
     */
    public @interface InfoTypes {
    }

}
