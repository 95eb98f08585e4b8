package com.samsung.android.samsungpass.remote.server.stub;

// Stand-in for the partner-authentication part of the app's pass server (paths p/v2/whitelist/...,
// p/v2/auth/transaction, sign/transaction, uaf/... and svc/...), served by PassServerStub on the app's server setting. It keeps the partner apps that
// an operator registers (the white list the pass service pages through), opens a transaction (a Samsung event id) for each
// request of a listed app (a certificate sign's too), and answers that transaction's UAF request (from the app that opened it)
// with a fresh server challenge for the requested kind of user verification. It checks the UAF
// response's assertion (the challenge it issued, signed by an authenticator registered with it) and
// signs the assertion's signed data with its server key (certified under its service root, handed out
// on a transaction that asks for the certificates); a verified transaction may then bind, authenticate
// or unbind the service user.

import com.google.common.io.BaseEncoding;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.samsung.android.samsungpass.passservice.device.stub.FidoClientStub;
import com.samsung.android.samsungpass.passservice.device.stub.PassOperationStub;

import okhttp3.HttpUrl;

public final class PartnerAuthServer {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final List<JsonObject> apps = new ArrayList<>();
    // open transactions: Samsung event id -> app id
    private final Map<String, String> transactions = new HashMap<>();
    // the transaction code of each transaction opened, oldest first
    private final List<Integer> transactionCodes = new ArrayList<>();
    // the challenge issued for each transaction, and the transactions whose assertion was verified
    private final Map<String, String> challenges = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    // registered authenticators (key id -> public key), and bound service users (app id + user id)
    private final Map<String, PublicKey> authenticators = new HashMap<>();
    private final Set<String> bindings = new HashSet<>();
    private final KeyPair rootKey = PassOperationStub.newKey();
    private final KeyPair serverKey = PassOperationStub.newKey();
    private final String rootCert;
    private final String serverCert;

