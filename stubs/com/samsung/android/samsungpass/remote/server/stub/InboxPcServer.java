package com.samsung.android.samsungpass.remote.server.stub;

// Stand-in for two services of the app's pass server, which cannot be had here: the inbox of
// authentication requests sent to this device (p/v2/inbox: read in id order, at most maxCount a
// call, and removed up to a message id) and the PC pairing service of the older screens (v1/pc/...:
// a one-time code for pairing a PC, the PCs paired with the account, and disconnecting some of
// them). PassServerStub hands it the requests of those paths.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;

public final class InboxPcServer {
    private final SecureRandom random = new SecureRandom();
    // inbox: msgId -> {contentType, content}
    private final TreeMap<Long, JsonObject> inbox = new TreeMap<>();
    // paired PCs: id -> name
    private final Map<String, String> pcs = new LinkedHashMap<>();
    // one-time codes handed out, newest last
    private final List<String> otps = new ArrayList<>();

    public synchronized void addInboxMessage(long msgId, int contentType, String content) {
        JsonObject msg = new JsonObject();
        msg.addProperty("contentType", contentType);
        msg.addProperty("content", content);
        inbox.put(msgId, msg);
    }

    public synchronized void pairPc(String id, String name) {
        pcs.put(id, name);
    }

    public synchronized List<String> pairedPcIds() {
        return new ArrayList<>(pcs.keySet());
    }

    public synchronized List<String> issuedCodes() {
        return new ArrayList<>(otps);
    }

    /** {status, body} of one request of these paths, or null when the path is none of them. */
    synchronized Object[] answer(String method, HttpUrl url, String body) {
        String path = url.encodedPath().replaceAll("^/+", "/");
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", "0");
        out.addProperty("resultMessage", "success");
        if (path.equals("/p/v2/inbox") && method.equals("GET")) {
            String max = url.queryParameter("maxCount");
            int maxCount = max == null ? Integer.MAX_VALUE : Integer.parseInt(max);
            JsonArray msgs = new JsonArray();
            int left = inbox.size();
            for (Map.Entry<Long, JsonObject> e : inbox.entrySet()) {
                if (msgs.size() == maxCount) {
                    break;
                }
                left--;
                JsonObject msg = e.getValue().deepCopy();
                msg.addProperty("msgId", e.getKey());
                msg.addProperty("hasMore", left > 0 && msgs.size() == maxCount - 1);
                msgs.add(msg);
            }
            out.add("pushMsgInfos", msgs);
        } else if (path.equals("/p/v2/inbox") && method.equals("DELETE")) {
            inbox.headMap(Long.parseLong(url.queryParameter("lastMsgId")), true).clear();
        } else if (path.equals("/v1/pc/otp") && method.equals("GET")) {
            String code = String.format("%06d", random.nextInt(1000000));
            otps.add(code);
            out.addProperty("otpCode", code);
        } else if (path.equals("/v1/pc/devices") && method.equals("GET")) {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, String> e : pcs.entrySet()) {
                JsonObject pc = new JsonObject();
                pc.addProperty("id", e.getKey());
                pc.addProperty("name", e.getValue());
                list.add(pc);
            }
            out.add("pcs", list);
        } else if (path.equals("/v1/pc/disconnect") && method.equals("POST")) {
            JsonArray ids = JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("ids");
            for (JsonElement id : ids) {
                pcs.remove(id.getAsString());
            }
        } else {
            return null;
        }
        return new Object[]{200, out.toString()};
    }
}
