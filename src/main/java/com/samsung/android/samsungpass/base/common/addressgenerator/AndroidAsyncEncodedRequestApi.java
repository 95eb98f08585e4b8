/*
 * Each requestObject call starts its own thread, reads the whole response body into memory, parses
 * it as one JSON object, and then posts a callback to the main looper. The callback is onSuccess
 * with the object, or onFailure when connecting, reading or parsing failed with an IOException or
 * JSONException. CacheData is the caller here, passing the metadata URL and its timeout.
 */
package com.samsung.android.samsungpass.base.common.addressgenerator;

import android.os.Handler;
import android.os.Looper;

import com.samsung.android.samsungpass.base.common.google.i18n.addressinput.common.AsyncRequestApi;
import com.samsung.android.samsungpass.base.common.logging.CommonLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches address metadata over HTTP on a background thread, the key's spaces encoded, and answers
 * on the main thread.
 */
public class AndroidAsyncEncodedRequestApi implements AsyncRequestApi {
    private static final String TAG = "AndroidAsyncEncodedRequestApi";

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread called
     * requestObject.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void requestObject(String url, AsyncCallback callback, int timeoutMillis) {
        new Thread(() -> {
            JSONObject result = null;
            try {
                // Only spaces are encoded; for example, "data/US/New York" becomes
                // "data/US/New%20York".
                HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
                // The same limit applies to connecting and to each blocking read, not to the
                // request as a whole.
                connection.setConnectTimeout(timeoutMillis);
                connection.setReadTimeout(timeoutMillis);
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    // The body is decoded as UTF-8 whatever charset the response declares.
                    result = new JSONObject(body.toString(StandardCharsets.UTF_8.name()));
                } finally {
                    connection.disconnect();
                }
            } catch (IOException | JSONException e) {
                CommonLog.w(TAG, "requestObject failed : " + e.getMessage());
            }
            // An effectively final copy, because the posted lambda cannot capture the reassigned
            // result.
            JSONObject response = result;
            mainHandler.post(() -> {
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure();
                }
            });
        }).start();
    }
}
