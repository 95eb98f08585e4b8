// Stand-in for the enhanced-features servers (account, group, shop, contact presence, share and
// message service; they can't be had here): a small HTTP
// server on localhost. Account: POST /dp/v1/user signs a SIM up (a device unique id and tokens per
// IMSI; the servers it hands out are this one, the message proxy it names is not served), GET /dp/v1/user reads the signed-up user, POST
// /dp/v1/isauth tells whether a SIM's number is verified (a signed-up SIM, or one verifyNumber
// names), POST /dp/v1/on and /dp/v1/off?sid= switch the user's services on or off (its
// "services": status by service id) and answer their status, POST /dp/v1/alive and GET
// /dp/v3/policy answer the heartbeat and the service policy. Group: /group/v1/group (POST create, GET ?id= read, DELETE
// ?id= delete) and GET /group/v1/members?id=&display=&offset= keep groups and their members. Calls
// other than sign-up need the Access-token header of a signed-up user, else they answer 400 with
// rcode 4000400112 ("Invalid access_token."); POST /auth/v1/login gives a new access token for the
// Refresh-Token header. Shop (a catalog of one sticker package, item 42 "Cats" with stickers 421
// and 422): GET /shop/v2/contents/ lists the content types, /shop/v2/contents/sticker the items,
// /shop/v2/contents/sticker/categories the categories, /shop/v2/contents/sticker/42 the item with
// its content and panel addresses, which /shop/files/42.zip (a directory per sticker) and
// /shop/files/42.panel serve. Presence: PUT /prsc/v1/presence sets the caller's presence values for
// the service in its sid header, POST /prsc/v1/presence answers the values of the users its
// duidList names (per service). Contacts: POST /uc/v1/contact/new (and /uc/v2/contact/new) takes the
// caller's address-book numbers (contacts[].pn) and answers those that are signed-up users, with
// their duid, number and service id. Share: POST /share/v1/contents/<contents token> adds the recipients
// of its to_list to a kept share (404 for a token it doesn't keep) and tells for each whether a
// push reaches it (a signed-up number) or an SMS is needed. Messaging: each signed-up user gets a
// chat id; GET /fmsg/v2/version/key answers the caller's session key set, POST
// /fmsg/v2/contact/chatid the chat ids of the numbers (without "+") in its msisdns (0 for a number
// that is no user), POST /fmsg/v2/contact/msisdn the numbers of the chat ids in its chatidList
// (unknown ids left out). Point the SDK at it with the DEV server setting: the file
// CoreApps_DEV_Server.test on external storage holding getUrl().
package com.samsung.android.sdk.enhancedfeatures.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class EnhancedFeaturesServerStub {

    private final HttpServer mServer;
    /** Signed-up users by IMSI. */
    private final Map<String, JsonObject> mUsers = new ConcurrentHashMap<>();
    private final Map<String, String> mImsiByToken = new ConcurrentHashMap<>();
    /** SIMs whose number was verified by SMS before they signed up. */
    private final Set<String> mVerified = ConcurrentHashMap.newKeySet();
    /** Groups by id; each holds its "members" array. */
    private final Map<String, JsonObject> mGroups = new ConcurrentHashMap<>();
    private final AtomicLong mChatIds = new AtomicLong(1000);
    /** Shares by contents token; each holds its "recipients" array. */
    private final Map<String, JsonObject> mShares = new ConcurrentHashMap<>();
    /** Presence values by duid, then by service id, then by presence id. */
    private final Map<String, Map<Integer, Map<String, JsonObject>>> mPresence = new ConcurrentHashMap<>();

    public EnhancedFeaturesServerStub() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/dp/v1/user", this::user);
        mServer.createContext("/dp/v1/isauth", this::isAuth);
        mServer.createContext("/dp/v1/on", exchange -> switchServices(exchange, 1));
        mServer.createContext("/dp/v1/off", exchange -> switchServices(exchange, 0));
        mServer.createContext("/auth/v1/login", this::login);
        mServer.createContext("/dp/v1/alive", this::alive);
        mServer.createContext("/dp/v3/policy", this::policy);
        mServer.createContext("/group/v1/group", this::group);
        mServer.createContext("/group/v1/members", this::members);
        mServer.createContext("/shop/v2/contents", this::shop);
        mServer.createContext("/shop/files", this::shopFile);
        mServer.createContext("/prsc/v1/presence", this::presence);
        mServer.createContext("/uc/v1/contact/new", this::contactsFound);
        mServer.createContext("/uc/v2/contact/new", this::contactsFound);
        mServer.createContext("/share/v1/contents/", this::shareRecipients);
        mServer.createContext("/fmsg/v2/version/key", this::messageKey);
        mServer.createContext("/fmsg/v2/contact/chatid", this::chatIds);
        mServer.createContext("/fmsg/v2/contact/msisdn", this::chatMsisdns);
        mServer.start();
    }

    public String getUrl() {
        return "http://localhost:" + mServer.getAddress().getPort();
    }

    /**
     * The SIM's number verified by SMS: the exchange that the device's core apps make with these
     * servers before they broadcast its result (neither can be had here).
     */
    public void verifyNumber(String imsi) {
        mVerified.add(imsi);
    }

    public Map<String, JsonObject> getUsers() {
        return mUsers;
    }

    /** Makes every access token handed out so far invalid, as when they expire. */
    public void expireAccessTokens() {
        mImsiByToken.clear();
    }

    public Map<String, JsonObject> getGroups() {
        return mGroups;
    }

    /** The shares kept, by contents token (a share to add recipients to is put here). */
    public Map<String, JsonObject> getShares() {
        return mShares;
    }

    /** The presence values set so far: by duid, service id and presence id. */
    public Map<String, Map<Integer, Map<String, JsonObject>>> getPresence() {
        return mPresence;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void user(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            JsonObject join = JsonParser.parseString(read(exchange)).getAsJsonObject();
            if (!join.has("imsi")) {
                answer(exchange, 400, error(4000701011L, "imsi missing"));
                return;
            }
            String imsi = join.get("imsi").getAsString();
            JsonObject user = new JsonObject();
            user.addProperty("duid", UUID.randomUUID().toString());
            user.addProperty("access_token", UUID.randomUUID().toString());
            user.addProperty("refresh_token", UUID.randomUUID().toString());
            user.addProperty("msisdn", msisdnOf(imsi));
            user.add("request", join);
            user.addProperty("chatid", mChatIds.incrementAndGet());
            mUsers.put(imsi, user);
            mImsiByToken.put(user.get("access_token").getAsString(), imsi);
            JsonObject answer = new JsonObject();
            answer.add("duid", user.get("duid"));
            answer.add("access_token", user.get("access_token"));
            answer.add("refresh_token", user.get("refresh_token"));
            JsonArray servers = new JsonArray();
            for (String type : new String[]{"orca", "ors", "quota", "msgproxy-primary"}) {
                JsonObject server = new JsonObject();
                server.addProperty("type", type);
                server.addProperty("scheme", type.startsWith("msgproxy") ? "tcp" : "http");
                server.addProperty("address", "localhost");
                server.addProperty("port", mServer.getAddress().getPort());
                servers.add(server);
            }
            answer.add("server", servers);
            answer(exchange, 200, answer.toString());
        } else {
            JsonObject user = signedIn(exchange);
            if (user != null) {
                JsonObject answer = new JsonObject();
                answer.add("msisdn", user.get("msisdn"));
                answer.addProperty("device_idx", 0);
                answer(exchange, 200, answer.toString());
            }
        }
    }

    private void login(HttpExchange exchange) throws IOException {
        String refreshToken = exchange.getRequestHeaders().getFirst("Refresh-Token");
        for (Map.Entry<String, JsonObject> user : mUsers.entrySet()) {
            if (user.getValue().get("refresh_token").getAsString().equals(refreshToken)) {
                String accessToken = UUID.randomUUID().toString();
                user.getValue().addProperty("access_token", accessToken);
                mImsiByToken.put(accessToken, user.getKey());
                JsonObject answer = new JsonObject();
                answer.addProperty("access_token", accessToken);
                answer(exchange, 200, answer.toString());
                return;
            }
        }
        answer(exchange, 401, error(4000401111L, "Invalid refresh_token."));
    }

    private void isAuth(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(read(exchange)).getAsJsonObject();
        String imsi = request.has("imsi") ? request.get("imsi").getAsString() : "";
        boolean known = mUsers.containsKey(imsi) || mVerified.contains(imsi);
        JsonObject answer = new JsonObject();
        answer.addProperty("auth_status", known ? 1 : 0);
        if (known) {
            JsonObject verified = new JsonObject();
            verified.addProperty("status", 1);
            verified.addProperty("msisdn", msisdnOf(imsi));
            JsonArray numbers = new JsonArray();
            numbers.add(verified);
            answer.add("twofa_auth", numbers);
        }
        answer(exchange, 200, answer.toString());
    }

    private void switchServices(HttpExchange exchange, int status) throws IOException {
        JsonObject user = signedIn(exchange);
        if (user != null) {
            if (!user.has("services")) {
                user.add("services", new JsonObject());
            }
            JsonObject services = user.getAsJsonObject("services");
            for (String sid : query(exchange, "sid").split(",")) {
                if (!sid.isEmpty()) {
                    services.addProperty(sid, status);
                }
            }
            JsonArray sids = new JsonArray();
            JsonArray statuses = new JsonArray();
            for (String sid : services.keySet()) {
                sids.add(Integer.parseInt(sid));
                statuses.add(services.get(sid));
            }
            JsonObject answer = new JsonObject();
            answer.add("sids", sids);
            answer.add("status", statuses);
            answer(exchange, 200, answer.toString());
        }
    }

    private static String msisdnOf(String imsi) {
        return "+1555" + imsi.substring(Math.max(0, imsi.length() - 7));
    }

    private void alive(HttpExchange exchange) throws IOException {
        if (signedIn(exchange) != null) {
            answer(exchange, 200, "{\"interval\":43200000,\"dormant\":0,\"expired\":0}");
        }
    }

    private void policy(HttpExchange exchange) throws IOException {
        if (signedIn(exchange) != null) {
            answer(exchange, 200, "{\"services\":[],\"itv\":86400000}");
        }
    }

    private void group(HttpExchange exchange) throws IOException {
        if (signedIn(exchange) == null) {
            return;
        }
        String method = exchange.getRequestMethod();
        if ("POST".equals(method)) {
            JsonObject request = JsonParser.parseString(read(exchange)).getAsJsonObject();
            JsonObject group = new JsonObject();
            group.addProperty("id", UUID.randomUUID().toString());
            for (String key : new String[]{"owner_id", "group_name", "sid", "type", "app_id", "option", "meta_data"}) {
                if (request.has(key)) {
                    group.add(key, request.get(key));
                }
            }
            group.addProperty("created_at", System.currentTimeMillis());
            JsonArray members = new JsonArray();
            if (request.has("members")) {
                for (int i = 0; i < request.getAsJsonArray("members").size(); i++) {
                    JsonObject member = request.getAsJsonArray("members").get(i).getAsJsonObject().deepCopy();
                    member.addProperty("status", 0);
                    members.add(member);
                }
            }
            group.add("members", members);
            group.addProperty("members_count", members.size());
            mGroups.put(group.get("id").getAsString(), group);
            answer(exchange, 200, withoutMembers(group).toString());
            return;
        }
        JsonObject group = mGroups.get(query(exchange, "id"));
        if (group == null) {
            answer(exchange, 400, error(4000701153L, "Invalid Group ID"));
        } else if ("DELETE".equals(method)) {
            mGroups.remove(group.get("id").getAsString());
            answer(exchange, 200, "{}");
        } else {
            answer(exchange, 200, withoutMembers(group).toString());
        }
    }

    private void members(HttpExchange exchange) throws IOException {
        if (signedIn(exchange) == null) {
            return;
        }
        JsonObject group = mGroups.get(query(exchange, "id"));
        if (group == null) {
            answer(exchange, 400, error(4000701153L, "Invalid Group ID"));
            return;
        }
        JsonArray all = group.getAsJsonArray("members");
        int display = Integer.parseInt(query(exchange, "display"));
        int offset = Integer.parseInt(query(exchange, "offset"));
        JsonArray page = new JsonArray();
        for (int i = offset; i < all.size() && page.size() < display; i++) {
            page.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("id", group.get("id"));
        answer.addProperty("total", all.size());
        answer.addProperty("count", page.size());
        answer.addProperty("display", display);
        answer.addProperty("offset", offset);
        answer.addProperty("pages_remain", all.size() > offset + page.size() ? 1 : 0);
        answer.add("members", page);
        answer(exchange, 200, answer.toString());
    }

    private void presence(HttpExchange exchange) throws IOException {
        JsonObject user = signedIn(exchange);
        if (user == null) {
            return;
        }
        JsonObject request = JsonParser.parseString(read(exchange)).getAsJsonObject();
        if ("PUT".equals(exchange.getRequestMethod())) {
            String sid = exchange.getRequestHeaders().getFirst("sid");
            Map<String, JsonObject> values = mPresence.computeIfAbsent(user.get("duid").getAsString(),
                    duid -> new ConcurrentHashMap<>()).computeIfAbsent(Integer.parseInt(sid), s -> new ConcurrentHashMap<>());
            for (int i = 0; i < request.getAsJsonArray("presences").size(); i++) {
                JsonObject value = request.getAsJsonArray("presences").get(i).getAsJsonObject();
                values.put(value.get("id").getAsString(), value);
            }
            answer(exchange, 200, "{}");
            return;
        }
        JsonArray users = new JsonArray();
        for (int i = 0; request.has("duidList") && i < request.getAsJsonArray("duidList").size(); i++) {
            String duid = request.getAsJsonArray("duidList").get(i).getAsString();
            JsonObject entry = new JsonObject();
            entry.addProperty("duid", duid);
            JsonArray services = new JsonArray();
            for (Map.Entry<Integer, Map<String, JsonObject>> service : mPresence.getOrDefault(duid, Map.of()).entrySet()) {
                JsonObject svc = new JsonObject();
                svc.addProperty("sid", service.getKey());
                JsonArray values = new JsonArray();
                service.getValue().values().forEach(values::add);
                svc.add("prsc", values);
                services.add(svc);
            }
            entry.add("svcList", services);
            users.add(entry);
        }
        JsonObject answer = new JsonObject();
        answer.add("prscList", users);
        answer(exchange, 200, answer.toString());
    }

    private void contactsFound(HttpExchange exchange) throws IOException {
        if (signedIn(exchange) == null) {
            return;
        }
        JsonArray numbers = JsonParser.parseString(read(exchange)).getAsJsonObject().getAsJsonArray("contacts");
        JsonArray found = new JsonArray();
        for (int i = 0; numbers != null && i < numbers.size(); i++) {
            String pn = numbers.get(i).getAsJsonObject().get("pn").getAsString();
            mUsers.values().stream().filter(u -> pn.equals(u.get("msisdn").getAsString())).findFirst().ifPresent(u -> {
                JsonObject contact = new JsonObject();
                contact.addProperty("pn", pn);
                contact.add("duid", u.get("duid"));
                contact.add("msisdn", u.get("msisdn"));
                contact.addProperty("sid", 0);
                found.add(contact);
            });
        }
        JsonObject answer = new JsonObject();
        answer.add("contacts", found);
        answer.addProperty("tt", System.currentTimeMillis());
        answer(exchange, 200, answer.toString());
    }

    private void shareRecipients(HttpExchange exchange) throws IOException {
        if (signedIn(exchange) == null) {
            return;
        }
        String token = exchange.getRequestURI().getPath().substring("/share/v1/contents/".length());
        JsonObject share = mShares.get(token);
        if (share == null) {
            answer(exchange, 404, error(4040000101L, "Invalid contents token"));
            return;
        }
        if (!share.has("recipients")) {
            share.add("recipients", new JsonArray());
        }
        JsonArray toList = JsonParser.parseString(read(exchange)).getAsJsonObject().getAsJsonArray("to_list");
        JsonArray status = new JsonArray();
        for (int i = 0; i < toList.size(); i++) {
            JsonObject to = toList.get(i).getAsJsonObject();
            String msisdn = "+" + to.get("ccc").getAsString() + to.get("number").getAsString();
            boolean pushable = mUsers.values().stream().anyMatch(u -> msisdn.equals(u.get("msisdn").getAsString()));
            share.getAsJsonArray("recipients").add(msisdn);
            JsonObject told = new JsonObject();
            told.addProperty("to_msisdn", msisdn);
            told.addProperty("pushable", pushable);
            told.addProperty("need_to_sms", !pushable);
            status.add(told);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("contents_token", token);
        answer.addProperty("url", getUrl() + "/share/" + token);
        answer.addProperty("expired_time", System.currentTimeMillis() + 86400000L);
        answer.add("push_status", status);
        answer(exchange, 200, answer.toString());
    }

    private void messageKey(HttpExchange exchange) throws IOException {
        JsonObject user = signedIn(exchange);
        if (user != null) {
            JsonObject keySet = new JsonObject();
            keySet.add("chatid", user.get("chatid"));
            keySet.addProperty("key", UUID.randomUUID().toString());
            keySet.addProperty("expiredkey", "");
            keySet.addProperty("gpbauthkey", UUID.randomUUID().toString());
            answer(exchange, 200, keySet.toString());
        }
    }

    private void chatIds(HttpExchange exchange) throws IOException {
        if (signedIn(exchange) == null) {
            return;
        }
        JsonArray msisdns = JsonParser.parseString(read(exchange)).getAsJsonObject().getAsJsonArray("msisdns");
        JsonArray list = new JsonArray();
        for (int i = 0; i < msisdns.size(); i++) {
            String msisdn = msisdns.get(i).getAsString();
            JsonObject chatUser = new JsonObject();
            chatUser.addProperty("msisdn", msisdn);
            chatUser.addProperty("chatid", mUsers.values().stream()
                    .filter(u -> ("+" + msisdn).equals(u.get("msisdn").getAsString()))
                    .mapToLong(u -> u.get("chatid").getAsLong()).findFirst().orElse(0));
            list.add(chatUser);
        }
        JsonObject answer = new JsonObject();
        answer.add("chatidList", list);
        answer(exchange, 200, answer.toString());
    }

    private void chatMsisdns(HttpExchange exchange) throws IOException {
        if (signedIn(exchange) == null) {
            return;
        }
        JsonArray chatIds = JsonParser.parseString(read(exchange)).getAsJsonObject().getAsJsonArray("chatidList");
        JsonArray list = new JsonArray();
        for (int i = 0; i < chatIds.size(); i++) {
            long chatId = chatIds.get(i).getAsLong();
            mUsers.values().stream().filter(u -> u.get("chatid").getAsLong() == chatId).findFirst().ifPresent(u -> {
                JsonObject chatUser = new JsonObject();
                chatUser.add("msisdn", u.get("msisdn"));
                chatUser.addProperty("chatid", chatId);
                list.add(chatUser);
            });
        }
        JsonObject answer = new JsonObject();
        answer.add("msisdnList", list);
        answer(exchange, 200, answer.toString());
    }

    private JsonObject shopItem(boolean withContent) {
        JsonObject item = new JsonObject();
        item.addProperty("itemid", 42);
        JsonArray title = new JsonArray();
        JsonObject cats = new JsonObject();
        cats.addProperty("lang", "en");
        cats.addProperty("value", "Cats");
        title.add(cats);
        item.add("title", title);
        item.addProperty("expirytime", 4102444800000L);
        item.addProperty("version", 3);
        item.addProperty("count", 2);
        item.addProperty("filesize", 2048);
        item.addProperty("panelurl", getUrl() + "/shop/files/42.panel");
        if (withContent) {
            item.addProperty("contenturl", getUrl() + "/shop/files/42.zip");
            JsonArray children = new JsonArray();
            for (long id : new long[]{421, 422}) {
                JsonObject child = new JsonObject();
                child.addProperty("itemid", id);
                children.add(child);
            }
            item.add("children", children);
        }
        return item;
    }

    private void shop(HttpExchange exchange) throws IOException {
        if (signedIn(exchange) == null) {
            return;
        }
        String rest = exchange.getRequestURI().getPath().substring("/shop/v2/contents".length());
        String[] parts = rest.replaceAll("^/+|/+$", "").split("/");
        JsonObject answer = new JsonObject();
        if (rest.replace("/", "").isEmpty()) {
            JsonArray types = new JsonArray();
            types.add("sticker");
            answer.add("contenttypes", types);
        } else if (!"sticker".equals(parts[0])) {
            answer(exchange, 404, error(4040000001L, "unknown content type"));
            return;
        } else if (parts.length == 1) {
            JsonArray items = new JsonArray();
            items.add(shopItem(false));
            answer.addProperty("total", 1);
            answer.add("items", items);
        } else if ("categories".equals(parts[1])) {
            JsonArray categories = new JsonArray();
            JsonObject animals = new JsonObject();
            animals.addProperty("categoryid", 1);
            animals.addProperty("name", "Animals");
            categories.add(animals);
            answer.add("categories", categories);
        } else if ("42".equals(parts[1])) {
            answer.add("item", shopItem(true));
        } else {
            answer(exchange, 404, error(4040000002L, "unknown item"));
            return;
        }
        answer(exchange, 200, answer.toString());
    }

    private void shopFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (path.endsWith("/42.zip")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (String id : new String[]{"421", "422"}) {
                    zip.putNextEntry(new ZipEntry(id + "/" + id + "_0_1_1_1_1_0.png"));
                    zip.write(("frame of " + id).getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
            body = bytes.toByteArray();
        } else if (path.endsWith("/42.panel")) {
            body = "panel of 42".getBytes(StandardCharsets.UTF_8);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject withoutMembers(JsonObject group) {
        JsonObject copy = group.deepCopy();
        copy.remove("members");
        return copy;
    }

    private static String query(HttpExchange exchange, String key) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(key)) {
                    return java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    /** The user the request's access token belongs to; answers 401 and returns null otherwise. */
    private JsonObject signedIn(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestHeaders().getFirst("Access-token");
        String imsi = token == null ? null : mImsiByToken.get(token);
        if (imsi == null) {
            answer(exchange, 400, error(4000400112L, "Invalid access_token."));
            return null;
        }
        return mUsers.get(imsi);
    }

    private static String error(long rcode, String rmsg) {
        JsonObject error = new JsonObject();
        error.addProperty("rcode", rcode);
        error.addProperty("rmsg", rmsg);
        return error.toString();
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
