/*
 * Performs one blocking HTTP exchange with the pass server when subscribed. The configured server
 * address is joined with the path, and the request is a JSON POST when a body is given or a GET
 * otherwise. Answers with a non-2xx status or a resultCode other than "0" become an SPassApiError;
 * any other answer is returned as its JSON object.
 */
package com.samsung.android.samsungpass.helper.network;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.samsung.android.samsungpass.passservice.common.net.common.GlobalNetworkConfig;
import com.samsung.android.samsungpass.remote.server.error.SPassApiError;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One call of the pass server's PC pairing service (paths v1/pc/...) for the PC pairing requests:
 * the JSON answer, or an SPassApiError when the server answers with an error.
 */
final class PcServerCall {
    /**
     * One client is shared by every call, so OkHttp reuses its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private PcServerCall() {
    }

    static Observable<JsonObject> call(Context context, String path, JsonObject body) {
        // fromCallable waits for subscription, so the subscriber's scheduler picks the thread;
        // RequestManager uses io.
        return Observable.fromCallable(() -> {
            // Trailing slashes are stripped so that a server of "host//" joined with
            // "/v1/pc/disconnect" gives "host/v1/pc/disconnect".
            String server = GlobalNetworkConfig.getServerUri(context).replaceAll("/+$", "");
            Request.Builder request = new Request.Builder().url(server + path);
            if (body != null) {
                request.post(RequestBody.create(MediaType.get("application/json"), body.toString()));
            }
            try (Response response = CLIENT.newCall(request.build()).execute()) {
                String text = response.body() == null ? "" : response.body().string();
                // An empty body is read as an empty object, which has no resultCode and so fails
                // the check below even with status 200.
                JsonObject json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                String resultCode = json.has("resultCode") ? json.get("resultCode").getAsString() : "";
                if (!response.isSuccessful() || !"0".equals(resultCode)) {
                    throw new SPassApiError(response.code(), resultCode,
                            json.has("resultMessage") ? json.get("resultMessage").getAsString() : "");
                }
                return json;
            }
        });
    }
}
