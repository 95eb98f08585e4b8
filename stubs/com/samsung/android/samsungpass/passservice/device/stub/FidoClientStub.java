package com.samsung.android.samsungpass.passservice.device.stub;

// Stand-in for the device's FIDO client (the authentication framework app's OxygenUafService, which
// can't be had here): one fingerprint authenticator whose key is held in memory. A discovery request
// gets that authenticator's description; a UAF registration request makes a new key and answers with
// a UAFV1TLV registration assertion (its key registration data, signed by the new key: surrogate
// attestation); an authentication request gets a UAFV1TLV assertion signed by the key over the final
// challenge hash and the authenticator extensions the caller asked for (the user's verification
// itself is taken as given).

import android.content.ComponentName;
import android.content.Intent;
import android.os.RemoteException;

import com.google.common.io.BaseEncoding;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.fidoalliance.aidl.IUAFOperation;
import org.fidoalliance.aidl.IUAFResponseListener;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Map;

public final class FidoClientStub extends IUAFOperation.Stub {
    public static final ComponentName COMPONENT =
            new ComponentName("com.samsung.android.authfw", "com.samsung.android.authfw.client.OxygenUafService");
    // UAF TLV tags
    public static final int REG_ASSERTION = 0x3E01, KRD = 0x3E03, ATTESTATION_SURROGATE = 0x3E08, PUB_KEY = 0x2E0C,
            AUTH_ASSERTION = 0x3E02, SIGNED_DATA = 0x3E04, EXTENSION = 0x3E11, EXTENSION_ID = 0x2E13,
            EXTENSION_DATA = 0x2E14, AAID = 0x2E0B, ASSERTION_INFO = 0x2E0E, NONCE = 0x2E0F, FINAL_CHALLENGE_HASH = 0x2E0A,
            TRANSACTION_CONTENT_HASH = 0x2E10, KEY_ID = 0x2E09, COUNTERS = 0x2E0D, SIGNATURE = 0x2E06;

    private static final String AUTHENTICATOR_AAID = "0015#0001";
    // the authenticator, as discovery describes it: fingerprint verification (2), ECDSA P-256 DER
    // signatures (2), surrogate attestation (0x3E08 = 15880), a hardware key (2) and matcher in the
    // trusted execution environment (2), inside the device (1)
    private static final String DISCOVERY = "{\"supportedUAFVersions\":[{\"major\":1,\"minor\":0}],\"clientVendor\":\"device\","
            + "\"clientVersion\":{\"major\":1,\"minor\":0},\"availableAuthenticators\":[{\"title\":\"Fingerprint\",\"aaid\":\"" + AUTHENTICATOR_AAID
            + "\",\"description\":\"Fingerprint authenticator\",\"supportedUAFVersions\":[{\"major\":1,\"minor\":0}],"
            + "\"assertionScheme\":\"UAFV1TLV\",\"authenticationAlgorithm\":2,\"attestationTypes\":[15880],\"userVerification\":2,"
            + "\"keyProtection\":2,\"matcherProtection\":2,\"attachmentHint\":1,\"isSecondFactorOnly\":false,\"tcDisplay\":0,"
            + "\"tcDisplayContentType\":\"\",\"icon\":\"data:image/png;base64,\",\"supportedExtensionIDs\":[]}]}";

    private KeyPair key;
    private final byte[] keyId = new byte[32];
    private int counter;
    private int registrations;

    public FidoClientStub() throws GeneralSecurityException {
        newKey();
    }

