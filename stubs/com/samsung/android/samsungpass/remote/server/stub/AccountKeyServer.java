package com.samsung.android.samsungpass.remote.server.stub;

// Stand-in for the account service of the app's pass server, which cannot be had here: the
// account's user keys (account/v1/keys/user: each key type with its hash and encrypted keys; a
// device posts them signed by its key, whose certificate chain comes with them), the users signed
// up (by the account's user id, the uid every request carries: account/v2/users answers the user,
// signed with the server's certificate, or nothing for a user not signed up; account/v2/users/signup)
// and the devices signed in (account/v1/signin/...: one a device id x-spass-pDid; account/v1/devices
// lists the user's devices, p/v2/devices?deviceId= removes those listed, p/v2/devices/attr sets the
// calling device's attributes, account/v1/devices/certificate gives a device's certificate with its
// chain).
// PassServerStub hands it the requests of those paths.

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;

public final class AccountKeyServer {
    // user keys: type -> the key (hash, sequence, encryptedKeys)
    private final Map<Integer, JsonObject> keys = new TreeMap<>();
    private final List<String> signIns = new ArrayList<>();
    // users: the account's user id -> the server's user id
    private final Map<String, Long> users = new LinkedHashMap<>();
    // devices: device id -> the device (its user in "usrId")
    private final Map<Long, JsonObject> devices = new LinkedHashMap<>();
    private long lastDeviceId;
    private final ServerCertificates certificates;

    AccountKeyServer(ServerCertificates certificates) {
        this.certificates = certificates;
    }

    public synchronized void putUserKey(int type, String hash) {
        JsonObject key = new JsonObject();
        key.addProperty("hash", hash);
        key.addProperty("sequence", 1);
        key.add("encryptedKeys", new JsonObject());
        keys.put(type, key);
    }

    /** The paths of the sign-ups and sign-ins made, oldest first. */
    public synchronized List<String> signIns() {
        return new ArrayList<>(signIns);
    }

    /** Another device of the account signs in, as it would from that device; its device id. */
    public synchronized long signInOtherDevice(String uid, String pdid, String model, String deviceName, int deviceType) {
        Headers headers = new Headers();
        headers.add("x-spass-pDid", pdid);
        headers.add("x-spass-model", model);
        headers.add("x-spass-dt", String.valueOf(deviceType));
        JsonObject request = new JsonObject();
        request.addProperty("mumType", 0);
        request.addProperty("deviceName", deviceName);
        return device(user(uid), headers, request).get("deviceId").getAsLong();
    }

    /** The device's key is certified, as that device's sign-in would have it; its certificate (DER, Base64). */
    public synchronized String issueCertificate(long deviceId, PublicKey key) {
        String certificate = certificates.issue("CN=device " + deviceId, key);
        devices.get(deviceId).addProperty("certificate", certificate);
        return certificate;
    }

