/*
 * Holds the parameters of a remote authentication between a requesting device and this one. They
 * are built either from a stored inbox message found by its id or from an seId alone. The message
 * path narrows the opType to the OpType set; the seId-only path leaves the device fields empty.
 */
package com.samsung.android.samsungpass.common.inbox;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;

public class RemoteAuthArgs {
    private static final String TAG = "RemoteAuthArgs";

    private final long mRequesterDvcId;
    private final String mSeId;
    private final String mRecieverDvcId;
    private final String mRequesterDvcName;
    private int mOperationType;

    private RemoteAuthArgs(long requesterDvcId, String seId, String recieverDvcId, String requesterDvcName, int opType) {
        mRequesterDvcId = requesterDvcId;
        mRecieverDvcId = recieverDvcId;
        mSeId = seId;
        mRequesterDvcName = requesterDvcName;
        // Only 0 and 2 are kept; any other opType, for example 1, becomes NONE.
        switch (opType) {
            case OpType.PAIR_AUTH:
                mOperationType = OpType.PAIR_AUTH;
                break;
            case OpType.AUTH:
                mOperationType = OpType.AUTH;
                break;
            default:
                mOperationType = OpType.NONE; // Invalid Type
                break;
        }
    }

    /**
     * Only the seId carries data here: the device id is 0 and the device strings are empty rather
     * than null.
     */
    private RemoteAuthArgs(String seId) {
        mSeId = seId;
        mRequesterDvcId = 0L;
        mRequesterDvcName = "";
        mRecieverDvcId = "";
    }

    public static RemoteAuthArgs generateRemoteAuthArgs(long msgId) {
        // Casts to RemoteAuthInboxMsg, so the id should belong to a content-type 50 message, which
        // InboxMsgFactory builds with that class. An id with no stored entry gives null.
        RemoteAuthInboxMsg msg = (RemoteAuthInboxMsg) InboxMsgFactory.getMsgInLocalData(msgId);
        if (msg == null) {
            AppLog.e(TAG, "generateRemoteAuthArgsFromPush inbox msg is null with " + msgId);
            return null;
        }
        return new RemoteAuthArgs(
                msg.getRequesterDeviceId(),
                msg.getSeId(),
                msg.getRecieverDeviceId(),
                msg.getRequesterModelName(),
                msg.getOpType());
    }


    public static RemoteAuthArgs generateRemoteAuthArgs(String seID) {
        return new RemoteAuthArgs(
                seID);
    }

    public int getOperationType() {
        return mOperationType;
    }

    public String getRecieverDvcId() {
        return mRecieverDvcId;
    }

    public long getRequesterDvcId() {
        return mRequesterDvcId;
    }

    public String getRequesterDvcName() {
        return mRequesterDvcName;
    }

    public String getSeId() {
        return mSeId;
    }

    /**
     * No value 1 is defined, so opType 1 falls to NONE in the constructor.
     */
    public static class OpType {
        public static final int NONE = -1;
        public static final int PAIR_AUTH = 0;
        public static final int AUTH = 2;

        private OpType() {
            throw new IllegalAccessError("OpType cannot be instantiated");
        }
    }

    @Override
    public String toString() {
        return "mRequesterDvcId : " + mRequesterDvcId + ", mSeId: " + mSeId
                + " ,mRecieverDvcId: " + mRecieverDvcId
                + " ,mRequesterDvcName: " + mRequesterDvcName + ", mOperationType: "
                + mOperationType;
    }

}
