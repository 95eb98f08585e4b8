/*
 * Turns the JSON text of an incoming push into a PushEntry whose public fields hold the message
 * text, truncated and active flags, the sent time, ids for the message, sender, receiver and room,
 * a duid string, and message and chat type codes. parse reads all eleven keys as required values
 * and stops at the first failure. A caller therefore gets either a fully filled entry or null.
 * toString prints a subset of the fields for logging.
 */
package com.samsung.android.sdk.enhancedfeatures.chat.apis.response;

import com.samsung.android.sdk.enhancedfeatures.chat.internal.util.FLog;

import org.json.JSONException;
import org.json.JSONObject;

public class PushEntry {
    private static final String TAG = PushEntry.class.getSimpleName();

    public String message;
    public Boolean truncated;
    public Long sentTime;
    public Long msgID;
    public String senderID;
    public String receiverID;
    public String duid;
    public Integer msgType;
    public Integer chatType;
    public String chatroomID;
    public Boolean active;

    public static PushEntry parse(String rawData) {
        PushEntry data = new PushEntry();
        try {
            // Malformed JSON, a missing key, or a value that cannot be coerced, e.g.
            // "msgID":"abc", each throws JSONException and ends in the catch below.
            JSONObject jsonObj = new JSONObject(rawData);
            data.message = jsonObj.getString("message");
            data.truncated = jsonObj.getBoolean("truncated");
            data.sentTime = jsonObj.getLong("sentTime");
            data.msgID = jsonObj.getLong("msgID");
            data.senderID = jsonObj.getString("senderID");
            data.receiverID = jsonObj.getString("receiverID");
            data.duid = jsonObj.getString("duid");
            data.msgType = jsonObj.getInt("msgType");
            data.chatType = jsonObj.getInt("chatType");
            data.chatroomID = jsonObj.getString("chatroomID");
            data.active = jsonObj.getBoolean("active");
        } catch (JSONException e) {
            FLog.e("Error parsing push entry", TAG);
            e.printStackTrace();
            // Returns null rather than a partly filled object, so callers must null-check the
            // result before use.
            return null;
        }
        return data;
    }

    @Override
    public String toString() {
        // receiverID, duid and active are not included in the text.
        StringBuilder builder = new StringBuilder();
        builder.append("PushEntry msgID=").append(this.msgID);
        builder.append(", senderID=").append(this.senderID);
        builder.append(", sentTime=").append(this.sentTime);
        builder.append(", message=").append(this.message);
        builder.append(", msgType=").append(this.msgType);
        builder.append(", chatType=").append(this.chatType);
        builder.append(", chatroomID=").append(this.chatroomID);
        builder.append(", truncated=").append(this.truncated);
        builder.append("]");
        return builder.toString();
    }
}
