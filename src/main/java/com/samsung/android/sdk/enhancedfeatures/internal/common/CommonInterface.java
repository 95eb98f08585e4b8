/*
 * Constants shared across SDK components: result codes, intent actions, extra keys, a push package
 * and service name, and a server result number. The result codes run consecutively from 0 for
 * success, failed and not authenticated. Every action is a fully qualified string that sender and
 * receiver must spell identically.
 */
package com.samsung.android.sdk.enhancedfeatures.internal.common;

public class CommonInterface {
    public static final int ESU_RESULT_SUCCESS = 0;
    /**
     * Defined relative to success so the three codes stay 0, 1 and 2.
     */
    public static final int ESU_RESULT_FAILED = ESU_RESULT_SUCCESS + 1;
    public static final int ESU_RESULT_NOT_AUTHENTICATED = ESU_RESULT_SUCCESS + 2;

    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_TO = "to";
    public static final String EXTRA_APP_DATA = "appData";
    public static final String EXTRA_ACK = "ack";
    public static final String EXTRA_MSG = "msg";
    public static final String EXTRA_ENTITY = "entity";
    public static final String EXTRA_SESSION_INFO = "sessionInfo";
    public static final String EXTRA_TIMESTMP = "timeStamp";

    public static final int EXPIRED_TOKEN_SERVER_INVALID_RESPONSE = 12100;

    /**
     * Holds the same key as EXTRA_NOTI_ID below, so either constant reads the same extra.
     */
    public static final String EXTRA_NOTIFICATION_ID = "notificationId";

    public static final String ACTION_REVISE_CONTACT = "com.samsung.android.coreapps.contact.ACTION_REVISE_CONTACT";

    public static final String EXTRA_DUID = "revise_duid";
    public static final String EXTRA_STATUS = "revise_status";

    /**
     * Each result action from here on is paired with its own extra key, except
     * ACTION_ACCOUNT_RESTORE_RESULT, which has none in this class.
     */
    public static final String ACTION_AUTH_RESULT =
            "com.samsung.android.coreapps.easysignup.ACTION_AUTH_RESULT";
    public static final String EXTRA_AUTH_RESULT = "extra_auth_result";

    public static final String ACTION_DEAUTH_RESULT =
            "com.samsung.android.coreapps.easysignup.ACTION_DEAUTH_RESULT";
    public static final String EXTRA_DEAUTH_RESULT = "extra_deauth_result";

    /**
     * Package and class name that together identify one service component.
     */
    public static final String SPP_PACKAGE_NAME = "com.sec.spp.push";
    public static final String SPP_SERVICE_CLASS_NAME = "com.sec.spp.push.RequestService";

    public static final String EXTRA_SERVICE_ON_RESULT = "extra_service_on_result";
    public static final String ACTION_SERVICE_ON_RESULT =
            "com.samsung.android.coreapps.easysignup.ACTION_SERVICE_ON_RESULT";

    public static final String ACTION_SERVICE_OFF_RESULT =
            "com.samsung.android.coreapps.easysignup.ACTION_SERVICE_OFF_RESULT";
    public static final String EXTRA_SERVICE_OFF_RESULT = "extra_service_off_result";

    public static final String ACTION_ACCOUNT_RESTORE_RESULT =
            "com.samsung.android.coreapps.easysignup.ACTION_ACCOUNT_RESTORE_RESULT";

    public static final String ACTION_LOGIN_RESULT =
            "com.samsung.android.coreapps.easysignup.ACTION_LOGIN_RESULT";
    public static final String EXTRA_LOGIN_RESULT = "extra_login_result";

    public static final String EXTRA_SERVICE_ID = "service_id";

    public static final String LOCAL_BROADCAST_SETTING_UPGRADE = "com.samsung.android.coreapps.easysignup.LOCAL_BROADCAST_SETTING_UPGRADE";

    /**
     * The standard intent action that Google Cloud Messaging uses to deliver received push
     * messages.
     */
    public static final String ACTION_GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String ACTION_SPP_SERVICE = "com.sec.spp.push.PUSH_CLIENT_SERVICE_ACTION";

    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_ARTICLE_ID = "article_id";
    public static final String EXTRA_COMMENT_ID = "comment_id";

    public static final String ACTION_NOTI = "com.sec.orca.common.intent.ACTION_NOTI";

    public static final String EXTRA_NOTI_ID = "notificationId";

    public static final String EXTRA_VALUE = "value";

    public static final String EXTRA_USERS_LIST = "users_list";
}
