/*
 * Runs the SMP server calls on one background thread: the client upload, message feedback and
 * acks, each a JSON POST through post. A client upload stores the returned SMP id and marks the
 * first upload done in PrefManager. SmpInterfaceImpl checks that flag before queuing re-uploads,
 * and the outcome is reported through BroadcastUtil. Feedback and ack failures are only logged; an
 * upload failure raises the stored fail count and reports error SMP_1001.
 */
package com.samsung.android.sdk.smp.data;

import android.content.Context;

import com.samsung.android.sdk.smp.BuildConfig;
import com.samsung.android.sdk.smp.common.preference.PrefManager;
import com.samsung.android.sdk.smp.common.util.BroadcastUtil;
import com.samsung.android.sdk.smp.common.util.DeviceInfoUtil;
import com.samsung.android.sdk.smp.common.util.SmpLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads this client (app id, push type and token, guid, opt-in, country) to the SMP server, which
 * answers with the SMP id. The server address is the system property "smp.server.url", else the
 * build's server.
 */
public class DataManager {

    private static final String TAG = DataManager.class.getSimpleName();
    private static final String CLIENTS_URI = "/v1/clients";
    private static final String FEEDBACK_URI = "/v1/feedback";
    private static final String ACK_URI = "/v1/ack";
    private static final int TIMEOUT_MS = 30000;

    /**
     * One worker thread runs every task in the order queued, so uploads, feedback and acks never
     * run at the same time.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static boolean isInitialUploadDone(Context context) {
        return PrefManager.getInstance(context).isInitialUploadDone();
    }

    /**
     * A non-null system property wins. Otherwise PrefManager's staging flag chooses
     * SMP_B_SERVER_STG over SMP_B_SERVER.
     */
    static String getServerUrl(Context context) {
        String url = System.getProperty("smp.server.url");
        if (url != null) {
            return url;
        }
        return DeviceInfoUtil.getSmpServerStg(context) ? BuildConfig.SMP_B_SERVER_STG : BuildConfig.SMP_B_SERVER;
    }

    /**
     * Returns at once; the upload and its broadcast happen later on the worker thread.
     */
    public static void triggerUploadClientsNow(final Context context, final boolean isInitialize) {
        sExecutor.execute(() -> uploadClients(context, isInitialize));
    }

    public static void feedback(final Context context, final String messageId, final String event) {
        sExecutor.execute(() -> {
            try {
                JSONObject body = new JSONObject();
                body.put("smpid", PrefManager.getInstance(context).getSmpId());
                body.put("mid", messageId);
                body.put("event", event);
                post(getServerUrl(context) + FEEDBACK_URI, body);
            } catch (JSONException | IOException e) {
                SmpLog.e(TAG, "feedback fail. " + e);
            }
        });
    }

    /** Source of the pending acks of received messages, told how many of them the server took. */
    public interface AckSender {
        JSONArray takeAcks();

        void onSent(int count);
    }

    public static void sendAcks(final Context context, final AckSender sender) {
        sExecutor.execute(() -> {
            // The acks are taken on the worker thread just before sending. An empty array ends the
            // task with no request and no onSent call.
            JSONArray acks = sender.takeAcks();
            if (acks.length() == 0) {
                return;
            }
            try {
                JSONObject body = new JSONObject();
                body.put("smpid", PrefManager.getInstance(context).getSmpId());
                body.put("acks", acks);
                post(getServerUrl(context) + ACK_URI, body);
                // onSent runs only after post got a 2xx answer, with the number of acks in this
                // request; on an exception the error is logged and onSent is not called.
                sender.onSent(acks.length());
            } catch (JSONException | IOException e) {
                SmpLog.e(TAG, "send ack fail. " + e);
            }
        });
    }

    static void uploadClients(Context context, boolean isInitialize) {
        PrefManager pref = PrefManager.getInstance(context);
        try {
            JSONObject body = new JSONObject();
            // JSONObject.put with a null value removes the key, so a missing app id, token or guid
            // is left out of the body.
            body.put("appid", pref.getAppId());
            body.put("pushtype", pref.getPushType());
            body.put("pushtoken", pref.getPushToken());
            body.put("guid", pref.getGuid());
            body.put("optin", pref.getOptIn());
            body.put("country", DeviceInfoUtil.getCountryIsoCode());
            body.put("sdkver", DeviceInfoUtil.getSmpSdkVersion(context));
            // An empty reply parses to an empty object. A reply without smpid makes getString
            // throw JSONException, so both take the failure path below.
            JSONObject response = post(getServerUrl(context) + CLIENTS_URI, body);
            // The id is stored, the fail count reset and the first-upload flag set before the
            // broadcast, so a listener that reads PrefManager sees the new values.
            pref.setSmpId(response.getString("smpid"));
            pref.setUploadFailCount(0);
            pref.setInitialUploadDone(true);
            BroadcastUtil.broadcastSmpInitSuccess(context, isInitialize);
        } catch (JSONException | IOException e) {
            SmpLog.e(TAG, "upload clients fail. " + e);
            // Each failed attempt adds one to the stored count; three failures in a row leave 3
            // until a success resets it to 0. The exception's message becomes the reported error
            // message.
            pref.setUploadFailCount(pref.getUploadFailCount() + 1);
            BroadcastUtil.broadcastSmpInitFail(context, isInitialize, "SMP_1001", e.getMessage());
        }
    }

    private static JSONObject post(String address, JSONObject body) throws IOException, JSONException {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            // Integer division keeps only the hundreds digit: 200 and 204 give 2 and pass, while
            // 304 gives 3 and 500 gives 5 and throw.
            if (code / 100 != 2) {
                throw new IOException("server error " + code);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    data.write(buf, 0, n);
                }
                String text = data.toString("UTF-8");
                return text.isEmpty() ? new JSONObject() : new JSONObject(text);
            }
        } finally {
            // Disconnecting in finally releases the connection on success and on every exception,
            // including the non-2xx throw.
            conn.disconnect();
        }
    }
}
