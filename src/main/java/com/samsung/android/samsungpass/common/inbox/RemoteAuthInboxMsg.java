/*
 * Wraps a remote-authentication inbox message whose content is a JSON string. The constructor
 * parses that JSON once into fields, and the getters read those fields. The expiry deadline is the
 * sent time plus a duration given in seconds, while local data goes stale three minutes after
 * sending. Equality also holds for messages from the same requester device with the same operation
 * type and status. getContent writes the current status back into the stored JSON.
 */
package com.samsung.android.samsungpass.common.inbox;

import android.util.Log;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteAuthInboxMsg extends InboxMsg {
    private static final String INBOX_DATA_KEY_OPERATION_TYPE = "opType";
    private static final String INBOX_DATA_KEY_PUSH_SENT_TIME = "senttime";
    private static final String INBOX_DATA_KEY_RECIEVER_DEVICE_ID = "receiverDvcId";
    private static final String INBOX_DATA_KEY_REQUESTER_DEVICE_ID = "requesterDvcId";
    private static final String INBOX_DATA_KEY_REQUESTER_MODEL_NAME = "requesterModelName";
    private static final String INBOX_DATA_KEY_STATUS = "status";
    private static final String INBOX_DATA_KEY_TRANSACTION_EXPIRE_DURATION = "expireSec";
    private static final String INBOX_DATA_KEY_TRANSACTION_ID = "seId";
    /**
     * Three minutes in milliseconds (3 × 60 × 1000 = 180000), used only by isLocalDataExpired.
     */
    private static final long LOCAL_EXPIRED_3MIN = 180000;
    private static final String TAG = "RemoteAuthInboxMsg";
    private int mExpireDuration;
    private int mOpType;
    private long mPushTime;
    private String mRecieverDeviceId;
    private long mRequesterDeviceId;
    private String mRequesterModelName;
    private String mSeId;
    private int mStatus;

    /**
     * Codes held in mStatus; during parsing an ARRIVED message whose deadline has already passed
     * is stored as EXPIRED instead.
     */
    public static class StatusType {
        public static final int ARRIVED = 0;
        public static final int CANCELED = 4;
        public static final int COMPLETED = 2;
        public static final int EXPIRED = 5;
        public static final int FAILED = 3;
        public static final int OPENED = 1;

        private StatusType() {
            throw new IllegalAccessError("ProgressType cannot be instantiated");
        }
    }

    public @interface StatusTypes {
    }

    public RemoteAuthInboxMsg(long id, int type, String content) {
        super(id, type, content);
        // Parsing must follow super(...) because it reads the content the base class has just
        // stored.
        parseContentData();
    }

    @Keep
    public String getSeId() {
        return this.mSeId;
    }

    public int getOpType() {
        return this.mOpType;
    }

    public long getRequesterDeviceId() {
        return this.mRequesterDeviceId;
    }

    public String getRequesterModelName() {
        return this.mRequesterModelName;
    }

    public String getRecieverDeviceId() {
        return this.mRecieverDeviceId;
    }

    public int getExpireDuration() {
        return this.mExpireDuration;
    }

    @Override
    public long getSentTime() {
        return this.mPushTime;
    }

    @Keep
    public int getStatus() {
        return this.mStatus;
    }

    @Override
    public String getName() {
        return getRequesterModelName();
    }

    @Override
    public long getTimeToExpire() {
        // The cast to long before multiplying keeps large durations from overflowing int; e.g.
        // senttime 1,000,000 and expireSec 60 give 1,060,000.
        return this.mPushTime + (((long) this.mExpireDuration) * 1000);
    }

    @Override
    public boolean hasExpired() {
        return isPushExpired();
    }

    // Constant so that mergeable messages always fall into the same hash bucket
    @Override
    public int hashCode() {
        return 42;
    }

    @Override
    public boolean equals(Object obj) {
        // Besides base equality, mergeable messages compare equal, so with the constant hash a set
        // keeps only one of them.
        return (obj instanceof RemoteAuthInboxMsg) && (super.equals(obj) || isMergeable((RemoteAuthInboxMsg) obj));
    }

    private boolean isMergeable(RemoteAuthInboxMsg object) {
        // seId is not compared, so two transactions from one device with the same operation and
        // status count as equal.
        return this.mRequesterDeviceId == object.mRequesterDeviceId && this.mOpType == object.mOpType && object.mStatus == this.mStatus;
    }

    @Override
    public boolean isLocalDataExpired() {
        // Independent of expireSec: data counts as stale three minutes after sending even when the
        // transaction deadline is later.
        return this.mPushTime + LOCAL_EXPIRED_3MIN <= System.currentTimeMillis();
    }

    private void assignStatus(int status) {
        // Only ARRIVED, including a missing status, is changed to EXPIRED; other statuses are kept
        // even after the deadline.
        if (status == 0 && isPushExpired()) {
            this.mStatus = 5;
        } else {
            this.mStatus = status;
        }
    }

    @Override
    @Keep
    public void setStatus(@PcPartnerAuthInboxMsg.StatusTypes int status) {
        this.mStatus = status;
    }

    public boolean isPushExpired() {
        // The comparison is inclusive, so a message counts as expired at exactly its deadline
        // millisecond.
        return System.currentTimeMillis() >= getTimeToExpire();
    }

    private void parseContentData() {
        try {
            String content = super.getContent();
            JSONObject jObj = new JSONObject(content);
            // Each getter throws on a missing or mistyped key; after the first failure the
            // remaining fields keep their defaults of 0 or null.
            this.mOpType = jObj.getInt("opType");
            this.mRequesterDeviceId = jObj.getLong("requesterDvcId");
            this.mRequesterModelName = jObj.getString("requesterModelName");
            this.mSeId = jObj.getString("seId");
            this.mRecieverDeviceId = jObj.getString("receiverDvcId");
            this.mExpireDuration = jObj.getInt("expireSec");
            this.mPushTime = jObj.getLong("senttime");
            // Runs last because the expiry check needs mPushTime and mExpireDuration; an absent
            // status becomes 0 (ARRIVED).
            assignStatus(jObj.optInt("status", 0));
        } catch (JSONException e) {
            Log.e(TAG, "Remote content is NOT well-formed", e);
        }
    }

    @Override
    public String getContent() {
        String result;
        try {
            // Re-parses the stored JSON on each call, so other keys come back as received and only
            // status reflects setStatus.
            JSONObject jObj = new JSONObject(super.getContent());
            jObj.put(INBOX_DATA_KEY_STATUS, this.mStatus);
            result = jObj.toString();
        } catch (Exception e) {
            Log.e(TAG, "Content Type not specified in the json Object");
            // The fallback is the raw stored content, which may hold an older status.
            result = super.getContent();
        }
        return result;
    }
}
