/*
 * Parses the JSON content of a partner-authentication inbox message into typed fields once, at
 * construction. It also tracks a progress status, which is written back into the content whenever
 * the content is read. Expiry comes from the sent time: the auth request ends after expireSec,
 * while the locally stored copy ends 24 hours after sending. equals counts two messages as the
 * same when their ids match, or when site, business code, opType and status all agree.
 */
package com.samsung.android.samsungpass.common.inbox;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class PcPartnerAuthInboxMsg extends InboxMsg {
    private static final String TAG = "PcPartnerAuthInboxMsg";
    /**
     * 24 hours in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000, a product that fits in int
     * before it is widened to long.
     */
    private static final long LOCAL_EXPIRED_24HR = 1000 * 60 * 60 * 24;

    private String mSvcEventId;
    private String mSiteID;
    private String mSiteUrlHashEnc;
    private String mSvcBizCode;
    private String mSeId;
    private String mSvcUserId;
    private String mCallBackUrl;
    private String mSiteTitle;
    private String mSiteUrl;
    private String mSiteIconUrl;
    private String mUseCI;
    private String mAuthType;
    private String mHashedMsisdn;
    private int mExpireSec;
    private long mSentTime;
    private int mOpType;
    /**
     * Stays 0 (ARRIVED) if parsing fails before assignStatus runs.
     */
    private int mStatus;

    private static final String INBOX_DATA_KEY_SVC_EVENT_ID = "svcEventId";
    private static final String INBOX_DATA_KEY_SITE_ID = "siteId";
    private static final String INBOX_DATA_KEY_SITE_URL_HASH_ENC = "siteUrlHashEnc";
    private static final String INBOX_DATA_KEY_SVC_BIZ_CODE = "svcBizCode";
    private static final String INBOX_DATA_KEY_SE_ID = "seId";
    private static final String INBOX_DATA_KEY_SVC_USER_ID = "svcUserId";
    private static final String INBOX_DATA_KEY_CALLBACK_URL = "callbackUrl";
    private static final String INBOX_DATA_KEY_SITE_TITLE = "siteTitle";
    private static final String INBOX_DATA_KEY_SITE_URL = "siteUrl";
    private static final String INBOX_DATA_KEY_SITE_ICON_URL = "siteIconUrl";
    private static final String INBOX_DATA_KEY_AUTH_TYPE = "authnrType";
    private static final String INBOX_DATA_KEY_EXPIRE_SEC = "expireSec";
    private static final String INBOX_DATA_KEY_SENT_TIME = "senttime";
    private static final String INBOX_DATA_KEY_USE_CI = "useCI";
    private static final String INBOX_DATA_KEY_MSISDN_HASH = "msisdnHash";
    private static final String INBOX_DATA_KEY_STATUS = "status";
    private static final String INBOX_DATA_KEY_OP_TYPE = "opType";

    public PcPartnerAuthInboxMsg(long msgId, int contentType, String content) {
        super(msgId, contentType, content);
        parseContentData();
    }

    /**
     * The explicit status replaces whatever parseContentData assigned, including an EXPIRED set by
     * the time check.
     */
    public PcPartnerAuthInboxMsg(long msgId, int contentType, String content, int status) {
        this(msgId, contentType, content);
        mStatus = status;
    }

    /**
     * Reads super.getContent(), the raw string, not the overriding getContent. Keys read with
     * getString, getInt or getLong are required: the first missing one throws, parsing stops, and
     * every later field keeps its default (null, 0, or ARRIVED for the status). Keys read with an
     * opt method fall back to the given default.
     */
    private void parseContentData() {
        try {
            JSONObject jsonObject = new JSONObject(super.getContent());
            mSvcBizCode = jsonObject.getString(INBOX_DATA_KEY_SVC_BIZ_CODE);
            mSvcEventId = jsonObject.getString(INBOX_DATA_KEY_SVC_EVENT_ID);
            mSiteID = jsonObject.getString(INBOX_DATA_KEY_SITE_ID);

            mSiteUrlHashEnc = jsonObject.getString(INBOX_DATA_KEY_SITE_URL_HASH_ENC);
            mSeId = jsonObject.getString(INBOX_DATA_KEY_SE_ID);
            mCallBackUrl = jsonObject.getString(INBOX_DATA_KEY_CALLBACK_URL);
            mSiteTitle = jsonObject.getString(INBOX_DATA_KEY_SITE_TITLE);
            mSiteUrl = jsonObject.getString(INBOX_DATA_KEY_SITE_URL);
            mSiteIconUrl = jsonObject.optString(INBOX_DATA_KEY_SITE_ICON_URL, "");
            mExpireSec = jsonObject.getInt(INBOX_DATA_KEY_EXPIRE_SEC);
            mSentTime = jsonObject.getLong(INBOX_DATA_KEY_SENT_TIME);
            mUseCI = jsonObject.optString(INBOX_DATA_KEY_USE_CI, "No");
            mHashedMsisdn = jsonObject.optString(INBOX_DATA_KEY_MSISDN_HASH, "");

            // Runs after expireSec and senttime are parsed, because assignStatus checks expiry
            // using them.
            assignStatus(jsonObject.optInt(INBOX_DATA_KEY_STATUS, StatusType.ARRIVED));
            assignBiometricType(jsonObject.optString(INBOX_DATA_KEY_AUTH_TYPE, ""));

            // -1 equals PartnerAuthArgs.OpType.NONE, so a type-40 message without an opType maps
            // to PartnerAuthType.NONE.
            mOpType = jsonObject.optInt(INBOX_DATA_KEY_OP_TYPE, -1);
            mSvcUserId = jsonObject.optString(INBOX_DATA_KEY_SVC_USER_ID, "");

        } catch (JSONException e) {
            AppLog.e(TAG, "content is NOT well-formed", e);
        }
    }

    /**
     * Only a fresh ARRIVED status is aged to EXPIRED; a stored OPENED, COMPLETED or other status
     * is kept even after the deadline.
     */
    private void assignStatus(int status) {
        if (status == StatusType.ARRIVED && isAuthExpired()) {
            mStatus = StatusType.EXPIRED;
        } else {
            mStatus = status;
        }
    }

    private void assignBiometricType(@NonNull String authType) {
        if (authType.equals("2")) {
            mAuthType = "Fingerprint";
        } else if (authType.equals("64")) {
            mAuthType = "Iris";
        } else {
            mAuthType = "None";
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Matches either by id and content type through InboxMsg.equals or by the mergeable
        // fields, so two messages with different ids can be equal.
        return obj instanceof PcPartnerAuthInboxMsg &&
                (super.equals(obj) || isMergeable((PcPartnerAuthInboxMsg) obj));
    }

    private boolean isMergeable(PcPartnerAuthInboxMsg other) {
        // Not mergeable unless mSiteID and mSvcBizCode were parsed. Both stay null if parsing
        // failed before them.
        return mSiteID != null && mSiteID.equals(other.mSiteID) &&
                mSvcBizCode.equals(other.mSvcBizCode) &&
                mOpType == other.mOpType &&
                other.mStatus == mStatus;
    }

    public @NonNull
    String getAuthType() {
        return mAuthType;
    }

    public String getCallBackUrl() {
        return mCallBackUrl;
    }

    @Override
    public String getContent() {
        try {
            JSONObject content = new JSONObject(super.getContent());
            content.put(INBOX_DATA_KEY_STATUS, mStatus);
            return content.toString();
        } catch (Exception e) {
            return super.getContent();
        }
    }

    public @NonNull
    String getHashedMsisdn() {
        return mHashedMsisdn;
    }

    @Override
    public CharSequence getIconUrl() {
        return getSiteIconUrl();
    }

    @Override
    public String getName() {
        return getSiteTitle();
    }

    public int getOpType() {
        return mOpType;
    }

    public String getSeId() {
        return mSeId;
    }

    @Override
    public long getSentTime() {
        return mSentTime;
    }

    public String getSiteIconUrl() {
        return mSiteIconUrl;
    }

    public String getSiteId() {
        return mSiteID;
    }

    public String getSiteTitle() {
        return mSiteTitle;
    }

    public String getSiteUrl() {
        return mSiteUrl;
    }

    public String getSiteUrlHashEnc() {
        return mSiteUrlHashEnc;
    }

    public @NonNull
    int getStatus() {
        return mStatus;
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

    @Override
    public long getTimeToExpire() {
        // Deadline in epoch milliseconds. For example, sentTime 1,000,000 and expireSec 60 give
        // 1,060,000. Multiplying by 1000L keeps the product in long, so a large expireSec such as
        // 3,000,000 cannot overflow int.
        return mSentTime + (mExpireSec * 1000L);
    }

    public String getUseCI() {
        return mUseCI;
    }

    @Override
    public boolean hasExpired() {
        return isAuthExpired();
    }

    @Override
    public int hashCode() {
        return 42;
    }

    public boolean isAuthExpired() {
        // True from the deadline millisecond onward, since the comparison is >=.
        return System.currentTimeMillis() >= getTimeToExpire();
    }

    @Override
    public boolean isLocalDataExpired() {
        // Does not depend on expireSec: a message sent at time T becomes stale locally at T +
        // 86,400,000 ms, whatever its auth window.
        long localExpiredTime = mSentTime + LOCAL_EXPIRED_24HR;
        return localExpiredTime <= System.currentTimeMillis();
    }

    @Override
    public @NonNull
    void setStatus(@StatusTypes int status) {
        // Sets any status directly, with no expiry check, unlike the parsing path.
        mStatus = status;
    }

    /**
     * Marker annotation for status parameters; it declares no elements.
     */
    public @interface StatusTypes {
    }

    /**
     * Status values stored in the content under "status"; ARRIVED is the default when the key is
     * absent.
     */
    public static class StatusType {
        public static final int ARRIVED = 0;
        public static final int OPENED = 1;
        public static final int COMPLETED = 2;
        public static final int FAILED = 3;
        public static final int CANCELED = 4;
        public static final int EXPIRED = 5;

        private StatusType() {
            throw new IllegalAccessError("ProgressType cannot be instantiated");
        }
    }
}
