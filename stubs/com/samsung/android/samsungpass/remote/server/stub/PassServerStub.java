package com.samsung.android.samsungpass.remote.server.stub;

// Stand-in for the app's pass server and consent (terms) server, which cannot be had here: a small
// working replacement on this machine (the JDK's HTTP server) that keeps what a server would store
// (terms agreements, partner lists, identity sessions, TID transactions, device lock, PC key sessions, consents and their text pages,
// digital IDs: DigitalIdServer; partner authentication: PartnerAuthServer; inbox and PC pairing: InboxPcServer;
// partner web sites and CI terms documents: PartnerSiteServer; user keys, users and their devices: AccountKeyServer;
// the server's certificates: ServerCertificates; the policy features it lists; the cloud's service policies:
// ServicePolicyServer) and answers from it. Its address comes from a setting (the server URL string the app reads), pointed
// at localhost.

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;

public final class PassServerStub {
    private static final Gson GSON = new Gson();

    private HttpServer server;
    private String baseUrl;
    private final List<String> requests = new ArrayList<>();

    // terms and conditions of partners: key "site:<id>" or "app:<id>"
    private final Map<String, JsonObject> partnerTnc = new HashMap<>();
    private final Set<String> agreedTnc = new HashSet<>();
    // supported partners
    private final List<JsonObject> partnerApps = new ArrayList<>();
    private final List<JsonObject> partnerSites = new ArrayList<>();
    // identity (connection info) sessions: token -> one-time code
    private final Map<String, String> ciSessions = new HashMap<>();
    // the users (uid) whose connection information (CI) was verified
    private final Set<String> ciUsers = new HashSet<>();
    private final List<String> sentCodes = new ArrayList<>();
    // TID transactions: tid -> the person its challenge must name (birthDate, lastName, name, ci...)
    private final Map<String, JsonObject> tidTransactions = new HashMap<>();
    private final Set<String> tidVerified = new HashSet<>();
    // find my mobile lock
    private boolean locked;
    private final List<Integer> remoteAuthResults = new ArrayList<>();
    // PC key sessions: seId -> {dsk, challenge}
    private final Map<String, String[]> dskSessions = new LinkedHashMap<>();
    // consents: id -> consent; the user's answers: id -> "A" (agreed) or "W" (withdrawn)
    private final Map<Integer, JsonObject> consents = new LinkedHashMap<>();
    private final Map<Integer, String> consentStatus = new HashMap<>();
    // digital IDs of the certificate flows (paths di/v1/...)
    private final DigitalIdServer digitalIds = new DigitalIdServer();
    // partner apps' authentication (paths p/v2/whitelist/..., p/v2/auth/transaction, sign/transaction, uaf/..., svc/...)
    private final PartnerAuthServer partnerAuth = new PartnerAuthServer();
    // the inbox of authentication requests and the older screens' PC pairing (paths p/v2/inbox, v1/pc/...)
    private final InboxPcServer inboxPc = new InboxPcServer();
    // partner web sites and the CI terms documents of the older screens (paths /site/...)
    private final PartnerSiteServer partnerWebSites = new PartnerSiteServer();
    // the server's certificate and its chain to the root the app ships
    private final ServerCertificates certificates = new ServerCertificates();
    // the account's user keys, the users and their devices (paths account/..., p/v2/devices)
    private final AccountKeyServer accountKeys = new AccountKeyServer(certificates);
    // the app's state, announcements and member status (paths p/v2/app/info, p/v2/announcements, account/v2/users/status)
    private final AppInfoServer appInfo = new AppInfoServer();
    // the cloud's service policies (path policy/v1/service, at the address of the SCLOUD_SVC_POLICY setting)
    private final ServicePolicyServer servicePolicies = new ServicePolicyServer();

