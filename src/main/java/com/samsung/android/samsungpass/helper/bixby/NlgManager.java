package com.samsung.android.samsungpass.helper.bixby;

import com.samsung.android.samsungpass.helper.AppLog;
import com.samsung.android.sdk.bixby.data.NlgRequestInfo;
import com.samsung.android.sdk.bixby.data.Parameter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The older screens' link to the voice assistant: the screen in front registers for the assistant's
 * states under its key, and answers each with a result. No assistant runs on this device, so the
 * results are only logged.
 */
public final class NlgManager {
    private static final String TAG = "NlgManager";
    private static final NlgManager INSTANCE = new NlgManager();

    public interface NlgResultListener {
        void onResult(String state, Map<String, Parameter> params);

        String getKey();
    }

    private final Map<String, NlgResultListener> listeners = new HashMap<>();

    private NlgManager() {
    }

    public static NlgManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerListener(String key, NlgResultListener listener) {
        listeners.put(key, listener);
    }

    public synchronized void unregisterListener(String key) {
        listeners.remove(key);
    }

    /** The screen leaves the state that the assistant led it to. */
    public void clearState(String state) {
        AppLog.i(TAG, "clearState - " + state);
    }

    public void sendResult(int result) {
        sendResult(result, (String) null);
    }

    /** The result with the spoken answer that the request names. */
    public void sendResult(int result, NlgRequestInfo info) {
        sendResult(result, info == null ? null : info.getRequestId());
    }

    public void sendResult(int result, String nlg) {
        AppLog.i(TAG, "sendResult - " + result + (nlg == null ? "" : " " + nlg));
    }

    /** Asks the assistant to say something first (a precondition of the screen that is not met). */
    public void requestNlg(String nlg) {
        AppLog.i(TAG, "requestNlg - " + nlg);
    }

    /** The answer to a screen's question: the screen, the parameter asked for and its value under attribute. */
    public static String makeResult(String screen, String parameter, String attribute, String value) {
        try {
            return new JSONObject().put("screen", screen)
                    .put("parameters", new JSONObject().put(parameter, new JSONObject().put(attribute, value)))
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** A request for a spoken answer about the screen alone. */
    public static NlgRequestInfo createInfo(String requestId) {
        return new NlgRequestInfo(requestId);
    }

    /** A request for a spoken answer: its id, and the screen's attribute with its value. */
    public static NlgRequestInfo createInfo(String requestId, String screen, String attribute, String value) {
        return new NlgRequestInfo(requestId).addScreenParam(screen, attribute, value);
    }

    /** Asks the assistant for the spoken answer that the request names. */
    public void sendRequest(NlgRequestInfo info) {
        AppLog.i(TAG, "sendRequest - " + info.getRequestId());
    }

    /** The screen no longer wants the answer it asked for. */
    public void cancelRequest(NlgRequestInfo info) {
        AppLog.i(TAG, "cancelRequest - " + info.getRequestId());
    }

    /** The report that a state was reached. */
    public static String makeState(String state) {
        try {
            return new JSONObject().put("state", state).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