    public PartnerAuthServer() {
        try {
            rootCert = BaseEncoding.base64().encode(PassOperationStub.certificate("CN=service root", rootKey.getPublic(), "CN=service root", rootKey.getPrivate()));
            serverCert = BaseEncoding.base64().encode(PassOperationStub.certificate("CN=pass server", serverKey.getPublic(), "CN=service root", rootKey.getPrivate()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What an operator registers: a partner app, its package and the hash of its signing certificate. */
    public synchronized void addPartnerApp(String appId, String packageName, String appCertHash) {
        JsonObject app = new JsonObject();
        app.addProperty("appId", appId);
        app.addProperty("desc", appId);
        app.addProperty("packageName", packageName);
        app.addProperty("appCertHash", appCertHash);
        app.addProperty("appGroupId", appId);
        app.addProperty("time", System.currentTimeMillis());
        app.addProperty("deleted", false);
        apps.add(app);
    }

    /** What an earlier registration left: an authenticator's key id and public key. */
    public synchronized void addAuthenticator(String keyId, PublicKey key) {
        authenticators.put(keyId, key);
    }

    /** Whether the app's service user is bound. */
    public synchronized boolean isBound(String appId, String svcUserId) {
        return bindings.contains(appId + "/" + svcUserId);
    }

    /** The transaction code (bind, unbind, authentication...) of each transaction opened, oldest first. */
    public synchronized List<Integer> transactionCodes() {
        return new ArrayList<>(transactionCodes);
    }

    /** The status and body of the answer to a request of these paths ("x-spass-appId" is the calling app). */
    synchronized Object[] answer(String method, String path, HttpUrl url, String appId, String body) {
        String answer = dispatch(method + " " + path, url, appId, body);
        return answer == null ? new Object[] {404, ""} : new Object[] {200, answer};
    }

    private String dispatch(String request, HttpUrl url, String appId, String body) {
        switch (request) {
            case "GET /p/v2/whitelist/channel/apps":
                return page(new JsonObject(), "channelAppInfoList", new JsonArray());
            case "GET /p/v2/whitelist/apps": {
                long since = Long.parseLong(url.queryParameter("lastWhiteListTimestamp"));
                JsonArray changed = new JsonArray();
                for (JsonObject app : apps) {
                    if (app.get("time").getAsLong() > since) {
                        changed.add(app);
                    }
                }
                JsonObject list = new JsonObject();
                list.addProperty("hasMore", false);
                return page(list, "appInfoList", changed);
            }
            case "POST /p/v2/auth/transaction":
            case "POST /p/v2/auth/sign/transaction": {
                if (!isListed(appId)) {
                    return null;
                }
                String seId = UUID.randomUUID().toString();
                transactions.put(seId, appId);
                JsonObject asked = JsonParser.parseString(body).getAsJsonObject();
                transactionCodes.add(asked.get("txCode").getAsInt());
                JsonObject transaction = new JsonObject();
                transaction.addProperty("seId", seId);
                if (asked.has("needServerCert") && asked.get("needServerCert").getAsBoolean()) {
                    transaction.addProperty("serverCert", serverCert);
                    transaction.addProperty("serviceRootCert", rootCert);
                }
                return result(transaction);
            }
            case "POST /p/v2/auth/uaf/request": {
                String seId = url.queryParameter("seid");
                if (seId == null || !appId.equals(transactions.get(seId))) {
                    return null;
                }
                byte[] random = new byte[32];
                RANDOM.nextBytes(random);
                String challenge = BaseEncoding.base64Url().omitPadding().encode(random);
                challenges.put(seId, challenge);
                String authRequest = "[{\"header\":{\"upv\":{\"major\":1,\"minor\":0},\"op\":\"Auth\",\"appID\":\"" + appId
                        + "\",\"serverData\":\"" + seId + "\"},\"challenge\":\"" + challenge
                        + "\",\"policy\":{\"accepted\":[[{\"userVerification\":" + url.queryParameter("authnrType") + "}]]}}]";
                JsonObject message = new JsonObject();
                message.addProperty("uafProtocolMessage", authRequest);
                JsonObject returned = new JsonObject();
                returned.addProperty("statusCode", 1200);
                returned.addProperty("uafRequest", message.toString());
                returned.addProperty("op", "Auth");
                return returned.toString();
            }
            case "POST /p/v2/auth/uaf/response": {
                String seId = url.queryParameter("seid");
                if (seId == null || !appId.equals(transactions.get(seId))) {
                    return null;
                }
                JsonObject returned = new JsonObject();
                byte[] signedData = checkAssertion(seId, JsonParser.parseString(body).getAsJsonObject().get("uafResponse").getAsString());
                returned.addProperty("statusCode", signedData == null ? 1401 : 1200);
                if (signedData != null) {
                    verified.add(seId);
                    returned.addProperty("postData", BaseEncoding.base64().encode(sign(signedData)));
                }
                return returned.toString();
            }
            case "POST /p/v2/auth/svc/bind":
            case "POST /p/v2/auth/svc/auth":
            case "POST /p/v2/auth/svc/unbind": {
                String seId = url.queryParameter("seid");
                if (seId == null || !appId.equals(transactions.get(seId)) || !verified.remove(seId)) {
                    return null;
                }
                String user = appId + "/" + JsonParser.parseString(body).getAsJsonObject().get("svcUserId").getAsString();
                if (request.endsWith("/bind")) {
                    bindings.add(user);
                } else if (!(request.endsWith("/auth") ? bindings.contains(user) : bindings.remove(user))) {
                    return null;
                }
                byte[] token = new byte[32];
                RANDOM.nextBytes(token);
                JsonObject answer = new JsonObject();
                answer.addProperty("authToken", BaseEncoding.base64().encode(token));
                return result(answer);
            }
            default:
                return null;
        }
    }

    /**
     * The assertion's signed data when the response answers the transaction's challenge and a registered
     * authenticator signed it; else null.
     */
    private byte[] checkAssertion(String seId, String uafResponse) {
        try {
            JsonObject response = JsonParser.parseString(uafResponse).getAsJsonArray().get(0).getAsJsonObject();
            String fcParams = response.get("fcParams").getAsString();
            JsonObject fc = JsonParser.parseString(new String(BaseEncoding.base64Url().decode(fcParams), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!fc.get("challenge").getAsString().equals(challenges.remove(seId))) {
                return null;
            }
            byte[] assertion = BaseEncoding.base64Url().decode(response.getAsJsonArray("assertions").get(0).getAsJsonObject().get("assertion").getAsString());
            byte[] signedData = FidoClientStub.find(assertion, FidoClientStub.SIGNED_DATA);
            byte[] hash = FidoClientStub.value(FidoClientStub.find(signedData, FidoClientStub.FINAL_CHALLENGE_HASH));
            PublicKey key = authenticators.get(BaseEncoding.base64Url().omitPadding().encode(
                    FidoClientStub.value(FidoClientStub.find(signedData, FidoClientStub.KEY_ID))));
            if (key == null || !Arrays.equals(hash, MessageDigest.getInstance("SHA-256").digest(fcParams.getBytes(StandardCharsets.UTF_8)))) {
                return null;
            }
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initVerify(key);
            signature.update(signedData);
            return signature.verify(FidoClientStub.value(FidoClientStub.find(assertion, FidoClientStub.SIGNATURE))) ? signedData : null;
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    private byte[] sign(byte[] data) {
        try {
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(serverKey.getPrivate());
            signature.update(data);
            return signature.sign();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean isListed(String appId) {
        for (JsonObject app : apps) {
            if (app.get("appId").getAsString().equals(appId)) {
                return true;
            }
        }
        return false;
    }

    private static String result(JsonObject answer) {
        answer.addProperty("resultCode", "0");
        answer.addProperty("resultMessage", "OK");
        return answer.toString();
    }

    /** One page holding the whole list. */
    private static String page(JsonObject answer, String name, JsonArray list) {
        JsonObject page = new JsonObject();
        page.addProperty("count", list.size());
        page.addProperty("totalCount", list.size());
        page.addProperty("totalPages", 1);
        page.addProperty("pageNum", 0);
        answer.add("page", page);
        answer.add(name, list);
        if (name.startsWith("channel")) {
            answer.add("channelList", new JsonArray());
        }
        return result(answer);
    }
}
