package com.samsung.android.sdk.smp.push.ack;

import android.content.Context;
import android.content.SharedPreferences;

import com.samsung.android.sdk.smp.common.util.SmpLog;
import com.samsung.android.sdk.smp.data.DataManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the acks of received push messages until they reach the SMP server. An ack carries the
 * request id, the push type and, for a message that could not be delivered, an error code and
 * message.
 */
public class AckManager {

    private static final String TAG = AckManager.class.getSimpleName();
    private static final String PREF_NAME = "smp_ack";
    private static final String KEY_ACKS = "acks";

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void saveAck(Context context, String reqId, String type, String errCode, String errMsg) {
        try {
            JSONArray acks = new JSONArray(getPref(context).getString(KEY_ACKS, "[]"));
            JSONObject ack = new JSONObject();
            ack.put("reqid", reqId);
            ack.put("type", type);
            ack.putOpt("errcode", errCode);
            ack.putOpt("errmsg", errMsg);
            acks.put(ack);
            getPref(context).edit().putString(KEY_ACKS, acks.toString()).apply();
        } catch (JSONException e) {
            SmpLog.e(TAG, "save ack fail. " + e);
        }
    }

    /** Sends the saved acks; those sent are removed, and a failed send keeps them for the next dispatch. */
    public static void dispatchSendAckTask(final Context context) {
        DataManager.sendAcks(context, new DataManager.AckSender() {
            @Override
            public JSONArray takeAcks() {
                synchronized (AckManager.class) {
                    try {
                        return new JSONArray(getPref(context).getString(KEY_ACKS, "[]"));
                    } catch (JSONException e) {
                        return new JSONArray();
                    }
                }
            }

            @Override
            public void onSent(int count) {
                synchronized (AckManager.class) {
                    try {
                        JSONArray acks = new JSONArray(getPref(context).getString(KEY_ACKS, "[]"));
                        JSONArray rest = new JSONArray();
                        for (int i = count; i < acks.length(); i++) {
                            rest.put(acks.get(i));
                        }
                        getPref(context).edit().putString(KEY_ACKS, rest.toString()).apply();
                    } catch (JSONException e) {
                        SmpLog.e(TAG, "remove ack fail. " + e);
                    }
                }
            }
        });
    }
}
