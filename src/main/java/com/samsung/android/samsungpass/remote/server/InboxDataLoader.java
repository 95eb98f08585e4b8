/*
 * Keeps inbox messages in preferences as a list of strings and syncs that list with the server.
 * loadInboxMessage fetches a page, merges it into storage, drops expired entries and saves, then
 * repeats while the server reports more pages. loadCompleted then reads storage, sorts it newest
 * first, fills the shared Resp and notifies the listener. Finally it sends a remove request
 * carrying the id of the message with the oldest sent time. The static helpers read, rewrite or
 * clear the same preference key, so status updates and loads share one store.
 */
package com.samsung.android.samsungpass.remote.server;

import android.util.LongSparseArray;

import com.samsung.android.samsungpass.base.common.SamsungPassApplicationContext;
import com.samsung.android.samsungpass.common.framework.SPassPref;
import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.inbox.InboxMsg;
import com.samsung.android.samsungpass.common.inbox.InboxMsgFactory;
import com.samsung.android.samsungpass.common.inbox.PcPartnerAuthInboxMsg;
import com.samsung.android.samsungpass.common.inbox.RemoteAuthInboxMsg;
import com.samsung.android.samsungpass.remote.server.error.SPassApiError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class InboxDataLoader {
    private static final String TAG = "InboxDataLoader";

    /**
     * Reused across loads by this instance. Entries with the same id are overwritten, but entries
     * no longer stored are never dropped from it.
     */
    private Resp mResp = new Resp();

    public interface InboxDataListener {

        void onLoadCompleted(Resp resp);

        void onLoadFailed();
    }

    public static class Resp {

        /**
         * Keyed by message id, so a later message with the same id replaces an earlier one.
         */
        private final LongSparseArray<InboxMsg> mInboxMsgList = new LongSparseArray<>();

        public void addAll(Collection<? extends InboxMsg> collection) {
            for (InboxMsg msg : collection) {
                mInboxMsgList.put(msg.getMsgId(), msg);
            }
        }

        public InboxMsg getAuthMsg(long msgId) {
            AppLog.i(TAG, "getMsg - msgId :" + msgId);
            // Returns null when no message has this id.
            return mInboxMsgList.get(msgId);
        }
    }

    public static void clearAllLocalData() {
        SPassPref.remove("inbox");
    }

    /**
     * Only the first message with a matching id is changed, and storage is rewritten only then. An
     * unknown id leaves storage untouched.
     */
    public static void updateRemoteAuthStatus(long msgId, @RemoteAuthInboxMsg.StatusTypes int state) {
        AppLog.i(TAG, "updateRemoteAuthStatus - msgId : " + msgId + ", state : " + state);

        List<InboxMsg> inboxMsgList = getMsgListInLocalData();
        for (InboxMsg inboxMsg : inboxMsgList) {
            if (inboxMsg.getMsgId() == msgId) {
                inboxMsg.setStatus(state);
                saveMsgListInLocalData(inboxMsgList);
                break;
            }
        }
    }

    /**
     * Same lookup and rewrite as updateRemoteAuthStatus, with the PC partner status type.
     */
    public static void updatePcPartnerAuthStatus(long msgId, @PcPartnerAuthInboxMsg.StatusTypes int state) {
        AppLog.i(TAG, "updatePcPartnerAuthStatus - msgId : " + msgId + ", state : " + state);

        List<InboxMsg> inboxMsgList = getMsgListInLocalData();
        for (InboxMsg inboxMsg : inboxMsgList) {
            if (inboxMsg.getMsgId() == msgId) {
                inboxMsg.setStatus(state);
                saveMsgListInLocalData(inboxMsgList);
                break;
            }
        }
    }

    public void loadInboxMessage(InboxDataListener listener) {
        AppLog.i(TAG, "load");

        SPassNetworkManager.getInstance().sendRequest(new SPassApiGetInboxMessageReq(SamsungPassApplicationContext.getApplicationContext(), new SPassApiAppListener<SPassApiGetInboxMessageReq.Resp>() {
            @Override
            public void onResponse(SPassApiGetInboxMessageReq.Resp response) {
                AppLog.d(TAG, "onResponse - " + response);

                updateInboxMsgList(response.getInboxMsg());
                // Each page triggers another request with the same listener until hasMore is
                // false. Pages are saved as they arrive, so a later error still leaves earlier
                // pages stored, although the listener gets onLoadFailed.
                if (response.hasMore()) {
                    loadInboxMessage(listener);
                } else {
                    loadCompleted(listener);
                }
            }

            @Override
            public void onErrorResponse(SPassApiError error) {
                AppLog.e(TAG, "onErrorResponse - " + error.toString());

                if (listener != null) {
                    listener.onLoadFailed();
                }
            }
        }));
    }

    private void loadCompleted(InboxDataListener listener) {
        AppLog.i(TAG, "loadCompleted");

        List<InboxMsg> inboxMsgList = getMsgListInLocalData();
        // Sorts by sent time, descending. Times 300, 100, 200 become 300, 200, 100, so the last
        // element is the oldest message.
        inboxMsgList.sort((o1, o2) -> Long.compare(o2.getSentTime(), o1.getSentTime()));

        mResp.addAll(inboxMsgList);
        if (listener != null) {
            listener.onLoadCompleted(mResp);
        }

        // The listener is notified even when nothing is stored; only the remove request is
        // skipped.
        if (inboxMsgList.isEmpty()) {
            AppLog.d(TAG, "requestToRemoveInboxMessage - no saved local data");
            return;
        }

        requestToRemoveInboxMessage(inboxMsgList, inboxMsgList.get(inboxMsgList.size() - 1).getMsgId());
    }

    private void requestToRemoveInboxMessage(Collection<? extends InboxMsg> inboxMsgList, long lastSavedMsgId) {
        AppLog.d(TAG, "requestToRemoveInboxMessage - lastSavedMsgId : " + lastSavedMsgId);

        SPassApiRemoveInboxMessageReq request = new SPassApiRemoveInboxMessageReq(SamsungPassApplicationContext.getApplicationContext(), lastSavedMsgId, new SPassApiAppListener<ResponseBase>() {
            @Override
            public void onResponse(ResponseBase response) {
                AppLog.i(TAG, "requestToRemoveInboxMessage - success");
                inboxMsgList.removeIf(inboxMsg -> inboxMsg.getMsgId() == lastSavedMsgId);
            }

            @Override
            public void onErrorResponse(SPassApiError error) {
                AppLog.i(TAG, "requestToRemoveInboxMessage - error : " + error.toString());
            }
        });
        SPassNetworkManager.getInstance().sendRequest(request);
    }

    private List<InboxMsg> mergeInboxMsgList(@androidx.annotation.NonNull List<InboxMsg> cloudMsgList) {
        List<InboxMsg> newMsgList = getMsgListInLocalData();
        // removeAll uses InboxMsg.equals, so any stored message equal to a cloud one is replaced
        // by the cloud copy appended at the end. Order here does not matter because saving sorts
        // by id.
        newMsgList.removeAll(cloudMsgList);
        newMsgList.addAll(cloudMsgList);

        return newMsgList;
    }

    private void updateInboxMsgList(@androidx.annotation.NonNull List<InboxMsg> cloudMsgList) {
        List<InboxMsg> newMsgList = mergeInboxMsgList(cloudMsgList);
        // Expired messages are dropped before saving, whether they came from storage or the
        // server.
        newMsgList.removeIf(InboxMsg::isLocalDataExpired);

        saveMsgListInLocalData(newMsgList);
    }

    private static void saveMsgListInLocalData(List<InboxMsg> inboxMsgList) {
        List<String> stringList = new ArrayList<>();
        // Sorts the caller's list in place by ascending message id, so the stored order follows id
        // whatever the input order.
        inboxMsgList.sort(Comparator.comparingLong(InboxMsg::getMsgId));
        // Each message is stored as its toString text. getMsgListInLocalData reads entries back
        // through InboxMsgFactory.
        inboxMsgList.forEach(inboxMsg -> stringList.add(inboxMsg.toString()));
        SPassPref.set("inbox", stringList);
    }

    /**
     * Builds a new list on every call. Null strings and strings the factory returns null for are
     * skipped, so such entries are dropped from the stored list the next time it is saved.
     */
    public static List<InboxMsg> getMsgListInLocalData() {
        List<InboxMsg> inboxMsgList = new ArrayList<>();

        for (String inboxMsgString : InboxMsgFactory.getPrefData()) {
            if (inboxMsgString == null) {
                continue;
            }

            InboxMsg inboxMsg = InboxMsgFactory.getInboxMsg(inboxMsgString);
            if (inboxMsg != null) {
                inboxMsgList.add(inboxMsg);
            }
        }

        return inboxMsgList;
    }
}
