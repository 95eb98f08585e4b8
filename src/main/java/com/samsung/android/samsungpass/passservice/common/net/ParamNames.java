/*
 * Names of the query parameters sent to the pass server. getCommonParams fills ACCESS_TOKEN, UID
 * and REQ_ID on each default request, and doRequest strips ACCESS_TOKEN before logging them.
 */
package com.samsung.android.samsungpass.passservice.common.net;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ParamNames {
    // *****************************************************
    // COMMON
    // *****************************************************
    @Retention(RetentionPolicy.SOURCE)
    public @interface PassParams {
    }

    public static final String ACCESS_TOKEN = "access_token";
    public static final String UID = "uid";
    /**
     * Gets a fresh random UUID on each getCommonParams call, so two calls to getParams yield two
     * different request ids.
     */
    public static final String REQ_ID = "reqId";

    // *****************************************************
    // BIND INFO
    // *****************************************************
    public static final String CHANNEL_LIST_TIME_STAMP = "lastTimestamp";
    public static final String WHITE_LIST_TIME_STAMP = "lastWhiteListTimestamp";

    public static final String AUTH_TYPE = "authnrType";

    public static final String SE_ID = "seid";
    public static final String COUNT = "count";
    public static final String PAGE = "page";

    private ParamNames() {
        throw new AssertionError();
    }
}