    /** Starts on the host and port of the given base URL (the app's server setting). */
    public PassServerStub start(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        URI uri = URI.create(baseUrl);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** For the start command: serves on the given base URL until the process ends. */
    public static void main(String[] args) throws IOException {
        new PassServerStub().start(args.length > 0 ? args[0] : "http://localhost:8080/");
    }

    /** "METHOD path?query" of each request served, oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        HttpUrl url = HttpUrl.get("http://localhost" + exchange.getRequestURI());
        Resp resp;
        synchronized (this) {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            if (url.encodedPath().matches("/(di|terms)/v1/.*")) {
                Object[] di = digitalIds.answer(exchange.getRequestMethod(), url, exchange.getRequestHeaders()::getFirst, body);
                resp = new Resp((Integer) di[0], (String) di[1]);
            } else if (url.encodedPath().matches("/+p/v2/(whitelist/|auth/(transaction|sign/transaction|uaf/|svc/)).*")) {
                Object[] partner = partnerAuth.answer(exchange.getRequestMethod(), url.encodedPath().replaceAll("^/+", "/"), url,
                        exchange.getRequestHeaders().getFirst("x-spass-appId"), body);
                resp = new Resp((Integer) partner[0], (String) partner[1]);
            } else if (url.encodedPath().matches("/+(account/(v1/keys/user|v2/users|v2/users/signup|v1/signin/.*|v1/devices|v1/devices/certificate)|p/v2/devices(/attr)?)")) {
                Object[] account = accountKeys.answer(exchange.getRequestMethod(), url, exchange.getRequestHeaders(), body);
                resp = account == null ? error(404, "404", "no such path") : new Resp((Integer) account[0], (String) account[1]);
            } else if (exchange.getRequestMethod().equals("POST") && url.encodedPath().equals("/policy/v1/service")) {
                Object[] policy = servicePolicies.answer(url, body);
                resp = new Resp((Integer) policy[0], (String) policy[1]);
            } else if (url.encodedPath().startsWith("/site/")) {
                Object[] site = partnerWebSites.answer(exchange.getRequestMethod(), url);
                resp = new Resp((Integer) site[0], (String) site[1]);
            } else if (url.encodedPath().matches("/+(p/v2/inbox|v1/pc/.*)")) {
                Object[] inbox = inboxPc.answer(exchange.getRequestMethod(), url, body);
                resp = inbox == null ? error(404, "404", "no such path") : new Resp((Integer) inbox[0], (String) inbox[1]);
            } else {
                resp = dispatch(exchange.getRequestMethod(), url, exchange.getRequestHeaders().getFirst("Authorization"), body);
            }
        }
        byte[] out = resp.body.getBytes(StandardCharsets.UTF_8);
        if (!resp.body.isEmpty()) {
            exchange.getResponseHeaders().set("Content-Type", resp.type);
        }
        exchange.sendResponseHeaders(resp.code, resp.code == 204 || out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static final class Resp {
        final int code;
        final String body;
        final String type;

        Resp(int code, String body) {
            this(code, body, "application/json");
        }

        Resp(int code, String body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }
    }

    // What a partner or an operator would register on the server.

    public synchronized void putPartnerTnc(String siteId, String appId, String version, String partnerName, String content) {
        JsonObject tnc = new JsonObject();
        tnc.addProperty("version", version);
        tnc.addProperty("contentType", 0);
        tnc.addProperty("content", content);
        tnc.addProperty("partnerName", partnerName);
        partnerTnc.put(siteId != null ? "site:" + siteId : "app:" + appId, tnc);
    }

    public synchronized void addPartnerApp(String id, String name, String packageName, long time, String... authnrTypes) {
        JsonObject app = new JsonObject();
        app.addProperty("id", id);
        app.addProperty("name", name);
        app.addProperty("active", true);
        app.addProperty("opCode", 1);
        app.addProperty("packageName", packageName);
        app.add("authnrTypes", GSON.toJsonTree(authnrTypes));
        app.addProperty("time", time);
        // where the app is had: its page in the device's app store
        JsonObject download = new JsonObject();
        download.addProperty("marketType", 1);
        download.addProperty("url", "market://details?id=" + packageName);
        app.add("downloadInfo", download);
        partnerApps.add(app);
    }

    public synchronized void addPartnerSite(String siteId, String title, String url, long time, String... authnrTypes) {
        JsonObject site = new JsonObject();
        site.addProperty("siteId", siteId);
        site.addProperty("active", true);
        site.addProperty("opCode", 1);
        site.addProperty("siteTitle", title);
        site.addProperty("siteUrl", url);
        site.add("authnrTypes", GSON.toJsonTree(authnrTypes));
        site.addProperty("time", time);
        partnerSites.add(site);
    }

    public synchronized void addConsent(int id, String type, String version, boolean mandatory) {
        JsonObject consent = new JsonObject();
        consent.addProperty("id", id);
        consent.addProperty("title", type);
        consent.addProperty("type", type);
        // the consent's text, a page of this server that a browser or web view opens
        consent.addProperty("uri", baseUrl + "v1/consent/" + id);
        consent.addProperty("mandatory", mandatory);
        consent.addProperty("version", version);
        consents.put(id, consent);
    }

    /** The device is locked from find-my-mobile. */
    public synchronized void lockDevice() {
        locked = true;
    }

    public synchronized boolean isLocked() {
        return locked;
    }

    /** The one-time codes the server sent by text message, newest last. */
    public synchronized List<String> sentCodes() {
        return new ArrayList<>(sentCodes);
    }

    public synchronized List<Integer> remoteAuthResults() {
        return new ArrayList<>(remoteAuthResults);
    }

    public PartnerAuthServer partnerAuth() {
        return partnerAuth;
    }

    public InboxPcServer inboxPc() {
        return inboxPc;
    }

    public AccountKeyServer accountKeys() {
        return accountKeys;
    }

    public PartnerSiteServer partnerWebSites() {
        return partnerWebSites;
    }

    public AppInfoServer appInfo() {
        return appInfo;
    }

    public DigitalIdServer digitalIds() {
        return digitalIds;
    }

    public ServicePolicyServer servicePolicies() {
        return servicePolicies;
    }

    public synchronized boolean isConsentAgreed(int id) {
        return "A".equals(consentStatus.get(id));
    }

    private Resp dispatch(String method, HttpUrl url, String auth, String body) {
        String path = url.encodedPath();
        if (path.startsWith("/v1/consent")) {
            return consent(method, path, url, auth, body);
        }
        String token = url.queryParameter("access_token");
        if (token == null || token.isEmpty()) {
            return error(400, "19008", "bad access token");
        }
        if (locked && !path.equals("/p/v2/devices/alert/lock")) {
            return error(408, "PSS3N6012", "device is locked, unlock first");
        }
        Object[] app = appInfo.answer(method, url, partnerApps, partnerSites);
        if (app != null) {
            return new Resp((Integer) app[0], (String) app[1]);
        }
        switch (method + " " + path) {
            case "GET /p/v2/tnc/prtnr":
                return getTnc(url.queryParameter("siteId"), url.queryParameter("appId"));
            case "POST /p/v2/tnc/prtnr":
                return acceptTnc(GSON.fromJson(body, JsonObject.class));
            case "GET /p/v2/partners/app":
                return partners(url, partnerApps, "partnerAppInfos");
            case "GET /p/v2/partners/site":
                return partners(url, partnerSites, "partnerSiteInfos");
            case "POST /p/v2/ci/init":
                return initCi(GSON.fromJson(body, JsonObject.class));
            case "POST /p/v2/ci/otp":
                return verifyOtp(url.queryParameter("uid"), GSON.fromJson(body, JsonObject.class));
            case "GET /account/v1/ci/status": {
                String nonce = url.queryParameter("nonce");
                JsonObject out = ok();
                out.addProperty("existCI", ciUsers.contains(url.queryParameter("uid")));
                out.addProperty("serverCert", certificates.serverCert());
                out.addProperty("serviceRootCert", certificates.serviceRootCert());
                out.addProperty("signature", nonce == null ? "" : certificates.sign(nonce));
                out.addProperty("signatureServerCert", certificates.serverCert());
                out.addProperty("signatureServiceRootCert", certificates.serviceRootCert());
                // the CI terms, a document of the site server
                JsonObject terms = new JsonObject();
                terms.addProperty("version", "1.0");
                terms.addProperty("contentType", 0);
                terms.addProperty("content", baseUrl + "site/docs/ci");
                out.add("latestCiTncInfo", terms);
                return json(200, out);
            }
            case "GET /p/v2/svrcert": {
                JsonObject out = ok();
                out.addProperty("serverCert", certificates.serverCert());
                out.addProperty("serviceRootCert", certificates.serviceRootCert());
                return json(200, out);
            }
            case "POST /p/v2/users/tnc":
                // the user accepted the latest terms
                appInfo.changeTerms(false);
                return json(200, ok());
            case "GET /policy/v1/features": {
                JsonObject out = ok();
                out.add("features", new JsonObject()); // this server holds no policy features
                return json(200, out);
            }
            case "POST /p/v2/tid/challenge":
                return tidChallenge(GSON.fromJson(body, JsonObject.class));
            case "POST /p/v2/tid/result":
                return tidResult(GSON.fromJson(body, JsonObject.class));
            case "GET /p/v2/devices/alert/lock": {
                JsonObject out = ok();
                out.addProperty("locked", locked);
                return json(200, out);
            }
            case "DELETE /p/v2/devices/alert/lock":
                locked = false;
                return json(200, ok());
            case "POST /p/v2/auth/remote/auth":
                if (url.queryParameter("seid") == null) {
                    return error(400, "PSS1N4001", "seid is missing");
                }
                remoteAuthResults.add(GSON.fromJson(body, JsonObject.class).get("authnrType").getAsInt());
                return json(200, ok());
            case "POST /p/v2/auth/key/request/transaction": {
                String seId = UUID.randomUUID().toString();
                dskSessions.put(seId, new String[2]);
                JsonObject out = ok();
                out.addProperty("seId", seId);
                out.addProperty("registeredTimestamp", System.currentTimeMillis());
                return json(200, out);
            }
            case "POST /p/v2/auth/key/response/transaction": {
                String seId = GSON.fromJson(body, JsonObject.class).get("requestEventId").getAsString();
                if (!dskSessions.containsKey(seId)) {
                    return error(404, "KEY.404.101", "no such transaction");
                }
                JsonObject out = ok();
                out.addProperty("seId", seId);
                return json(200, out);
            }
            case "POST /p/v2/auth/key/response":
                return uploadDsk(url.queryParameter("seid"), GSON.fromJson(body, JsonObject.class));
            case "GET /p/v2/auth/key/request/challenge":
                return dskChallenge(url.queryParameter("seid"));
            case "POST /p/v2/auth/key/request/key":
                return encryptedDsk(url.queryParameter("seid"), GSON.fromJson(body, JsonObject.class));
            default:
                return error(404, "PSS2N6000", "not found: " + method + " " + path);
        }
    }

    private Resp getTnc(String siteId, String appId) {
        String key = siteId != null ? "site:" + siteId : appId != null ? "app:" + appId : null;
        JsonObject tnc = key == null ? null : partnerTnc.get(key);
        if (tnc == null) {
            return error(404, "PSS2N6001", "no terms for this partner");
        }
        JsonObject out = ok();
        for (Map.Entry<String, JsonElement> e : tnc.entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        out.addProperty("agreed", agreedTnc.contains(key + "@" + tnc.get("version").getAsString()));
        return json(200, out);
    }

    private Resp acceptTnc(JsonObject req) {
        String key = has(req, "siteId") ? "site:" + req.get("siteId").getAsString()
                : has(req, "appId") ? "app:" + req.get("appId").getAsString() : null;
        JsonObject tnc = key == null ? null : partnerTnc.get(key);
        if (tnc == null) {
            return error(404, "PSS2N6001", "no terms for this partner");
        }
        String version = has(req, "tncVersion") ? req.get("tncVersion").getAsString() : "";
        if (!tnc.get("version").getAsString().equals(version)) {
            return error(400, "PSS1N4002", "terms version is not the latest");
        }
        agreedTnc.add(key + "@" + version);
        return json(200, ok());
    }

    private Resp partners(HttpUrl url, List<JsonObject> all, String field) {
        Set<String> types = new HashSet<>(Arrays.asList(String.valueOf(url.queryParameter("authnrTypes")).split(",")));
        long last = Long.parseLong(url.queryParameter("lastTimestamp"));
        int page = Integer.parseInt(url.queryParameter("pageNum"));
        int count = Integer.parseInt(url.queryParameter("count"));
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject p : all) {
            if (p.get("time").getAsLong() <= last) {
                continue;
            }
            for (JsonElement t : p.getAsJsonArray("authnrTypes")) {
                if (types.contains(t.getAsString())) {
                    match.add(p);
                    break;
                }
            }
        }
        int from = Math.min(page * count, match.size());
        int to = Math.min(from + count, match.size());
        JsonArray list = new JsonArray();
        match.subList(from, to).forEach(list::add);
        JsonObject out = ok();
        out.addProperty("hasMore", to < match.size());
        out.addProperty("pageNum", page);
        out.addProperty("serverTimestamp", System.currentTimeMillis());
        out.add(field, list);
        return json(200, out);
    }

    private Resp initCi(JsonObject req) {
        if (!has(req, "simHashEnc") || req.get("simHashEnc").getAsString().isEmpty()) {
            return error(400, "PSS1N4001", "sim hash is missing");
        }
        if (!has(req, "phoneNumberEnc") || req.get("phoneNumberEnc").getAsString().isEmpty()) {
            return error(400, "PSS2N6009", "phone number not found");
        }
        // The session key comes encrypted to the server's certificate, or, from an app that has no
        // server certificate, as its key and IV bytes "[1, 2, ...]".
        String sessionKey = has(req, "sessionKeyEnc") ? req.get("sessionKeyEnc").getAsString() : "";
        byte[] keyAndIv;
        if (sessionKey.startsWith("[")) {
            String[] parts = sessionKey.substring(1, sessionKey.length() - 1).split(",\\s*");
            keyAndIv = new byte[parts.length];
            for (int i = 0; i < parts.length; i++) {
                keyAndIv[i] = Byte.parseByte(parts[i]);
            }
        } else {
            try {
                keyAndIv = certificates.decrypt(sessionKey);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                return error(400, "PSS3N7201", "session key cannot be decrypted");
            }
        }
        String token = UUID.randomUUID().toString();
        String code = String.format("%06d", (int) (Math.random() * 1_000_000));
        ciSessions.put(token, code);
        sentCodes.add(code);
        JsonObject out = ok();
        out.addProperty("sessionAccessTokenEnc", aes(Cipher.ENCRYPT_MODE, keyAndIv, token.getBytes(StandardCharsets.UTF_8)));
        return json(200, out);
    }

    // AES-256/CBC with the client's session key (32 key bytes, then 16 IV bytes), Base64 text out
    private static String aes(int mode, byte[] keyAndIv, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(keyAndIv, 0, keyAndIv.length - 16), "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(keyAndIv, keyAndIv.length - 16, keyAndIv.length)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(input));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private Resp verifyOtp(String uid, JsonObject req) {
        String token = has(req, "sessionAccessToken") ? req.get("sessionAccessToken").getAsString() : "";
        String code = ciSessions.get(token);
        if (code == null) {
            return error(400, "PSS3N7202", "invalid session access token");
        }
        if (!code.equals(has(req, "otpValue") ? req.get("otpValue").getAsString() : null)) {
            return error(400, "PSS3N7204", "code does not match");
        }
        ciSessions.remove(token);
        ciUsers.add(uid);
        return json(200, ok());
    }

    private Resp uploadDsk(String seId, JsonObject req) {
        String[] session = seId == null ? null : dskSessions.get(seId);
        if (session == null) {
            return error(404, "KEY.404.101", "no such transaction");
        }
        session[0] = req.get("encryptedDsk").getAsString();
        JsonObject out = ok();
        out.addProperty("seId", seId);
        return json(200, out);
    }

    private Resp dskChallenge(String seId) {
        String[] session = seId == null ? null : dskSessions.get(seId);
        if (session == null) {
            return error(404, "KEY.404.101", "no such transaction");
        }
        session[1] = UUID.randomUUID().toString();
        JsonObject out = ok();
        out.addProperty("finished", session[0] != null);
        out.addProperty("challenge", session[1]);
        return json(200, out);
    }

    private Resp encryptedDsk(String seId, JsonObject req) {
        String[] session = seId == null ? null : dskSessions.get(seId);
        if (session == null || session[0] == null) {
            return error(404, "KEY.404.101", "no key for this transaction");
        }
        if (session[1] == null || !session[1].equals(req.get("challenge").getAsString())
                || req.get("signature").getAsString().isEmpty()) {
            return error(400, "KEY.400.101", "challenge does not match");
        }
        session[1] = null;
        JsonObject out = ok();
        out.addProperty("encryptedSessionKey", UUID.randomUUID().toString());
        out.addProperty("encryptedDsk", session[0]);
        return json(200, out);
    }

    private Resp consent(String method, String path, HttpUrl url, String auth, String body) {
        String type = url.queryParameter("type");
        if ("GET".equals(method) && path.equals("/v1/consent")) {
            return consentList(type, null);
        }
        JsonObject page = path.matches("/v1/consent/\\d+") ? consents.get(Integer.parseInt(path.substring(12))) : null;
        if ("GET".equals(method) && page != null) {
            String title = page.get("title").getAsString();
            return new Resp(200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                    + "</h1><p>Version " + page.get("version").getAsString() + " of the " + title
                    + " consent: what the service collects, why, and how to withdraw the consent.</p></body></html>", "text/html; charset=utf-8");
        }
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() == 7) {
            return new Resp(401, "");
        }
        switch (method + " " + path) {
            case "GET /v1/consent/required":
                return consentList(type, "");
            case "GET /v1/consent/status/latest":
                return consentList(type, "A,W");
            case "POST /v1/consent/agree":
            case "POST /v1/consent/withdraw": {
                JsonArray ids = GSON.fromJson(body, JsonObject.class).getAsJsonArray("consentIdList");
                for (JsonElement id : ids) {
                    if (!consents.containsKey(id.getAsInt())) {
                        return new Resp(400, "unknown consent " + id);
                    }
                }
                for (JsonElement id : ids) {
                    consentStatus.put(id.getAsInt(), path.endsWith("agree") ? "A" : "W");
                }
                return new Resp(200, "");
            }
            default:
                if ("DELETE".equals(method) && path.startsWith("/v1/consent/agreed/")) {
                    consentStatus.values().removeIf("A"::equals);
                    return new Resp(200, "");
                }
                if ("DELETE".equals(method) && path.startsWith("/v1/consent/withdrawn/")) {
                    consentStatus.values().removeIf("W"::equals);
                    return new Resp(200, "");
                }
                return new Resp(404, "");
        }
    }

