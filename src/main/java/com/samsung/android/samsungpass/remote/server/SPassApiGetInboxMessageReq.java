/*
 * Requests inbox messages from the server and turns the JSON reply into a list of local inbox
 * messages. The constructor fixes the path and request method, adds a maxCount query parameter of
 * 50, and hands a new Resp to the base request, which fills it from the response JSON. Only
 * messages with content type 30, 40 or 50 are kept, and a duplicate replaces its earlier copy.
 * hasMore carries the server's flag of the same name.
 */
package com.samsung.android.samsungpass.remote.server;

import android.content.Context;

import com.samsung.android.samsungpass.common.framework.logging.AppLog;
import com.samsung.android.samsungpass.common.inbox.InboxMsg;
import com.samsung.android.samsungpass.common.inbox.InboxMsgFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SPassApiGetInboxMessageReq extends SPassApiBase {
    private static final String TAG =  SPassApiGetInboxMessageReq.class.getSimpleName();
    private static final String REQUEST_API ="/inbox";
    private static final int REQUEST_METHOD = 0;

    private static final int MAX_COUNT = 50;

    public SPassApiGetInboxMessageReq(Context context, SPassApiAppListener listener) {
        super(context, REQUEST_METHOD, REQUEST_API, listener, new Resp());
        addQueryParam(new SPassApiRequestItem("maxCount", 3, String.valueOf(MAX_COUNT)));
    }

    public static String getTag() {
        return TAG;
    }

    public static class Resp extends BaseResp {

        private ArrayList<InboxMsg> mInboxMsg;
        private boolean hasMore;

        public Resp () {
            mInboxMsg = new ArrayList<>();
            hasMore = false;
            AppLog.d(getTag(), "Resp Constructor");
        }

        /**
         * Builds the message through the factory, removes any equal message already in the list,
         * then appends it. A repeated message therefore appears once, at the end of the list.
         */
        private void addInboxMsg(long id, int type, String content) {
            InboxMsg inboxMsg = InboxMsgFactory.getInboxMsg(id, type, content);
            AppLog.d(TAG, "addInboxMsg : " + id);
            removeDuplicatedInboxMsg(inboxMsg);
            mInboxMsg.add(inboxMsg);
        }

        /**
         * Only these content types are kept; every other type in the reply is skipped.
         */
        private boolean needToSaveInLocal(int type) {
            return (type == 30 || type == 40 || type == 50);
        }

        private void removeDuplicatedInboxMsg(InboxMsg inboxMsg) {
            mInboxMsg.removeIf(msg -> msg.equals(inboxMsg));
        }

        /**
         * Walks pushMsgInfos in order. If msgId, contentType or content is missing, or hasMore is
         * missing while the array is present, a JSONException is thrown and this returns false.
         * Messages added before the failure stay in the list. With no pushMsgInfos key, hasMore is
         * set to false and the reply still counts as valid.
         */
        @Override
        public boolean convertJSonRespToSPassResp(JSONObject jsonData) {
            AppLog.d(TAG, jsonData.toString());
            try {
                if (jsonData.has("pushMsgInfos")) {
                    JSONArray pushMsgArray = jsonData.getJSONArray("pushMsgInfos");

                    for (int i = 0; i < pushMsgArray.length(); i++) {
                        JSONObject pushMsg = pushMsgArray.getJSONObject(i);

                        long id = pushMsg.getLong("msgId");
                        int type = pushMsg.getInt("contentType");
                        String message = pushMsg.getString("content");

                        if (needToSaveInLocal(type)) {
                            addInboxMsg(id, type, message);
                        }
                    }
                    hasMore = jsonData.getBoolean("hasMore");
                } else {
                    AppLog.i(TAG, "Not exist inbox msg in inbox");
                    hasMore = false;
                }
            } catch (JSONException e) {
                AppLog.e(TAG, "response is NOT well-formed", e );
                return false;
            }

            return true;
        }

        public ArrayList<InboxMsg> getInboxMsg() {
            return mInboxMsg;
        }

        public boolean hasMore() {
            return hasMore;
        }

        @Override
        public String toString() {

            StringBuilder sb = new StringBuilder();
            sb.append(super.toString());
            sb.append("\nData --------------------------------------\n");

            for (InboxMsg msg : mInboxMsg) {
                sb.append(msg.toString());
                sb.append("\n");
            }

            sb.append("-----------------------------------------\n");
            return sb.toString();
        }
    }

}
