/*
 * Collects the parameters of a partner authentication request and derives one PartnerAuthType from
 * them. The request arrives either as a deep link Uri or as a push message kept in local inbox
 * storage. A deep link goes through verifyDeepLinkSpec, which rejects empty query values, and then
 * through generatePartnerAuthArgsFromDeepLink, which accepts three schemes. A push request is
 * looked up by message id through InboxMsgFactory. Both paths fill the same final fields, but the
 * certificate and nonce come only from the deep-link path. getParsedAuthType is a separate helper
 * that turns an authenticator code into a label.
 */
package com.samsung.android.samsungpass.common.inbox;

import android.net.Uri;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import androidx.annotation.NonNull;

import com.google.common.base.Strings;

public class PartnerAuthArgs {
    private static final String TAG = "PartnerAuthArgs";
    public static final String SCHEME_SIMPLE_LOGIN = "samsungpass_simplelogin";
    public static final String SCHEME_OLD_SIMPLE_LOGIN = "samsungpass";
    public static final String SCHEME_WEB_AUTHENTICATION = "samsungpass_web_authentication";
    public static final String OP = "op";
    public static final String OP_SIMPLE_LOGIN = "spassSimpleLogin";

    public static final String OP_TYPE = "opType";
    public static final String SITE_URL_HASH_ENC = "siteUrlHashEnc";
    public static final String SVC_EVENT_ID = "svcEventId";
    public static final String AUTH_TYPE = "authnrType";
    public static final String SITE_ID = "siteId";
    public static final String SVC_USER_ID = "svcUserId";
    public static final String SVC_BIZ_CODE = "svcBizCode";
    public static final String CALLBACK_URL = "callbackUrl";
    public static final String SITE_URL = "siteUrl";
    public static final String SENT_TIME = "senttime";
    public static final String USE_CI = "useCI";
    public static final String EXPIRE_SEC = "expireSec";

    public static final String SITE_TITLE = "siteTitle";
    private static final String SITE_ICON_URL = "siteIconUrl";
    public static final String SE_ID = "seId";
    public static final String NONCE = "nonce";

    public static final String USE_TID = "useTID";

    private final String mSvcEventId;
    private final String mSiteId;
    private final String mSiteUrlHashEnc;
    private final String mSvcBizCode;
    private final String mSeId;
    private final String mSvcUserId;
    private final String mCallbackUrl;
    public static final String PARTNER_SERVER_CERT = "prtnrCerts";
    private final String mPartnerServerCert;
    private final String mNonce;
    /**
     * Set once by either constructor; unlike the other fields it is protected and not final.
     */
    protected int mPartnerAuthType;

    /**
     * This section is for DeepLink
     */
    public PartnerAuthArgs(String scheme, String strOpType,
            String svcEventId, String siteId, String siteUrlHashEnc, String svcBizCode,
            String seId, String svcUserId, String callbackUrl, String partnerServerCert,
            String nonce) {
        // Computed first, from the scheme and the opType string. The remaining arguments are
        // stored as given, including nulls for query parameters the link lacks.
        mPartnerAuthType = convertPartnerAuthTypeFromDeepLink(scheme, strOpType);
        mSvcEventId = svcEventId;
        mSiteId = siteId;
        mSiteUrlHashEnc = siteUrlHashEnc;
        mSvcBizCode = svcBizCode;
        mSeId = seId;
        mSvcUserId = svcUserId;
        mCallbackUrl = callbackUrl;
        mPartnerServerCert = partnerServerCert;
        mNonce = nonce;
    }

    /**
     * Values returned by getPartnerAuthType; NONE means the scheme, content type or opType was not
     * recognized.
     */
    public static class PartnerAuthType {
        public static final int NONE = 0;
        public static final int SIMPLE_LOGIN = 1;
        public static final int WEB_BIND = 2;
        public static final int WEB_AUTH = 3;
        public static final int WEB_UNBIND = 4;
        public static final int TID_DATA = 5;

        private PartnerAuthType() {
            throw new IllegalAccessError("PartnerAuthType cannot be instantiated");
        }
    }

    /**
     * Numeric opType values carried by web-authentication deep links and by type-40 push messages.
     * Their numbering differs from PartnerAuthType: WEB_AUTH is 2 here but 3 there.
     */
    public static class OpType {
        public static final int NONE = -1;
        public static final int WEB_BIND = 0;
        public static final int WEB_UNBIND = 1;
        public static final int WEB_AUTH = 2;

