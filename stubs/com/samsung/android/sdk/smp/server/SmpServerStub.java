// Stand-in for the SMP push-marketing server (can't be had here): a small HTTP server on localhost.
// POST /v1/clients stores the uploaded client and answers its SMP id (one per app id and push
// token); POST /v1/feedback stores a message feedback; POST /v1/ack stores the acks of received
// messages. Point the client at it with the system
// property "smp.server.url" set to getUrl().
package com.samsung.android.sdk.smp.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmpServerStub {

    private final HttpServer mServer;
    private final Map<String, JSONObject> mClients = new ConcurrentHashMap<>();
    private final List<JSONObject> mFeedback = new CopyOnWriteArrayList<>();
    private final List<JSONObject> mAcks = new CopyOnWriteArrayList<>();

    public SmpServerStub() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/v1/clients", this::clients);
        mServer.createContext("/v1/feedback", this::feedback);
        mServer.createContext("/v1/ack", this::ack);
        mServer.start();
    }

    public String getUrl() {
        return "http://localhost:" + mServer.getAddress().getPort();
    }

    public Map<String, JSONObject> getClients() {
        return mClients;
    }

    public List<JSONObject> getFeedback() {
        return mFeedback;
    }

    public List<JSONObject> getAcks() {
        return mAcks;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void clients(HttpExchange exchange) throws IOException {
        try {
            JSONObject client = new JSONObject(read(exchange));
            if (client.optString("appid").isEmpty()) {
                answer(exchange, 400, "{\"error\":\"appid missing\"}");
                return;
            }
            String smpId = UUID.nameUUIDFromBytes((client.optString("appid") + ":" + client.optString("pushtoken"))
                    .getBytes(StandardCharsets.UTF_8)).toString();
            mClients.put(smpId, client);
            answer(exchange, 200, new JSONObject().put("smpid", smpId).toString());
        } catch (JSONException e) {
            answer(exchange, 400, "{\"error\":\"bad json\"}");
        }
    }

    private void feedback(HttpExchange exchange) throws IOException {
        try {
            JSONObject feedback = new JSONObject(read(exchange));
            if (!mClients.containsKey(feedback.optString("smpid"))) {
                answer(exchange, 404, "{\"error\":\"unknown smpid\"}");
                return;
            }
            mFeedback.add(feedback);
            answer(exchange, 200, "{}");
        } catch (JSONException e) {
            answer(exchange, 400, "{\"error\":\"bad json\"}");
        }
    }

    private void ack(HttpExchange exchange) throws IOException {
        try {
            JSONObject body = new JSONObject(read(exchange));
            if (!mClients.containsKey(body.optString("smpid"))) {
                answer(exchange, 404, "{\"error\":\"unknown smpid\"}");
                return;
            }
            for (int i = 0; i < body.getJSONArray("acks").length(); i++) {
                mAcks.add(body.getJSONArray("acks").getJSONObject(i));
            }
            answer(exchange, 200, "{}");
        } catch (JSONException e) {
            answer(exchange, 400, "{\"error\":\"bad json\"}");
        }
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