    // statuses: null lists every consent of the type; "" the mandatory ones the user has not agreed
    // (marked passed); otherwise the user's answers with those statuses
    private Resp consentList(String type, String statuses) {
        JsonArray list = new JsonArray();
        for (JsonObject c : consents.values()) {
            String status = consentStatus.get(c.get("id").getAsInt());
            if (type != null && !type.equals(c.get("type").getAsString())) {
                continue;
            }
            JsonObject out = c.deepCopy();
            if ("".equals(statuses)) {
                if (!c.get("mandatory").getAsBoolean() || "A".equals(status)) {
                    continue;
                }
                out.addProperty("passed", true);
            } else if (statuses != null) {
                if (status == null || !statuses.contains(status)) {
                    continue;
                }
                out.addProperty("status", status);
            }
            list.add(out);
        }
        if (list.size() == 0) {
            return new Resp(204, "");
        }
        return new Resp(200, list.toString());
    }

    private static boolean has(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull();
    }

    /** A partner opens a TID transaction for a person; the challenge must give their birth date and last name. */
    public synchronized void putTidTransaction(String tid, String birthDate, String lastName, String name, String ci,
            String txDscr, String callback) {
        JsonObject tx = new JsonObject();
        tx.addProperty("birthDate", birthDate);
        tx.addProperty("lastName", lastName);
        tx.addProperty("name", name);
        tx.addProperty("ci", ci);
        tx.addProperty("txDscr", txDscr);
        tx.addProperty("callback", callback);
        tx.addProperty("transactionId", UUID.randomUUID().toString());
        tidTransactions.put(tid, tx);
    }