    private void newKey() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        key = generator.generateKeyPair();
        new SecureRandom().nextBytes(keyId);
    }

    /** What the authenticator registered with the server: its key id (base64url) and public key. */
    public String keyId() {
        return BaseEncoding.base64Url().omitPadding().encode(keyId);
    }

    public PublicKey publicKey() {
        return key.getPublic();
    }

    @Override
    public void process(Intent request, IUAFResponseListener listener) throws RemoteException {
        if ("DISCOVER".equals(request.getStringExtra("UAFIntentType"))) {
            listener.onResult(new Intent().putExtra("UAFIntentType", "DISCOVER_RESULT")
                    .putExtra("componentName", COMPONENT.toString()).putExtra("errorCode", (short) 0).putExtra("discoveryData", DISCOVERY));
            return;
        }
        JsonObject message = JsonParser.parseString(request.getStringExtra("message")).getAsJsonObject();
        JsonObject authRequest = JsonParser.parseString(message.get("uafProtocolMessage").getAsString()).getAsJsonArray().get(0).getAsJsonObject();
        JsonObject additional = message.has("additionalData")
                ? JsonParser.parseString(message.get("additionalData").getAsString()).getAsJsonObject() : new JsonObject();
        JsonObject header = authRequest.getAsJsonObject("header");
        JsonObject fc = new JsonObject();
        fc.addProperty("appID", header.get("appID").getAsString());
        fc.addProperty("challenge", authRequest.get("challenge").getAsString());
        fc.addProperty("facetID", "");
        fc.add("channelBinding", new JsonObject());
        String fcParams = BaseEncoding.base64Url().omitPadding().encode(fc.toString().getBytes(StandardCharsets.UTF_8));
        try {
            byte[] finalChallengeHash = MessageDigest.getInstance("SHA-256").digest(fcParams.getBytes(StandardCharsets.UTF_8));
            byte[] assertion = "Reg".equals(header.get("op").getAsString())
                    ? registration(finalChallengeHash) : authentication(finalChallengeHash, additional);
            JsonObject signAssertion = new JsonObject();
            signAssertion.addProperty("assertionScheme", "UAFV1TLV");
            signAssertion.addProperty("assertion", BaseEncoding.base64Url().omitPadding().encode(assertion));
            JsonArray assertions = new JsonArray();
            assertions.add(signAssertion);
            JsonObject response = new JsonObject();
            response.add("header", header);
            response.addProperty("fcParams", fcParams);
            response.add("assertions", assertions);
            JsonArray responses = new JsonArray();
            responses.add(response);
            JsonObject answer = new JsonObject();
            answer.addProperty("uafProtocolMessage", responses.toString());
            listener.onResult(new Intent().putExtra("UAFIntentType", "UAF_OPERATION_RESULT")
                    .putExtra("componentName", COMPONENT.toString())
                    .putExtra("errorCode", (short) 0)
                    .putExtra("message", answer.toString()));
        } catch (java.io.IOException | GeneralSecurityException e) {
            listener.onResult(new Intent().putExtra("UAFIntentType", "UAF_OPERATION_RESULT")
                    .putExtra("componentName", COMPONENT.toString()).putExtra("errorCode", (short) 1));
        }
    }

    // an authentication assertion: the signed data (with the extensions asked for) and the key's signature of it
    private byte[] authentication(byte[] finalChallengeHash, JsonObject additional) throws java.io.IOException, GeneralSecurityException {
        ByteArrayOutputStream signed = new ByteArrayOutputStream();
        signed.write(tlv(AAID, AUTHENTICATOR_AAID.getBytes(StandardCharsets.US_ASCII)));
        signed.write(tlv(ASSERTION_INFO, new byte[] {0, 0, 1, 1, 0}));
        byte[] nonce = new byte[8];
        new SecureRandom().nextBytes(nonce);
        signed.write(tlv(NONCE, nonce));
        signed.write(tlv(FINAL_CHALLENGE_HASH, finalChallengeHash));
        signed.write(tlv(TRANSACTION_CONTENT_HASH, new byte[0]));
        signed.write(tlv(KEY_ID, keyId));
        signed.write(tlv(COUNTERS, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(++counter).putInt(1).array()));
        if (additional.has("authnrExtensions")) {
            for (Map.Entry<String, com.google.gson.JsonElement> ext : additional.getAsJsonObject("authnrExtensions").entrySet()) {
                signed.write(tlv(EXTENSION, concat(tlv(EXTENSION_ID, ext.getKey().getBytes(StandardCharsets.UTF_8)),
                        tlv(EXTENSION_DATA, BaseEncoding.base64Url().omitPadding().decode(ext.getValue().getAsString())))));
            }
        }
        byte[] signedData = tlv(SIGNED_DATA, signed.toByteArray());
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(key.getPrivate());
        signature.update(signedData);
        return tlv(AUTH_ASSERTION, concat(signedData, tlv(SIGNATURE, signature.sign())));
    }

    // a registration assertion: the new key's registration data, signed by that key (surrogate attestation)
    private byte[] registration(byte[] finalChallengeHash) throws java.io.IOException, GeneralSecurityException {
        newKey();
        ByteArrayOutputStream krd = new ByteArrayOutputStream();
        krd.write(tlv(AAID, AUTHENTICATOR_AAID.getBytes(StandardCharsets.US_ASCII)));
        // authenticator version 0, ECDSA P-256 DER signature (2), X9.62 DER public key (0x101)
        krd.write(tlv(ASSERTION_INFO, new byte[] {0, 0, 2, 0, 1, 1}));
        krd.write(tlv(FINAL_CHALLENGE_HASH, finalChallengeHash));
        krd.write(tlv(KEY_ID, keyId));
        krd.write(tlv(COUNTERS, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(0).putInt(++registrations).array()));
        krd.write(tlv(PUB_KEY, key.getPublic().getEncoded()));
        byte[] data = tlv(KRD, krd.toByteArray());
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(key.getPrivate());
        signature.update(data);
        return tlv(REG_ASSERTION, concat(data, tlv(ATTESTATION_SURROGATE, tlv(SIGNATURE, signature.sign()))));
    }

    /** One UAF TLV element: tag and length (little-endian, two bytes each), then the value. */
    public static byte[] tlv(int tag, byte[] value) {
        return ByteBuffer.allocate(4 + value.length).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) tag).putShort((short) value.length).put(value).array();
    }

    /** The first element with the tag, searched through nested elements; its whole TLV (or null). */
    public static byte[] find(byte[] data, int tag) {
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.remaining() >= 4) {
            int start = buffer.position();
            int elementTag = buffer.getShort() & 0xFFFF;
            int length = buffer.getShort() & 0xFFFF;
            byte[] element = new byte[4 + length];
            System.arraycopy(data, start, element, 0, element.length);
            if (elementTag == tag) {
                return element;
            }
            if ((elementTag & 0x1000) == 0x1000) {
                byte[] inner = find(value(element), tag);
                if (inner != null) {
                    return inner;
                }
            }
            buffer.position(start + element.length);
        }
        return null;
    }

    public static byte[] value(byte[] element) {
        byte[] value = new byte[element.length - 4];
        System.arraycopy(element, 4, value, 0, value.length);
        return value;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] both = new byte[a.length + b.length];
        System.arraycopy(a, 0, both, 0, a.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        return both;
    }
}
