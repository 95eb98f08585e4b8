package com.samsung.android.samsungpass.remote.server.stub;

// Stand-in for the digital-ID part of the app's pass server (paths di/v1/..., the DIService calls of
// the certificate flows, and the terms server's terms/v1/agreements that the app asks on the same
// address), served by PassServerStub on the app's server setting. Each part keeps its own state:
// - providers: what an operator registers per type (provider id, the pass app id, the terms it asks);
// - agreements: the Samsung terms per country, and the versions the user agreed;
// - issue transactions: a start is accepted for a token of the authority's identity check whose person
//   has the phone number (and, when given, the name) sent under the session key; the authority then
//   registers the person, and the answer names its CMP address with the reference number and
//   authorization code; the completion registers the digital ID (provider, meid, the certificate's
//   subject DN, the lowest certificate serial still accepted: here every one);
// - its own key and certificate, under which the app sends a session key: a discard request is honoured
//   only when the DN it carries, decrypted with that session key, is the registered one;
// - certificate events: a partner's sign request (its content and the data to sign) becomes an event
//   of an active digital ID on the app's request; the event's data is handed out once against an auth
//   token, and its result is accepted when it is a CMS signature of that data by the certificate of
//   the registered DN.

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import kica.CmpAuthority;
import kica.IdentityCheckPage;
import okhttp3.HttpUrl;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public final class DigitalIdServer {
    private static final Gson GSON = new Gson();

    private final KeyPair key;
    private final String certificate;
    // "provider/meid" -> {meid, providerId, status, certDn, kicaCertSerialMin}
    private final Map<String, JsonObject> digitalIds = new HashMap<>();
    // type -> {providerId, partnerId, countryCode, type, spassAppId, termsType}
    private final Map<String, JsonObject> providers = new HashMap<>();
    // the Samsung terms, and the "countryCode/type/version" the user agreed
    private final Map<String, JsonObject> terms = new LinkedHashMap<>();
    private final Set<String> agreed = new HashSet<>();
    // the certificate authority and its identity check
    private CmpAuthority authority;
    private IdentityCheckPage identityCheck;
    // issue transactions: event id -> {providerId, meid, kicaToken, status}
    private final Map<String, JsonObject> issues = new HashMap<>();
    // partners' sign requests: request id -> {requestContent, data, and once asked: eventId, provider/meid key, status, signature}
    private final Map<String, JsonObject> signRequests = new HashMap<>();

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

    /** What an operator registers: the provider of a type of digital ID, its pass app and the terms it asks (key -> terms type). */
    public synchronized void addProvider(String type, String providerId, String spassAppId, Map<String, String> termsType) {
        JsonObject provider = new JsonObject();
        provider.addProperty("providerId", providerId);
        provider.addProperty("partnerId", providerId);
        provider.addProperty("countryCode", "KR");
        provider.addProperty("type", type);
        provider.addProperty("spassAppId", spassAppId);
        provider.add("termsType", GSON.toJsonTree(termsType));
        providers.put(type, provider);
    }

    /** A version of the Samsung terms of a type in a country (ISO 3166 alpha-3), and the page that shows them. */
    public synchronized void addTerms(String countryCode, String type, String version, String link) {
        JsonObject term = new JsonObject();
        term.addProperty("countryCode", countryCode);
        term.addProperty("type", type);
        term.addProperty("version", version);
        term.addProperty("releasedTimestamp", String.valueOf(System.currentTimeMillis()));
        term.addProperty("link", link);
        terms.put(countryCode + "/" + type, term);
    }

    public synchronized boolean isAgreed(String countryCode, String type, String version) {
        return agreed.contains(countryCode + "/" + type + "/" + version);
    }

    /** The certificate authority that issues the certificates, and its identity check. */
    public synchronized void useAuthority(CmpAuthority authority, IdentityCheckPage identityCheck) {
        this.authority = authority;
        this.identityCheck = identityCheck;
    }

    /**
     * A partner's request to sign data, its content (JSON: the text and title it shows, its source, until when
     * it stands, ...) kept as the partner sends it.
     */
    public synchronized void putSignRequest(String requestId, String requestContent, byte[] data) {
        JsonObject request = new JsonObject();
        request.add("requestContent", GSON.fromJson(requestContent, JsonObject.class));
        request.addProperty("data", Base64.getEncoder().encodeToString(data));
        signRequests.put(requestId, request);
    }

    /** The signature (CMS, Base64) accepted as the sign request's result, or null. */
    public synchronized String signature(String requestId) {
        JsonObject request = signRequests.get(requestId);
        return request == null || !request.has("signature") ? null : request.get("signature").getAsString();
    }

    /** The digital ID's status ("ACTIVE", "DISCARDED"), or null when the server holds none. */
    public synchronized String status(String providerId, String meid) {
        JsonObject id = digitalIds.get(providerId + "/" + meid);
        return id == null ? null : id.get("status").getAsString();
    }

    /** Answers a di/v1 or terms/v1 request (header: its headers by name): {HTTP status, JSON body}. */
    synchronized Object[] answer(String method, HttpUrl url, Function<String, String> header, String body) {
        String path = url.encodedPath();
        String providerId = header.apply("x-spass-di-provider");
        String meid = header.apply("x-spass-meid");
        String eventId = header.apply("x-spass-event-id");
        String idKey = providerId + "/" + meid;
        JsonObject id = digitalIds.get(idKey);
        if (method.equals("POST") && path.startsWith("/di/v1/cert/transaction/v2/issue/")) {
            return completeIssue(providerId, meid, eventId, path.endsWith("/complete"), GSON.fromJson(body, JsonObject.class));
        }
        switch (method + " " + path) {
            case "GET /di/v1/providers/": {
                JsonObject provider = providers.get(url.queryParameter("type"));
                if (provider == null) {
                    return error(404, 40400, "no provider");
                }
                JsonObject out = ok();
                provider.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
                return new Object[] {200, out.toString()};
            }
            case "GET /terms/v1/agreements": {
                JsonArray list = new JsonArray();
                for (JsonObject term : terms.values()) {
                    if (term.get("countryCode").getAsString().equals(url.queryParameter("countryCode"))) {
                        JsonObject out = term.deepCopy();
                        out.addProperty("agreed", agreed.contains(term.get("countryCode").getAsString() + "/"
                                + term.get("type").getAsString() + "/" + term.get("version").getAsString()));
                        out.addProperty("agreedTimestamp", 0);
                        out.addProperty("previousAgreedTimestamp", 0);
                        list.add(out);
                    }
                }
                JsonObject out = ok();
                out.add("agreements", list);
                return new Object[] {200, out.toString()};
            }
            case "POST /terms/v1/agreements": {
                JsonArray list = GSON.fromJson(body, JsonObject.class).getAsJsonArray("agreements");
                for (JsonElement e : list) {
                    JsonObject term = terms.get(e.getAsJsonObject().get("countryCode").getAsString() + "/" + e.getAsJsonObject().get("type").getAsString());
                    if (term == null || !term.get("version").equals(e.getAsJsonObject().get("version"))) {
                        return error(400, 40003, "no such terms version");
                    }
                }
                for (JsonElement e : list) {
                    JsonObject a = e.getAsJsonObject();
                    agreed.add(a.get("countryCode").getAsString() + "/" + a.get("type").getAsString() + "/" + a.get("version").getAsString());
                }
                return new Object[] {200, ok().toString()};
            }
            case "GET /di/v1/cert/certificate": {
                JsonObject out = ok();
                out.addProperty("certificate", certificate);
                return new Object[] {200, out.toString()};
            }
            case "POST /di/v1/cert/transaction/v2/issue":
                return startIssue(providerId, GSON.fromJson(body, JsonObject.class));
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
            case "POST /di/v1/cert/event": {
                JsonObject request = signRequests.get(GSON.fromJson(body, JsonObject.class).get("requestId").getAsString());
                if (id == null || !"ACTIVE".equals(id.get("status").getAsString())) {
                    return error(404, 40400, "no active digital id");
                }
                if (request == null || request.has("eventId")) {
                    return error(404, 40404, "no such sign request");
                }
                request.addProperty("eventId", UUID.randomUUID().toString());
                request.addProperty("idKey", idKey);
                request.addProperty("status", "REQUESTED");
                JsonObject out = ok();
                out.add("eventId", request.get("eventId"));
                out.addProperty("eventType", "SIGN");
                out.add("requestContent", request.get("requestContent"));
                return new Object[] {200, out.toString()};
            }
            case "GET /di/v1/cert/sign/data": {
                JsonObject request = signEvent(idKey, eventId, "REQUESTED");
                String authToken = url.queryParameter("authToken");
                if (request == null || authToken == null || authToken.isEmpty()) {
                    return error(400, 40005, "no sign request for this event");
                }
                request.addProperty("status", "SENT");
                JsonObject out = ok();
                out.add("data", request.get("data"));
                return new Object[] {200, out.toString()};
            }
            case "POST /di/v1/cert/sign/result": {
                JsonObject request = signEvent(idKey, eventId, "SENT");
                String signature = GSON.fromJson(body, JsonObject.class).get("signature").getAsString();
                if (request == null || id == null) {
                    return error(400, 40005, "no sign request for this event");
                }
                if (!signedBy(signature, Base64.getDecoder().decode(request.get("data").getAsString()), id.get("certDn").getAsString())) {
                    return error(400, 40006, "signature does not verify");
                }
                request.addProperty("status", "SIGNED");
                request.addProperty("signature", signature);
                return new Object[] {200, ok().toString()};
            }
            default:
                return error(404, 40401, "not found: " + method + " " + path);
        }
    }

    // The start of an issue: the token's person must have the phone number (and any name) sent.
    private Object[] startIssue(String providerId, JsonObject req) {
        String[] person = identityCheck == null ? null : identityCheck.person(req.get("kicaToken").getAsString());
        if (person == null || authority == null) {
            return error(400, 126400, "identity check not confirmed");
        }
        String phoneNumber;
        String name;
        try {
            phoneNumber = decrypt(req.get("sessionKeyEnc").getAsString(), req.get("userPhNumEnc").getAsString());
            name = req.has("userNameEnc") ? decrypt(req.get("sessionKeyEnc").getAsString(), req.get("userNameEnc").getAsString()) : null;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return error(400, 40001, "undecryptable request");
        }
        if (!person[1].equals(phoneNumber)) {
            return error(400, 126301, "phone number does not match");
        }
        if (name != null && !person[0].equals(name)) {
            return error(400, 126300, "name does not match");
        }
        String[] registration = authority.register(person[0]);
        JsonObject issue = new JsonObject();
        issue.addProperty("providerId", providerId);
        issue.addProperty("meid", UUID.randomUUID().toString());
        issue.add("kicaToken", req.get("kicaToken"));
        issue.addProperty("status", "STARTED");
        String eventId = UUID.randomUUID().toString();
        issues.put(eventId, issue);
        JsonObject out = ok();
        out.addProperty("refNum", registration[0]);
        out.addProperty("authCode", registration[1]);
        out.addProperty("eventId", eventId);
        out.addProperty("eventType", "ISSUE");
        out.add("meid", issue.get("meid"));
        out.addProperty("issueCertUrl", authority.address());
        return new Object[] {200, out.toString()};
    }

    // The end of an issue: a completed one registers the digital ID of the certificate.
    private Object[] completeIssue(String providerId, String meid, String eventId, boolean complete, JsonObject req) {
        JsonObject issue = eventId == null ? null : issues.get(eventId);
        if (issue == null || !"STARTED".equals(issue.get("status").getAsString()) || !issue.get("meid").getAsString().equals(meid)
                || !issue.get("providerId").getAsString().equals(providerId) || !issue.get("kicaToken").equals(req.get("kicaToken"))) {
            return error(404, 40404, "no such issue transaction");
        }
        if (complete) {
            if (!req.has("authToken") || req.get("authToken").getAsString().isEmpty()) {
                return error(400, 40005, "no auth token");
            }
            try {
                // every serial of the authority is accepted still
                register(providerId, meid, decrypt(req.get("sessionKeyEnc").getAsString(), req.get("certDnEnc").getAsString()), 1);
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                return error(400, 40001, "undecryptable request");
            }
        }
        issue.addProperty("status", complete ? "DONE" : "FAILED");
        JsonObject out = ok();
        out.addProperty("eventId", eventId);
        out.addProperty("eventType", "ISSUE");
        out.add("eventStatus", issue.get("status"));
        return new Object[] {200, out.toString()};
    }

    private JsonObject signEvent(String idKey, String eventId, String status) {
        for (JsonObject request : signRequests.values()) {
            if (request.has("eventId") && request.get("eventId").getAsString().equals(eventId)
                    && request.get("idKey").getAsString().equals(idKey) && request.get("status").getAsString().equals(status)) {
                return request;
            }
        }
        return null;
    }

    // Whether the CMS signature holds the data, signed by a certificate it carries whose subject is the DN.
    private static boolean signedBy(String signature, byte[] data, String dn) {
        try {
            CMSSignedData signed = new CMSSignedData(Base64.getDecoder().decode(signature));
            SignerInformation signer = signed.getSignerInfos().getSigners().iterator().next();
            for (Object holder : signed.getCertificates().getMatches(signer.getSID())) {
                X509Certificate cert = new JcaX509CertificateConverter().getCertificate((X509CertificateHolder) holder);
                if (Arrays.equals(data, (byte[]) signed.getSignedContent().getContent())
                        && new X500Principal(dn).equals(cert.getSubjectX500Principal())
                        && signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(cert))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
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
