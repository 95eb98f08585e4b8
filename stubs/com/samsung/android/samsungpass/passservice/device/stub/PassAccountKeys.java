/*
 * Serves PassOperationStub's account and encryption operations from one switch, sharing only a
 * per-instance random device secret, a device key certified by its own root key, and the set of
 * nonces handed out. The account operations chain in order: the wrapped session key from
 * make_pub_key opens the server's encrypted KEK in make_wrapped_kek. sign_up then turns that
 * wrapped KEK into a key handle, whose inner key is the HMAC-SHA256 of the 8-byte big-endian user
 * id under the KEK. Encrypt and decrypt take that handle, and single and bulk decrypt give data
 * only for a nonce already recorded by create_nonce. Nothing is persisted, so no wrapped value or
 * nonce outlives the instance.
 */
package com.samsung.android.samsungpass.passservice.device.stub;

// The trusted side of the device's pass operation service for the account's keys and the user's data
// (its trusted-execution part can't be had here), for PassOperationStub: keys are held in memory and
// every key that leaves it is wrapped under the device secret (AES-GCM, 12-byte IV first).
// - make_pub_key: a session key, encrypted (RSA-OAEP) to the account server's key-encryption-key
//   certificate (checked against its intermediate), seals the server's nonce and the account's
//   hashed password; the session key comes back wrapped.
// - make_wrapped_kek: the key encryption key that the account server sealed with that session key,
//   wrapped.
// - sign_up: the user's data key (derived from the KEK for the user) as the device key handle, the
//   KEK's hash signed by the device key, and the provision assertion (the KEK for the server, the
//   device key's signature, the device certificates).
// - create_nonce / encrypt / decrypt and the bulk forms: the user's data under the data key of a
//   handle (AES-GCM); decrypting needs a nonce this service made.

import com.google.common.io.BaseEncoding;
import com.google.gson.JsonObject;
import com.samsung.android.authfw.sdk.pass.message.AccountSignUpRequest;
import com.samsung.android.authfw.sdk.pass.message.AccountSignUpResponse;
import com.samsung.android.authfw.sdk.pass.message.EncryptionCreateNonceRequest;
import com.samsung.android.authfw.sdk.pass.message.EncryptionDecryptRequest;
import com.samsung.android.authfw.sdk.pass.message.EncryptionEncryptRequest;
import com.samsung.android.authfw.sdk.pass.message.MakePubKeyRequest;
import com.samsung.android.authfw.sdk.pass.message.MakePubKeyResponse;
import com.samsung.android.authfw.sdk.pass.message.MakeWrappedKEKRequest;
import com.samsung.android.authfw.sdk.pass.message.MakeWrappedKEKResponse;
import com.samsung.android.samsungpass.passservice.Operation.Tlv.TlvCertificate;
import com.samsung.android.samsungpass.passservice.Operation.Tlv.TlvProvisionAssertion;
import com.samsung.android.samsungpass.passservice.Operation.Tlv.TlvProvisionData;
import com.samsung.android.samsungpass.passservice.Operation.Tlv.TlvServerKeyHandle;
import com.samsung.android.samsungpass.passservice.Operation.Tlv.TlvServerProvisionAssertion;
import com.samsung.android.samsungpass.passservice.Operation.Tlv.TlvSignature;
import com.samsung.android.samsungpass.passservice.Operation.Tlv.TlvVersion;

