package com.samsung.android.samsungpass.remote.server.stub;

// Stand-in for the account service of the app's pass server, which cannot be had here: the
// account's user keys (account/v1/keys/user: each key type with its hash) and the device's
// sign-up and sign-in (account/v2/users/signup, account/v1/signin/...), which answer the user and
// device ids it keeps. PassServerStub hands it the requests of those paths.

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;

public final class AccountKeyServer {
    // user keys: type -> hash
    private final Map<Integer, String> keys = new TreeMap<>();
    private final List<String> signIns = new ArrayList<>();
    private long userId;

    public synchronized void putUserKey(int type, String hash) {
        keys.put(type, hash);
    }

    /** The paths of the sign-ups and sign-ins made, oldest first. */
    public synchronized List<String> signIns() {
        return new ArrayList<>(signIns);
    }

    /** {status, body} of one request of these paths, or null when the path is none of them. */
    synchronized Object[] answer(String method, HttpUrl url) {
        String path = url.encodedPath().replaceAll("^/+", "/");
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", "0");
        out.addProperty("resultMessage", "success");
        if (method.equals("GET") && path.equals("/account/v1/keys/user")) {
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, String> key : keys.entrySet()) {
                JsonObject k = new JsonObject();
                k.addProperty("userKeyType", key.getKey());
                k.addProperty("hash", key.getValue());
                k.addProperty("sequence", 1);
                k.add("encryptedKeys", new JsonObject());
                k.addProperty("status", 1);
                list.add(k);
            }
            out.add("userKeys", list);
            return new Object[]{200, out.toString()};
        }
        if (method.equals("POST") && (path.equals("/account/v2/users/signup") || path.startsWith("/account/v1/signin/"))) {
            if (path.endsWith("/signup") || userId == 0) {
                userId++;
            }
            signIns.add(path);
            out.addProperty("usrId", userId);
            out.addProperty("dvcId", 1L);
            return new Object[]{200, out.toString()};
        }
        return null;
    }
}