    /** Whether the transaction of the given tid was reported verified. */
    public synchronized boolean isTidVerified(String tid) {
        return tidVerified.contains(tid);
    }

    private Resp tidChallenge(JsonObject req) {
        JsonObject tx = has(req, "tid") ? tidTransactions.get(req.get("tid").getAsString()) : null;
        if (tx == null) {
            return error(400, "PSS1N4001", "unknown transaction");
        }
        if (!tx.get("birthDate").equals(req.get("birthDate"))
                || !tx.get("lastName").getAsString().equalsIgnoreCase(has(req, "lastName") ? req.get("lastName").getAsString() : "")) {
            return error(400, "PSS3N7404", "the answers do not match");
        }
        JsonObject out = ok();
        out.add("transactionId", tx.get("transactionId"));
        out.add("name", tx.get("name"));
        out.add("birthday", tx.get("birthDate"));
        out.add("ci", tx.get("ci"));
        out.add("txDscr", tx.get("txDscr"));
        return json(200, out);
    }

    private Resp tidResult(JsonObject req) {
        String tid = has(req, "tid") ? req.get("tid").getAsString() : "";
        JsonObject tx = tidTransactions.get(tid);
        if (tx == null || !tx.get("transactionId").equals(req.get("transactionId"))) {
            return error(400, "PSS1N4001", "unknown transaction");
        }
        tidVerified.add(tid);
        JsonObject out = ok();
        out.add("callback", tx.get("callback"));
        return json(200, out);
    }

    private static JsonObject ok() {
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", "0");
        out.addProperty("resultMessage", "success");
        return out;
    }

    private static Resp error(int status, String code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", code);
        out.addProperty("resultMessage", message);
        return json(status, out);
    }

    private static Resp json(int status, JsonObject body) {
        return new Resp(status, body.toString());
    }
}
