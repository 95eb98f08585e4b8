/*
 * Defines string keys and int codes with no behaviour of their own; the nested ContentType class
 * groups the integer codes that tell push message kinds apart.
 */
package com.samsung.android.samsungpass.constants;

public class PushConstants {

    public static final String PUSH_MSG_ID = "pushMsgId";

    public static final String PUSH_CONTENT_TYPE = "contentType";

    /**
     * Being 0, this value equals the default of an unset int, so an int holding 0 cannot by value
     * alone show whether it was set.
     */
    public static final int LAUNCH_TYPE_PUSH_VIA_NOTIFICATION = 0;

    public static class ContentType {
        /**
         * Throwing here means even reflective access to the private constructor cannot create an
         * instance of this holder.
         */
        private ContentType() {
            throw new IllegalAccessError("ContentType cannot be instantiated");
        }

        /**
         * Codes go up in steps of ten, with paired codes sharing a decade (60/61, 70/71, 80/81,
         * 100/101). Every value here is distinct, so a switch over them has no clashing case
         * labels.
         */
        public static final int CONTENT_TYPE_SA_STATUS_EVENT = 10;

        public static final int CONTENT_TYPE_FMM_LOCK = 20;
        public static final int CONTENT_TYPE_PC_SIMPLE_LOGIN = 30;
        public static final int CONTENT_TYPE_PC_WEB_AUTHENTICATION = 40;
        public static final int CONTENT_TYPE_REMOTE_AUTHENTICATION = 50;

        public static final int CONTENT_TYPE_DELETE_DEVICE = 60;
        public static final int CONTENT_TYPE_DELETE_USER = 61;

        public static final int CONTENT_TYPE_CERTIFICATION_SIGN = 70;
        public static final int CONTENT_TYPE_CERTIFICATION_UPDATE = 71;

        public static final int CONTENT_TYPE_USER_KEY_DELETED = 80;
        public static final int CONTENT_TYPE_USER_KEY_REGISTERED = 81;

        public static final int CONTENT_TYPE_REQUEST_UPDATE = 100;
        public static final int CONTENT_TYPE_REQUEST_BY_FCM = 101;

    }

}
