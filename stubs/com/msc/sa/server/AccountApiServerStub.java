/*
 * Builds its keys and certificates once in the constructor: a TLS key whose certificate
 * ServerCertificates issues, held in an in-memory PKCS12 store with an empty password, a
 * self-signed intermediate, and a key-encryption certificate signed by that intermediate, each
 * valid from a minute before creation until a day after. The HTTPS server listens on the loopback
 * address at a port the system picks, which address() reports. One synchronized handler serves
 * both calls and shares the password, nonce and KEK maps with putAccount. A nonce is removed when
 * a POST compares it, so a GET nonce serves at most one POST. A KEK, once made for a login id, is
 * sealed anew and returned again on later calls. An exception while working out the answer becomes
 * a 400 reply with code LIC_4000 and the exception's message in XML.
 */
package com.msc.sa.server;

// Stand-in for the API server of the device's account (sign-in) service, which can't be had here and
// is not rebuilt: a plain HTTPS server on this machine (its address is the account's api_server_url)
// that keeps, for each account it holds (login id, password), a key encryption key (KEK). It answers
// the key-encryption-key calls of the pass app's framework sign-up:
// - GET /v2/profile/user/keyencryptionkey/publickeycertificate?loginID=: a fresh server nonce, the
//   server's key-encryption certificate (RSA) and the intermediate that issued it (XML);
// - POST /v2/profile/user/keyencryptionkey (XML: loginID, encryptedMessage, encryptedSecertKey): the
//   secret key opened with the server's key (RSA-OAEP) opens the message (AES-GCM, IV first), which
//   must carry that nonce and the account's hashed password (SHA-256, Base64); the KEK comes back
//   sealed with the secret key.
// trustInThisProcess() makes this process's trust store (javax.net.ssl.trustStore) hold its TLS
// certificate, as a device trusts its account server.

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.samsung.android.samsungpass.remote.server.stub.ServerCertificates;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class AccountApiServerStub {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpsServer server;
    private final KeyStore tls;
    private final KeyPair serverKey;
    private final X509Certificate serverCert;
    private final X509Certificate intermediateCert;
    // login id -> password, KEK, the last nonce given out
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, byte[]> keks = new HashMap<>();
    private final Map<String, String> nonces = new HashMap<>();

    public AccountApiServerStub() throws Exception {
        KeyPair tlsKey = rsa();
        X509Certificate tlsCert = ServerCertificates.issueTls(tlsKey.getPublic());
        tls = KeyStore.getInstance("PKCS12");
        tls.load(null, null);
        tls.setKeyEntry("tls", tlsKey.getPrivate(), new char[0], new X509Certificate[] {tlsCert});
        KeyPair intermediate = rsa();
        serverKey = rsa();
        intermediateCert = certificate("CN=account intermediate", intermediate.getPublic(), "CN=account intermediate", intermediate.getPrivate());
        serverCert = certificate("CN=account key encryption", serverKey.getPublic(), "CN=account intermediate", intermediate.getPrivate());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(tls, new char[0]);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        server.createContext("/v2/profile/user/keyencryptionkey", this::handle);
        server.start();
    }

    /** host:port, the account's api_server_url. */
    public String address() {
        return "localhost:" + server.getAddress().getPort();
    }

    public synchronized void putAccount(String loginId, String password) {
        passwords.put(loginId, password);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        int status = 200;
        try {
            if ("GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().endsWith("/publickeycertificate")) {
                String loginId = query(exchange.getRequestURI().getRawQuery(), "loginID");
                if (!passwords.containsKey(loginId)) {
                    throw new IllegalArgumentException("no such account");
                }
                byte[] nonce = new byte[16];
                RANDOM.nextBytes(nonce);
                nonces.put(loginId, Base64.getEncoder().encodeToString(nonce));
                answer = "<publicKeyCertificateResponseVO><serverNonce>" + nonces.get(loginId) + "</serverNonce><publicKeyCertificate>"
                        + Base64.getEncoder().encodeToString(serverCert.getEncoded()) + "</publicKeyCertificate><intermediateCertificate>"
                        + Base64.getEncoder().encodeToString(intermediateCert.getEncoded()) + "</intermediateCertificate></publicKeyCertificateResponseVO>";
            } else {
                String loginId = element(body, "loginID");
                Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
                rsa.init(Cipher.DECRYPT_MODE, serverKey.getPrivate());
                byte[] secretKey = rsa.doFinal(Base64.getDecoder().decode(element(body, "encryptedSecertKey")));
                JsonObject message = JsonParser.parseString(new String(gcm(Cipher.DECRYPT_MODE, secretKey,
                        Base64.getDecoder().decode(element(body, "encryptedMessage"))), StandardCharsets.UTF_8)).getAsJsonObject();
                String hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256")
                        .digest(String.valueOf(passwords.get(loginId)).getBytes(StandardCharsets.UTF_8)));
                if (!passwords.containsKey(loginId) || !message.get("serverNonce").getAsString().equals(nonces.remove(loginId))
                        || !message.get("hashedPassword").getAsString().equals(hash)) {
                    throw new IllegalArgumentException("the nonce or the password does not match");
                }
                byte[] kek = keks.computeIfAbsent(loginId, id -> {
                    byte[] key = new byte[32];
                    RANDOM.nextBytes(key);
                    return key;
                });
                answer = "<keyEncryptionKeyResponseVO><encryptedKeyEncryptionKey>"
                        + Base64.getEncoder().encodeToString(gcm(Cipher.ENCRYPT_MODE, secretKey, kek))
                        + "</encryptedKeyEncryptionKey></keyEncryptionKeyResponseVO>";
            }
        } catch (Exception e) {
            status = 400;
            answer = "<error><code>LIC_4000</code><message>" + e.getMessage() + "</message></error>";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    // AES-GCM with the key, the 12-byte IV first
    private static byte[] gcm(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        if (mode == Cipher.DECRYPT_MODE) {
            cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, 12));
            return cipher.doFinal(data, 12, data.length - 12);
        }
        byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(data);
        byte[] out = new byte[12 + sealed.length];
        System.arraycopy(iv, 0, out, 0, 12);
        System.arraycopy(sealed, 0, out, 12, sealed.length);
        return out;
    }

    private static String element(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        if (!m.find()) {
            throw new IllegalArgumentException(name + " is missing");
        }
        return m.group(1);
    }

    private static String query(String query, String name) {
        for (String pair : String.valueOf(query).split("&")) {
            if (pair.startsWith(name + "=")) {
                return java.net.URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static KeyPair rsa() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    private static X509Certificate certificate(String subject, PublicKey key, String issuer, PrivateKey issuerKey) throws Exception {
        long now = System.currentTimeMillis();
        return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(new X500Name(issuer), BigInteger.valueOf(now),
                new Date(now - 60000), new Date(now + 86400000L), new X500Name(subject), key)
                .build(new JcaContentSignerBuilder("SHA256withRSA").build(issuerKey)));
    }
}