import android.content.Intent;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class PassAccountKeys {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final byte[] deviceSecret = new byte[32];
    private final KeyPair deviceKey = PassOperationStub.newKey();
    private final KeyPair deviceRootKey = PassOperationStub.newKey();
    private final byte[] deviceRootCert;
    private final byte[] deviceCert;
    private final Set<String> nonces = new HashSet<>();

    PassAccountKeys() throws GeneralSecurityException {
        RANDOM.nextBytes(deviceSecret);
        deviceRootCert = PassOperationStub.certificate("CN=device root", deviceRootKey.getPublic(), "CN=device root", deviceRootKey.getPrivate());
        deviceCert = PassOperationStub.certificate("CN=device", deviceKey.getPublic(), "CN=device root", deviceRootKey.getPrivate());
    }

    /** Answers the operation into the response; false when it is none of these. */
    boolean execute(String operation, String message, Intent response) throws GeneralSecurityException {
        switch (operation) {
            case "operation_account_make_pub_key": {
                MakePubKeyRequest request = MakePubKeyRequest.fromJson(message);
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                X509Certificate certificate = (X509Certificate) factory.generateCertificate(
                        new ByteArrayInputStream(BaseEncoding.base64().decode(request.getPublicKeyCertificateStr())));
                certificate.verify(factory.generateCertificate(new ByteArrayInputStream(
                        BaseEncoding.base64().decode(request.getIntermediateCertificateStr()))).getPublicKey());
                byte[] sessionKey = new byte[32];
                RANDOM.nextBytes(sessionKey);
                Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
                rsa.init(Cipher.ENCRYPT_MODE, certificate.getPublicKey());
                JsonObject sealed = new JsonObject();
                sealed.addProperty("serverNonce", request.getServerNonceStr());
                sealed.addProperty("hashedPassword", new String(request.getHashedPassword(), StandardCharsets.UTF_8));
                response.putExtra("message_response", MakePubKeyResponse.newBuilder(rsa.doFinal(sessionKey),
                        seal(sessionKey, sealed.toString().getBytes(StandardCharsets.UTF_8)), seal(deviceSecret, sessionKey)).build().toJson());
                return true;
            }
            case "operation_account_make_wrapped_kek": {
                MakeWrappedKEKRequest request = MakeWrappedKEKRequest.fromJson(message);
                byte[] kek = open(open(deviceSecret, request.getWrappedData()),
                        BaseEncoding.base64().decode(request.getEncryptedKeyEncryptionKey()));
                response.putExtra("message_response", MakeWrappedKEKResponse.newBuilder(seal(deviceSecret, kek)).build().toJson());
                return true;
            }
            case "operation_account_sign_up": {
                AccountSignUpRequest request = AccountSignUpRequest.fromJson(message);
                byte[] kek = open(deviceSecret, request.getWrappedKEK());
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(kek, "HmacSHA256"));
                byte[] keyHandle = seal(deviceSecret, mac.doFinal(ByteBuffer.allocate(8).putLong(request.getUserId()).array()));
                byte[] hash = MessageDigest.getInstance("SHA-256").digest(kek);
                byte[] signData = ByteBuffer.allocate(16).putLong(request.getUserId()).putLong(request.getDeviceId()).array();
                byte[] serverKeyHandle = seal(deviceSecret, kek);
                TlvProvisionData provisionData = TlvProvisionData.newBuilder(TlvVersion.newBuilder((short) 1).build(),
                        TlvServerKeyHandle.newBuilder(serverKeyHandle).build()).build();
                List<TlvCertificate> certificates = new ArrayList<>();
                certificates.add(TlvCertificate.newBuilder(deviceCert).build());
                certificates.add(TlvCertificate.newBuilder(deviceRootCert).build());
                byte[] assertion = TlvServerProvisionAssertion.newBuilder(TlvProvisionAssertion.newBuilder(provisionData,
                        TlvSignature.newBuilder(sign(provisionData.encode())).build()).build())
                        .setTlvCertificates(certificates).build().encode();
                response.putExtra("message_response", AccountSignUpResponse.newBuilder(keyHandle, assertion, hash, sign(hash),
                        "SHA256withECDSA", signData, sign(signData)).build().toJson());
                return true;
            }
            case "operation_encryption_create_nonce": {
                EncryptionCreateNonceRequest request = EncryptionCreateNonceRequest.fromJson(message);
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(deviceSecret, "HmacSHA256"));
                mac.update(request.getVerificationMethod().getBytes(StandardCharsets.UTF_8));
                byte[] nonce = mac.doFinal(request.getNonce());
                nonces.add(BaseEncoding.base64().encode(nonce));
                response.putExtra("message_response", nonce);
                return true;
            }
            case "operation_encryption_encrypt": {
                EncryptionEncryptRequest request = EncryptionEncryptRequest.fromJson(message);
                response.putExtra("message_response", seal(open(deviceSecret, request.getDeviceKeyHandle()), request.getPlainData()));
                return true;
            }
            case "operation_encryption_decrypt": {
                EncryptionDecryptRequest request = EncryptionDecryptRequest.fromJson(message);
                if (nonces.contains(BaseEncoding.base64().encode(request.getNonce()))) {
                    response.putExtra("message_response", open(open(deviceSecret, request.getDeviceKeyHandle()), request.getEncryptedData()));
                }
                return true;
            }
            default:
                return false;
        }
    }

    /** Each item (Base64) sealed or opened under the data key of the handle, Base64 out; empty on a failure. */
    List<String> bulk(boolean encrypt, List<String> data, byte[] keyHandle, byte[] nonce) {
        List<String> out = new ArrayList<>();
        try {
            if (!encrypt && !nonces.contains(BaseEncoding.base64().encode(nonce))) {
                return out;
            }
            byte[] key = open(deviceSecret, keyHandle);
            for (String item : data) {
                byte[] in = java.util.Base64.getMimeDecoder().decode(item);
                out.add(java.util.Base64.getEncoder().encodeToString(encrypt ? seal(key, in) : open(key, in)));
            }
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            out.clear();
        }
        return out;
    }

    private byte[] sign(byte[] data) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(deviceKey.getPrivate());
        signature.update(data);
        return signature.sign();
    }

    /** AES-GCM under the key, its 12-byte IV first. */
    static byte[] seal(byte[] key, byte[] data) throws GeneralSecurityException {
        byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(data);
        byte[] out = Arrays.copyOf(iv, 12 + sealed.length);
        System.arraycopy(sealed, 0, out, 12, sealed.length);
        return out;
    }

    static byte[] open(byte[] key, byte[] sealed) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, sealed, 0, 12));
        return cipher.doFinal(sealed, 12, sealed.length - 12);
    }
}