        private OpType() {
            throw new IllegalAccessError("OpType cannot be instantiated");
        }
    }

    /**
     * Both simple-login schemes map straight to SIMPLE_LOGIN and ignore opType. For the
     * web-authentication scheme, opType must parse as an integer: "2" gives WEB_AUTH. A missing
     * value, which reaches Integer.parseInt as null, or a value such as "abc" throws
     * NumberFormatException; the exception is logged and the result is NONE.
     */
    private int convertPartnerAuthTypeFromDeepLink(String scheme, String strOpType) {
        switch (scheme) {
            case SCHEME_SIMPLE_LOGIN:
            case SCHEME_OLD_SIMPLE_LOGIN:
                return PartnerAuthType.SIMPLE_LOGIN;
            case SCHEME_WEB_AUTHENTICATION:
                try {
                    int opType = Integer.parseInt(strOpType);
                    return convertPartnerAuthTypeFromOpType(opType);
                } catch (NumberFormatException e) {
                    AppLog.e(TAG, "NumberFormatException", e);
                }
                break;

        }

        return PartnerAuthType.NONE;
    }

    /**
     * Maps OpType to PartnerAuthType. Any value outside 0, 1 and 2, including OpType.NONE (-1),
     * yields NONE.
     */
    private int convertPartnerAuthTypeFromOpType(int opType) {
        switch (opType) {
            case OpType.WEB_BIND:
                return PartnerAuthType.WEB_BIND;
            case OpType.WEB_AUTH:
                return PartnerAuthType.WEB_AUTH;
            case OpType.WEB_UNBIND:
                return PartnerAuthType.WEB_UNBIND;
        }

        return PartnerAuthType.NONE;
    }

    /**
     * Constructor for the push path: push messages carry no partner certificate or nonce, so those
     * fields stay null.
     */
    private PartnerAuthArgs(int contentType, int opType,
            String svcEventId, String siteId, String siteUrlHashEnc, String svcBizCode,
            String seId, String svcUserId, String callbackUrl) {
        mPartnerAuthType = convertPartnerAuthTypeFromPush(contentType, opType);

        mSvcEventId = svcEventId;
        mSiteId = siteId;
        mSiteUrlHashEnc = siteUrlHashEnc;
        mSvcBizCode = svcBizCode;
        mSeId = seId;
        mSvcUserId = svcUserId;
        mCallbackUrl = callbackUrl;
        mPartnerServerCert = null;
        mNonce = null;
    }

    /**
     * Content type 30 is simple login whatever the opType. For 40 the opType decides, for example
     * opType 1 gives WEB_UNBIND. Any other content type gives NONE.
     */
    private int convertPartnerAuthTypeFromPush(int contentType, int opType) {
        switch (contentType) {
            case 30:
                return PartnerAuthType.SIMPLE_LOGIN;
            case 40:
                return convertPartnerAuthTypeFromOpType(opType);
        }

        return PartnerAuthType.NONE;
    }

    /**
     * Each field comes from the query parameter with the same key name; a parameter the link lacks
     * becomes null.
     */
    private static PartnerAuthArgs generatePartnerAuthArgs(Uri deepLink) {
        return new PartnerAuthArgs(
                deepLink.getScheme(),
                deepLink.getQueryParameter(OP_TYPE),
                deepLink.getQueryParameter(SVC_EVENT_ID),
                deepLink.getQueryParameter(SITE_ID),
                deepLink.getQueryParameter(SITE_URL_HASH_ENC),
                deepLink.getQueryParameter(SVC_BIZ_CODE),
                deepLink.getQueryParameter(SE_ID),
                deepLink.getQueryParameter(SVC_USER_ID),
                deepLink.getQueryParameter(CALLBACK_URL),
                deepLink.getQueryParameter(PARTNER_SERVER_CERT),
                deepLink.getQueryParameter(NONCE));
    }

    /**
     * Only these two keys may carry values that Strings.isNullOrEmpty rejects.
     */
    private static boolean isOptionalField(String fieldName) {
        return AUTH_TYPE.equals(fieldName) || SITE_ICON_URL.equals(fieldName);
    }