    /** {status, body} of one request of these paths, or null when the path is none of them. */
    synchronized Object[] answer(String method, HttpUrl url, Headers headers, String body) {
        String path = url.encodedPath().replaceAll("^/+", "/");
        String uid = url.queryParameter("uid");
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", "0");
        out.addProperty("resultMessage", "success");
        if (method.equals("GET") && path.equals("/account/v1/keys/user")) {
            JsonArray list = new JsonArray();
            for (Map.Entry<Integer, JsonObject> key : keys.entrySet()) {
                JsonObject k = key.getValue().deepCopy();
                k.addProperty("userKeyType", key.getKey());
                k.addProperty("status", 1);
                list.add(k);
            }
            out.add("userKeys", list);
            return new Object[]{200, out.toString()};
        }
        if (method.equals("POST") && path.equals("/account/v1/keys/user")) {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            try {
                X509Certificate device = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(
                        Base64.getDecoder().decode(request.getAsJsonArray("deviceCertChain").get(0).getAsString())));
                String algorithm = request.get("signAlgorithm").getAsString();
                boolean signed = verify(algorithm, device, request.get("passSignDataBase64").getAsString(),
                        request.get("passSignDataSigBase64").getAsString());
                for (JsonElement key : request.getAsJsonArray("userKeys")) {
                    JsonObject k = key.getAsJsonObject();
                    signed &= verify(algorithm, device, k.get("hash").getAsString(), k.get("hashSignature").getAsString());
                }
                if (!signed) {
                    throw new GeneralSecurityException("the device's signature does not match");
                }
            } catch (GeneralSecurityException | RuntimeException e) {
                out.addProperty("resultCode", "KEY.400.102");
                out.addProperty("resultMessage", String.valueOf(e.getMessage()));
                return new Object[]{400, out.toString()};
            }
            for (JsonElement key : request.getAsJsonArray("userKeys")) {
                JsonObject k = key.getAsJsonObject().deepCopy();
                keys.put(k.remove("userKeyType").getAsInt(), k);
            }
            return new Object[]{200, out.toString()};
        }
        if (method.equals("GET") && path.equals("/account/v2/users")) {
            Long usrId = users.get(uid);
            if (usrId == null) {
                return new Object[]{204, ""};
            }
            JsonObject user = new JsonObject();
            user.addProperty("userId", usrId);
            user.addProperty("guid", uid);
            user.addProperty("status", 1);
            out.add("user", user);
            out.addProperty("signature", certificates.sign(String.valueOf(url.queryParameter("nonce"))));
            out.addProperty("serverCert", certificates.serverCert());
            out.addProperty("serviceRootCert", certificates.serviceRootCert());
            return new Object[]{200, out.toString()};
        }
        if (method.equals("POST") && (path.equals("/account/v2/users/signup") || path.startsWith("/account/v1/signin/"))) {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            if (path.endsWith("/signup")) {
                uid = request.get("uid").getAsString();
            }
            signIns.add(path);
            JsonObject device = device(user(uid), headers, request);
            out.addProperty("usrId", device.get("usrId").getAsLong());
            out.addProperty("dvcId", device.get("deviceId").getAsLong());
            return new Object[]{200, out.toString()};
        }
        Long usrId = users.get(uid);
        if (method.equals("GET") && path.equals("/account/v1/devices")) {
            JsonArray list = new JsonArray();
            for (JsonObject device : devices.values()) {
                if (device.get("usrId").getAsLong() == (usrId == null ? -1 : usrId)) {
                    JsonObject d = device.deepCopy();
                    d.remove("usrId");
                    d.remove("attributes");
                    d.remove("certificate");
                    list.add(d);
                }
            }
            out.add("devices", list);
            return new Object[]{200, out.toString()};
        }
        String deviceIds = method.equals("DELETE") ? url.queryParameter("deviceId")
                : method.equals("GET") ? url.queryParameter("targetDeviceId") : headers.getFirst("x-spass-dvcId");
        List<Long> ids = new ArrayList<>();
        for (String id : String.valueOf(deviceIds).split(",")) {
            JsonObject device = id.matches("-?\\d+") ? devices.get(Long.parseLong(id)) : null;
            if (device == null || usrId == null || device.get("usrId").getAsLong() != usrId
                    || (method.equals("GET") && !device.has("certificate"))) {
                out.addProperty("resultCode", "DVC.404.101");
                out.addProperty("resultMessage", "no such device of the user");
                return new Object[]{404, out.toString()};
            }
            ids.add(Long.parseLong(id));
        }
        JsonObject device = devices.get(ids.get(0));
        if (method.equals("DELETE") && path.equals("/p/v2/devices")) {
            devices.keySet().removeAll(ids);
        } else if (method.equals("POST") && path.equals("/p/v2/devices/attr")) {
            JsonObject attributes = device.has("attributes") ? device.getAsJsonObject("attributes") : new JsonObject();
            for (JsonElement a : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("deviceAttributeInfos")) {
                attributes.add(a.getAsJsonObject().get("name").getAsString(), a.getAsJsonObject().get("value"));
            }
            device.add("attributes", attributes);
        } else if (method.equals("GET") && path.equals("/account/v1/devices/certificate")) {
            out.add("certificate", device.get("certificate"));
            JsonArray chain = new JsonArray();
            chain.add(certificates.serviceRootCert());
            out.add("certificateChain", chain);
        } else {
            return null;
        }
        return new Object[]{200, out.toString()};
    }

    private static boolean verify(String algorithm, X509Certificate signer, String data, String signature) throws GeneralSecurityException {
        Signature verifier = Signature.getInstance(algorithm);
        verifier.initVerify(signer.getPublicKey());
        verifier.update(Base64.getDecoder().decode(data));
        return verifier.verify(Base64.getDecoder().decode(signature));
    }

    // the user of the account's user id, signed up on its first sign-up or sign-in
    private long user(String uid) {
        return users.computeIfAbsent(uid, u -> (long) users.size() + 1);
    }

    // the device that the request comes from (by its device id), signed in to the user now
    private JsonObject device(long usrId, Headers headers, JsonObject request) {
        String pdid = headers.getFirst("x-spass-pDid");
        JsonObject device = null;
        for (JsonObject d : devices.values()) {
            if (d.get("pdid").getAsString().equals(pdid)) {
                device = d;
            }
        }
        long now = System.currentTimeMillis();
        if (device == null) {
            device = new JsonObject();
            device.addProperty("deviceId", ++lastDeviceId);
            device.addProperty("pdid", pdid == null ? "" : pdid);
            device.addProperty("registerTime", now);
            devices.put(lastDeviceId, device);
        }
        device.addProperty("usrId", usrId);
        device.addProperty("model", String.valueOf(headers.getFirst("x-spass-model")));
        device.addProperty("deviceType", Integer.parseInt(headers.getFirst("x-spass-dt") == null ? "1" : headers.getFirst("x-spass-dt")));
        if (request.has("deviceName") && !request.get("deviceName").isJsonNull()) {
            device.add("deviceName", request.get("deviceName"));
        } else if (!device.has("deviceName")) {
            device.addProperty("deviceName", String.valueOf(headers.getFirst("x-spass-model")));
        }
        device.addProperty("mumType", request.has("mumType") ? request.get("mumType").getAsInt() : 0);
        device.addProperty("lastAccessTime", now);
        return device;
    }
}
