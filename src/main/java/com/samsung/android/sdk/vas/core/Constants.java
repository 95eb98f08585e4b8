/*
 * Holds the JSON field names of a log request body, the shared-preference keys for the sid and the
 * daily quota, the log server base addresses, and request settings.
 */
package com.samsung.android.sdk.vas.core;

/**
 * Save Element for Constant values
 *
 */
public class Constants {

    // Log Request parameters
    public static final String KEY_ISO = "iso";
    public static final String KEY_SID = "sid";
    public static final String KEY_SIDOPT = "sidopt";
    public static final String KEY_SVC = "svc";
    public static final String KEY_TYPE = "type";
    public static final String KEY_DATA = "data";
    /**
     * Only these two log types count against the daily quota, and they are not stored for retry
     * when a send fails.
     */
    public static final String LOG_TYPE_APPLN = "appln";
    public static final String LOG_TYPE_APPEX = "appex";

    // Shared preferences key
    public static final String PREF_NAME = "vassdk_pref";
    public static final String PREF_DEVICE_ID = "deviceid_self";
    /**
     * The stored date is a formatted date string; when it differs from today's, isOverTodayQuota
     * sets the stored size back to zero.
     */
    public static final String PREF_DATE = "date";
    public static final String PREF_CURRENT_SIZE = "size";
    public static final String PREF_QUOTA = "quota";

    // Log server addresses
    public static final String LOGFB_URL_DEV = System.getProperty("vas.log.url.dev", "http://analytics-log.dev.example");
    public static final String LOGFB_URL_PRD = System.getProperty("vas.log.url", "https://analytics-log.example:443");
    public static final String LOG_URI = "/feedback/pay/v2.0/";

    public static final float BACKOFF_MULT = 3.0f;
    /**
     * generateKey repeats a key until it is at least this long.
     */
    public static final int MAX_LENGTH = 16;
    public static final int MAX_RETRIES = 1;
    public static final int TIMEOUT_MS = 5000;

    /**
     * Field of a success response whose number becomes the new quota.
     */
    public static final String MSG_QUOTA = "msg";
    public static final String ENCODING_GZIP = "gzip";
    public static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";

}
