/*
 * Defines the integer result codes used by the share API. Zero means success, negative values mean
 * failures, and the positive values 1 to 7 report transfer states. As interface fields these are
 * implicitly public static final compile-time constants. Callers compare them with == or switch on
 * them, and each value is copied into the calling code when it is compiled.
 */
package com.samsung.android.sdk.enhancedfeatures.rshare.apis;

public interface EnhancedShareErrorCodes {

   /**
    * RESULT_SUCCESS and RESULT_OK hold the same value, so a zero result matches either name.
    */
   int RESULT_SUCCESS = 0;
   int RESULT_OK = 0;
   /**
    * Failure codes step down by one from -1 to -27, then continue from -30 to -70.
    */
   int RESULT_ERROR = -1;
   int RESULT_NETWORK_TIMEOUT = -2;
   int RESULT_BAD_ACCESS_TOKEN = -3;
   int RESULT_DB_ERROR = -4;
   /** @deprecated */
   @Deprecated
   int RESULT_NO_DATA = -5;
   int RESULT_FILE_NOT_FOUND = -6;
   int RESULT_BAD_REQUEST = -7;
   int RESULT_CANCELED_ALREADY = -8;
   int RESULT_STARTED_ALREADY = -9;
   int RESULT_NO_NETWORK_CONNECTION = -10;
   int RESULT_SERVER_ERROR = -11;
   int RESULT_NETWORK_ERROR = -12;
   int RESULT_AUTH_ERROR = -13;
   int RESULT_LOCAL_TIMEOUT = -14;
   int RESULT_ESU_AUTH_FAILURE = -15;
   /** @deprecated */
   @Deprecated
   int RESULT_OUT_OF_SERVER_STORAGE = -16;
   int RESULT_EXCEED_CONTENT_LENGTH_LIMIT = -17;
   int RESULT_NOT_SUPPORTED_CONTENT_TYPE = -18;
   int RESULT_EXCEED_DOWNLOAD_COUNT = -19;
   int RESULT_EXCEED_DAILY_UPLOAD_SIZE_LIMIT = -20;
   int RESULT_FILE_INVALID = -21;
   /** @deprecated */
   @Deprecated
   int RESULT_INVALID_QUATA_TIMESTAMP = -22;
   int RESULT_INVALID_DOWNLOAD_PATH = -23;
   int RESULT_EXCEED_DAILY_UPLOAD_COUNT_LIMIT = -24;
   int RESULT_EXCEED_DOWNLOAD_COUNT_AT_SAME_TIME = -25;
   int RESULT_RENAME_FAIL = -26;
   int RESULT_SERVICE_DISABLED = -27;
   int RESULT_FILE_IO_ERROR = -30;
   int RESULT_ORS_CLOSE_CONNECTION = -31;
   int RESULT_ORS_FILE_NOT_EXISTS = -32;
   int RESULT_REMOVED_MEDIA = -33;
   int RESULT_EXCEED_UPLOAD_COUNT_LIMIT_PER_MEDIA = -34;
   int RESULT_WRONG_CONTACT_NUMBER = -35;
   int RESULT_SIM_ABSENT = -36;
   int RESULT_ERROR_UNAVAILABLE_RECIPIENTS = -37;
   int RESULT_RESOURCE_DOESNOT_EXIST = -38;
   int RESULT_PUBLIC_TOKEN_INVALID = -39;
   int RESULT_SHARE_SESSION_BUSY = -40;

   int RESULT_SHARED_FILE_NOT_EXIST = -41;
   int RESULT_NOT_GENERATED_THUMBNAIL_IMAGE = -42;
   int RESULT_NOT_REGISTERED_USER = -43;
   int RESULT_MAX_SHARE_NUMBER_EXCEEDS = -44;
   int RESULT_HEADER_TIMEZONE_REQUIRED = -45;
   int RESULT_PERMISSION_ERROR = -46;
   int RESULT_BAD_JSON_FORMAT = -47;
   int RESULT_GROUP_ID_INVALID = -48;
   int RESULT_HEADER_TIMEZONE_INVALID = -49;
   int RESULT_BAD_PHONE_NUMBER_FORMAT = -50;
   int RESULT_INVALID_GROUP_ID = -51;
   int RESULT_MAXIMUM_SHARE_CONTENTS_EXCEEDS = -52;
   int RESULT_SERVICE_STATUS_OFF = -53;
   int RESULT_CANT_ADD_ONESELF = -54;
   int RESULT_PARAMETER_CID_REQUIRED = -55;
   int RESULT_PARAMETER_CID_BAD_FORMAT = -56;
   int RESULT_HEADER_APPID_REQUIRED = -57;
   int RESULT_PARAMETER_MODIFIED_AFTER = -58;
   int RESULT_PARAMETER_REQUEST_TYPE_REQUIRED = -59;
   int RESULT_MAXIMUM_REQUEST_COUNT_EXCEEDS = -60;
   int RESULT_PARAMETER_CONTENT_START_INVALID = -61;
   int RESULT_PARAMETER_CONTENT_COUNT_BAD_FORMAT = -62;
   int HEADER_DUID_REQUIRED = -63;
   int HEADER_DUID_BAD_FORMAT = -64;
   int RESULT_INVALID_RECIPIENT_OR_CONTENT = -65;
   int RESULT_NOT_A_SHARE_MEMBER = -66;
   int RESULT_NOT_ALLOWED_OPERATION = -67;
   int RESULT_PARAMETER_CONTENT_TOKEN_INVALID = -68;
   int RESULT_DB_DISK_FULL_ERROR = -69;
   int RESULT_REQUEST_QUEUE_NOT_INITIALIZED = -70;
   /**
    * The next three names reuse values already assigned above: -37 also belongs to
    * RESULT_ERROR_UNAVAILABLE_RECIPIENTS, -46 to RESULT_PERMISSION_ERROR and -47 to
    * RESULT_BAD_JSON_FORMAT. A numeric result therefore cannot tell the names of a pair apart, and
    * one switch cannot list both names of a pair as case labels.
    */
   int RESULT_AUTH_CODE_INVALID_VALUE = -37;
   int RESULT_INVALID_ACCESS_TOKEN = -46;
   int RESULT_FOLDER_TOKEN_INVALID = -47;
   /**
    * From here to RESULT_OUT_OF_DAILY_SERVER_UPLOAD_SIZE_LIMIT the codes lie outside the -1 to -70
    * run, at -137 to -142 and at -101 and -102.
    */
   int RESULT_INVALID_RECIPIENTS = -139;
   int RESULT_UNAVAILABLE_RECIPIENTS = -137;
   int RESULT_UNEXPECTED_ERROR = -138;
   int RESULT_INVALID_CONTENT_OR_RECIPIENT = -142;
   int RESULT_INVALID_OPERATION = -141;
   int RESULT_NO_SUCH_CONTENT_TOKEN = -101;
   int RESULT_OUT_OF_DAILY_SERVER_UPLOAD_SIZE_LIMIT = -102;
   /**
    * Positive codes describe the state of a transfer rather than an outcome, so a test such as
    * code < 0 separates failures from both these and zero.
    */
   int RESULT_START = 1;
   int RESULT_PROGRESS = 2;
   int RESULT_STOP = 3;
   int RESULT_PAUSE = 4;
   int RESULT_CANCEL = 5;
   int RESULT_UPLOAD_DONE = 6;
   int RESULT_EACH_FILE_UPLOADED = 7;
}