    /**
     * Rejects a link in which any query parameter other than authnrType or siteIconUrl is present
     * with an empty value. Parameters that are absent are not checked here, so a link with no
     * query passes. Only the first value of a repeated key is examined.
     */
    public static boolean verifyDeepLinkSpec(Uri deepLink) {
        if (deepLink == null) {
            AppLog.e(TAG, "verifyDeepLinkSpec - deepLink is null");
            return false;
        }

        for (String fieldName : deepLink.getQueryParameterNames()) {
            String fieldValue = deepLink.getQueryParameter(fieldName);
            AppLog.d(TAG, "verifyDeepLinkSpec - "
                    + fieldName
                    + " : " + fieldValue);
            if (!isOptionalField(fieldName) && Strings.isNullOrEmpty(fieldValue)) {
                AppLog.e(TAG, "verifyDeepLinkSpec - "
                        + fieldName + " has improper value");
                return false;
            }
        }

        return true;
    }

    /**
     * Returns null for any scheme other than the two simple-login schemes and the
     * web-authentication scheme. The Uri must be non-null, because its scheme is read at once.
     */
    public static PartnerAuthArgs generatePartnerAuthArgsFromDeepLink(
            Uri deepLink, String callingPackage, boolean fixDeepLink) {
        String scheme = deepLink.getScheme();

        if (SCHEME_SIMPLE_LOGIN.equals(scheme) || SCHEME_OLD_SIMPLE_LOGIN.equals(scheme)
                || SCHEME_WEB_AUTHENTICATION.equals(scheme)) {
            return generatePartnerAuthArgs(deepLink);
        }
        AppLog.e(TAG, "generatePartnerAuthArgsFromDeepLink - not supported scheme : " + scheme);
        return null;
    }


    /**
     * This section is for PUSH
     */
    public static PartnerAuthArgs generatePartnerAuthArgsFromPush(long msgId) {
        // The cast expects the id to belong to a content-type 30 or 40 message, which
        // InboxMsgFactory builds as PcPartnerAuthInboxMsg. A null result means no stored entry had
        // this id.
        PcPartnerAuthInboxMsg msg = (PcPartnerAuthInboxMsg) InboxMsgFactory.getMsgInLocalData(msgId);
        if (msg == null) {
            AppLog.e(TAG, "generatePartnerAuthArgsFromPush inbox msg is null with " + msgId);
            return null;
        }
        // The message's content type and opType decide the auth type through
        // convertPartnerAuthTypeFromPush.
        return new PartnerAuthArgs(
                msg.getContentType(),
                msg.getOpType(),
                msg.getSvcEventId(),
                msg.getSiteId(),
                msg.getSiteUrlHashEnc(),
                msg.getSvcBizCode(),
                msg.getSeId(),
                msg.getSvcUserId(),
                msg.getCallBackUrl());
    }

    /**
     * This section is for Common
     */

    public static boolean isTidModel(Uri deepLink) {
        // Only presence matters: useTID with an empty value still counts as true, because
        // getQueryParameter returns an empty string, not null, for a key that has no value.
        boolean isTidModel = deepLink.getQueryParameter(USE_TID) != null;
        AppLog.i(TAG, "isTidModel = " + isTidModel);

        return isTidModel;
    }

    public String getCallbackUrl() {
        return mCallbackUrl;
    }

    public String getNonce() {
        return mNonce;
    }

    public int getPartnerAuthType() {
        return mPartnerAuthType;
    }

    public String getPartnerServerCert() {
        return mPartnerServerCert;
    }

    public String getSeId() {
        return mSeId;
    }

    public String getSiteId() {
        return mSiteId;
    }

    public String getSiteUrlHashEnc() {
        return mSiteUrlHashEnc;
    }

    public String getSvcBizCode() {
        return mSvcBizCode;
    }

    public String getSvcEventId() {
        return mSvcEventId;
    }

    public String getSvcUserId() {
        return mSvcUserId;
    }

    @NonNull
    public static String getParsedAuthType(String authType) {
        // Same mapping as PcPartnerAuthInboxMsg.assignBiometricType: "2" becomes Fingerprint and
        // "64" becomes Iris. Null, empty or any other code, such as "8", stays "None".
        String parsedAuthType = "None";
        if (authType != null && !authType.isEmpty()) {

            if (authType.equals("2")) {
                parsedAuthType = "Fingerprint";
            } else if (authType.equals("64")) {
                parsedAuthType = "Iris";
            }
        }

        return parsedAuthType;
    }
}
