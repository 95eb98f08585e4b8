package com.samsung.android.samsungpass.remote.server.stub;

// Stand-in for the cloud's service-policy server (POST policy/v1/service?country=...), which cannot be had
// here: it holds a table of services, each with its use ("y" or "n") and its policies (such as
// since_activate), that the one who starts it fills, and answers for the services that the request's svc
// list names ("n" with no policy for one it doesn't hold), with its revision; a request without a country
// gets an error. PassServerStub hands it the requests of that path.

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public final class ServicePolicyServer {
    private static final Gson GSON = new Gson();

    private final Map<String, JsonObject> services = new LinkedHashMap<>();
    private int revision;
    private long lastModified;

    /** The service's use ("y" or "n") and its policies as name, value pairs; each change is a new revision. */
    public synchronized void putService(String name, String use, String... policies) {
        JsonObject svc = new JsonObject();
        svc.addProperty("svc_cd", services.containsKey(name) ? services.get(name).get("svc_cd").getAsInt() : services.size() + 1);
        svc.addProperty("svc_nm", name);
        svc.addProperty("svc_use", use);
        JsonArray list = new JsonArray();
        for (int i = 0; i + 1 < policies.length; i += 2) {
            JsonObject policy = new JsonObject();
            policy.addProperty("plc_nm", policies[i]);
            policy.addProperty("plc_val", policies[i + 1]);
            list.add(policy);
        }
        svc.add("policy", list);
        services.put(name, svc);
        revision++;
        lastModified = System.currentTimeMillis();
    }

    /** {status, body} of a POST of policy/v1/service. */
    synchronized Object[] answer(HttpUrl url, String body) {
        String country = url.queryParameter("country");
        if (country == null || country.isEmpty()) {
            JsonObject error = new JsonObject();
            error.addProperty("rcode", 400);
            error.addProperty("rmsg", "country is missing");
            return new Object[]{400, error.toString()};
        }
        JsonArray svc = new JsonArray();
        for (JsonElement name : GSON.fromJson(body, JsonObject.class).getAsJsonArray("svc")) {
            JsonObject held = services.get(name.getAsString());
            if (held == null) {
                held = new JsonObject();
                held.addProperty("svc_cd", 0);
                held.addProperty("svc_nm", name.getAsString());
                held.addProperty("svc_use", "n");
            }
            svc.add(held);
        }
        JsonObject out = new JsonObject();
        out.addProperty("last_modified", lastModified);
        out.addProperty("revision", revision);
        out.add("svc", svc);
        return new Object[]{200, out.toString()};
    }
}
