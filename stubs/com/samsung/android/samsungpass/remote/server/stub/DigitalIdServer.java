package com.samsung.android.samsungpass.remote.server.stub;

// Stand-in for the digital-ID part of the app's pass server (paths di/v1/..., the DIService calls of
// the certificate flows), served by PassServerStub on the app's server setting. It keeps the digital
// IDs that issuing registers (provider, meid, the certificate's subject DN, the lowest certificate
// serial still accepted) and its own key and certificate, under which the app sends a session key:
// a discard request is honoured only when the DN it carries, decrypted with that session key, is the
// registered one.

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public final class DigitalIdServer {
    private static final Gson GSON = new Gson();

    private final KeyPair key;
    private final String certificate;
    // "provider/meid" -> {meid, providerId, status, certDn, kicaCertSerialMin}
    private final Map<String, JsonObject> digitalIds = new HashMap<>();

    public DigitalIdServer() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            key = generator.generateKeyPair();
            X500Name name = new X500Name("CN=Digital ID Server");
            certificate = Base64.getEncoder().encodeToString(new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
                    new Date(System.currentTimeMillis() - 60000), new Date(System.currentTimeMillis() + 86400000L),
                    name, key.getPublic())
                    .build(new JcaContentSignerBuilder("SHA256withRSA").build(key.getPrivate())).getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What issuing leaves on the server: the digital ID of a device's certificate. */
    public synchronized void register(String providerId, String meid, String certDn, long kicaCertSerialMin) {
        JsonObject id = new JsonObject();
        id.addProperty("meid", meid);
        id.addProperty("providerId", providerId);
        id.addProperty("status", "ACTIVE");
        id.addProperty("certDn", certDn);
        id.addProperty("kicaCertSerialMin", kicaCertSerialMin);
        digitalIds.put(providerId + "/" + meid, id);
    }

    /** The digital ID's status ("ACTIVE", "DISCARDED"), or null when the server holds none. */
    public synchronized String status(String providerId, String meid) {
        JsonObject id = digitalIds.get(providerId + "/" + meid);
        return id == null ? null : id.get("status").getAsString();
    }

    /** Answers a di/v1 request: {HTTP status, JSON body}. */
    synchronized Object[] answer(String method, String path, String providerId, String meid, String body) {
        String idKey = providerId + "/" + meid;
        JsonObject id = digitalIds.get(idKey);
        switch (method + " " + path) {
            case "GET /di/v1/cert/certificate": {
                JsonObject out = ok();
                out.addProperty("certificate", certificate);
                return new Object[] {200, out.toString()};
            }
            case "GET /di/v1/meid": {
                if (id == null) {
                    return error(404, 40400, "no digital id");
                }
                JsonObject out = ok();
                out.addProperty("meid", meid);
                out.addProperty("providerId", providerId);
                out.add("status", id.get("status"));
                JsonObject extra = new JsonObject();
                extra.add("kicaCertSerialMin", id.get("kicaCertSerialMin"));
                out.add("extraInfo", extra);
                return new Object[] {200, out.toString()};
            }
            case "POST /di/v1/cert/discard": {
                if (id == null) {
                    return error(404, 40400, "no digital id");
                }
                JsonObject req = GSON.fromJson(body, JsonObject.class);
                String dn;
                try {
                    dn = decrypt(req.get("sessionKeyEnc").getAsString(), req.get("certDnEnc").getAsString());
                } catch (GeneralSecurityException | IllegalArgumentException e) {
                    return error(400, 40001, "undecryptable request");
                }
                if (!dn.equals(id.get("certDn").getAsString())) {
                    return error(400, 40002, "certificate does not match");
                }
                id.addProperty("status", "DISCARDED");
                return new Object[] {200, ok().toString()};
            }
            case "DELETE /di/v1/meid":
                if (digitalIds.remove(idKey) == null) {
                    return error(404, 40400, "no digital id");
                }
                return new Object[] {200, ok().toString()};
            default:
                return error(404, 40401, "not found: " + method + " " + path);
        }
    }

    // The session key: a 32-byte AES key and a 12-byte GCM IV, sent under the server's RSA key.
    private String decrypt(String sessionKeyEnc, String dataEnc) throws GeneralSecurityException {
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256ANDMGF1Padding");
        rsa.init(Cipher.DECRYPT_MODE, key.getPrivate());
        byte[] sessionKey = rsa.doFinal(Base64.getDecoder().decode(sessionKeyEnc));
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(sessionKey, 32), "AES"),
                new GCMParameterSpec(96, Arrays.copyOfRange(sessionKey, 32, 44)));
        return new String(aes.doFinal(Base64.getDecoder().decode(dataEnc)), StandardCharsets.UTF_8);
    }

    private static JsonObject ok() {
        JsonObject out = new JsonObject();
        out.addProperty("rcode", 0);
        return out;
    }

    private static Object[] error(int status, int rcode, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("rcode", rcode);
        out.addProperty("rmsg", message);
        return new Object[] {status, out.toString()};
    }
}
