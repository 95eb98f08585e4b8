package com.samsung.android.samsungpass.passservice.device.stub;

// Stand-in for the device's pass operation service (the authentication framework app's
// com.samsung.android.authfw.pass.PassService, IPassOperation; its trusted-execution side can't be
// had here). It answers the partner-operation requests with keys held in memory: the FIDO auth token
// made from an authenticator's assertion (its signed data), that token's verification against the
// server's signature and certificate chain (giving a verify token), a bind that makes a bound key,
// certifies it under the device root key and signs the bind challenge with it, and, on a verify token
// it issued, generating a CMP key pair (RSA, kept here; its private key handed out wrapped), signing
// with a wrapped private key, and wrapping and unwrapping data (all wrapped under the device secret,
// as wrap() does for a key the device's issuing keeps). The account's keys and the user's data (the
// account operations, nonces, encryption and the bulk forms) are PassAccountKeys'.

import android.content.Intent;
import android.os.RemoteException;

import com.samsung.android.authfw.pass.IDecryptBulkCompleteCallback;
import com.samsung.android.authfw.pass.IPassOperation;
import com.samsung.android.authfw.pass.IProvisionDeviceKeyResultCallback;
import com.samsung.android.authfw.sdk.pass.message.CreateFidoAuthAuthTokenRequest;
import com.samsung.android.authfw.sdk.pass.message.CreateFidoAuthAuthTokenResponse;
import com.samsung.android.authfw.sdk.pass.message.GenerateKeyPairRequest;
import com.samsung.android.authfw.sdk.pass.message.GenerateKeyPairResponse;
import com.samsung.android.authfw.sdk.pass.message.ProcessPreBindRequest;
import com.samsung.android.authfw.sdk.pass.message.ProcessPreBindResponse;
import com.samsung.android.authfw.sdk.pass.message.SignRequest;
import com.samsung.android.authfw.sdk.pass.message.SignResponse;
import com.samsung.android.authfw.sdk.pass.message.UnwrapNwDataRequest;
import com.samsung.android.authfw.sdk.pass.message.UnwrapNwDataResponse;
import com.samsung.android.authfw.sdk.pass.message.VerifyAuthAuthTokenRequest;
import com.samsung.android.authfw.sdk.pass.message.VerifyAuthAuthTokenResponse;
import com.samsung.android.authfw.sdk.pass.message.WrapNwDataRequest;
import com.samsung.android.authfw.sdk.pass.message.WrapNwDataResponse;
import com.google.common.io.BaseEncoding;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public final class PassOperationStub extends IPassOperation.Stub {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final byte[] deviceSecret = new byte[32];
    private final KeyPair deviceRootKey = newKey();
    private final byte[] deviceRootCert;
    private final Set<String> issuedVerifyTokens = new HashSet<>();
    // key handle (base64) -> bound key
    private final Map<String, KeyPair> boundKeys = new HashMap<>();
    // the CMP key pairs generated for certificates, oldest first
    private final List<KeyPair> cmpKeyPairs = new ArrayList<>();
    private final PassAccountKeys accountKeys = new PassAccountKeys();

    public PassOperationStub() throws GeneralSecurityException {
        RANDOM.nextBytes(deviceSecret);
        deviceRootCert = certificate("CN=device root", deviceRootKey.getPublic(), "CN=device root", deviceRootKey.getPrivate());
    }

    /** The bound keys made so far, by key handle (base64). */
    public Map<String, KeyPair> boundKeys() {
        return boundKeys;
    }

    /** The CMP key pairs generated so far, oldest first. */
    public List<KeyPair> cmpKeyPairs() {
        return cmpKeyPairs;
    }

    @Override
    public int getVersion() {
        return 5;
    }

    @Override
    public Intent execute(Intent request) {
        String operation = request.getStringExtra("operation");
        String message = request.getStringExtra("message_request");
        Intent response = new Intent().putExtra("operation", operation);
        try {
            if (accountKeys.execute(operation, message, response)) {
                return response;
            }
            String answer = null;
            switch (operation) {
                case "operation_saas_operation_create_fido_auth_auth_token": {
                    byte[] assertion = BaseEncoding.base64Url().omitPadding().decode(CreateFidoAuthAuthTokenRequest.fromJson(message).getAssertion());
                    byte[] signedData = FidoClientStub.find(assertion, FidoClientStub.SIGNED_DATA);
                    answer = signedData == null ? null : CreateFidoAuthAuthTokenResponse.newBuilder(signedData).build().toJson();
                    break;
                }
                case "operation_verify_auth_auth_token":
                    answer = verifyAuthAuthToken(VerifyAuthAuthTokenRequest.fromJson(message));
                    break;
                case "operation_saas_bind_process_pre_bind":
                    answer = processPreBind(ProcessPreBindRequest.fromJson(message));
                    break;
                case "operation_cmp_sign": {
                    SignRequest sign = SignRequest.fromJson(message);
                    if (!issuedVerifyTokens.contains(BaseEncoding.base64().encode(sign.getAuthVerifyToken()))) {
                        break;
                    }
                    PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(unwrap(sign.getWrappedPrivateKey())));
                    Signature signature = Signature.getInstance(sign.getAlgorithm());
                    signature.initSign(key);
                    signature.update(sign.getPlainData());
                    answer = SignResponse.newBuilder(signature.sign()).build().toJson();
                    break;
                }
                case "operation_cmp_generate_key_pair": {
                    GenerateKeyPairRequest generate = GenerateKeyPairRequest.fromJson(message);
                    if (issuedVerifyTokens.contains(BaseEncoding.base64().encode(generate.getAuthVerifyToken()))
                            && "RSA2048".equals(generate.getAlgorithm())) {
                        answer = GenerateKeyPairResponse.newBuilder(cmpKeyPair()).build().toJson();
                    }
                    break;
                }
                case "operation_cmp_warp_nw_data": {
                    WrapNwDataRequest wrapData = WrapNwDataRequest.fromJson(message);
                    if (issuedVerifyTokens.contains(BaseEncoding.base64().encode(wrapData.getAuthVerifyToken()))) {
                        answer = WrapNwDataResponse.newBuilder(wrap(wrapData.getPlainData())).build().toJson();
                    }
                    break;
                }
                case "operation_cmp_unwarp_nw_data": {
                    UnwrapNwDataRequest unwrap = UnwrapNwDataRequest.fromJson(message);
                    if (issuedVerifyTokens.contains(BaseEncoding.base64().encode(unwrap.getAuthVerifyToken()))) {
                        answer = UnwrapNwDataResponse.newBuilder(unwrap(unwrap.getWrappedData())).build().toJson();
                    }
                    break;
                }
                default:
                    break;
            }
            if (answer != null) {
                response.putExtra("message_response", answer);
            }
        } catch (GeneralSecurityException | RuntimeException e) {
            // no answer: the caller reads the failure
        }
        return response;
    }

    /**
     * The token counts when the server's certificate chains to the service root, the server signed the
     * token, and the token's pass extension carries the event's nonce.
     */
    private String verifyAuthAuthToken(VerifyAuthAuthTokenRequest request) throws GeneralSecurityException {
        X509Certificate root = parse(BaseEncoding.base64().decode(request.getServiceRootCert()));
        X509Certificate server = parse(BaseEncoding.base64().decode(request.getServerCert()));
        server.verify(root.getPublicKey());
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initVerify(server.getPublicKey());
        signature.update(request.getAuthToken());
        if (!signature.verify(request.getAatSignature())) {
            return null;
        }
        byte[] extension = FidoClientStub.find(request.getAuthToken(), FidoClientStub.EXTENSION_DATA);
        if (extension == null || !Arrays.equals(Arrays.copyOf(FidoClientStub.value(extension), 32), request.getNonce())) {
            return null;
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(deviceSecret, "HmacSHA256"));
        byte[] verifyToken = mac.doFinal(request.getAuthToken());
        issuedVerifyTokens.add(BaseEncoding.base64().encode(verifyToken));
        return VerifyAuthAuthTokenResponse.newBuilder(verifyToken).build().toJson();
    }

    /** Only on a verify token this service issued: a bound key, its certificate, and its signature of the bind values. */
    private String processPreBind(ProcessPreBindRequest request) throws GeneralSecurityException {
        if (!issuedVerifyTokens.contains(BaseEncoding.base64().encode(request.getAuthVerifyToken()))) {
            return null;
        }
        KeyPair bound = newKey();
        byte[] keyHandle = new byte[32];
        RANDOM.nextBytes(keyHandle);
        boundKeys.put(BaseEncoding.base64().encode(keyHandle), bound);
        byte[] userKeyCert = certificate("CN=user key", bound.getPublic(), "CN=device root", deviceRootKey.getPrivate());
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(bound.getPrivate());
        signature.update(request.getNonce());
        signature.update(request.getAccessToken());
        signature.update(request.getSvcNonce());
        return ProcessPreBindResponse.newBuilder(keyHandle, userKeyCert, deviceRootCert, signature.sign()).build().toJson();
    }

    /**
     * A new RSA-2048 key pair, kept, in the tagged form the pass service reads (little-endian tag and
     * length): 0x2917, the modulus then the 3-byte public exponent; 0x2918, the wrapped PKCS#8 private key.
     */
    private byte[] cmpKeyPair() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        cmpKeyPairs.add(pair);
        byte[] modulus = ((RSAPublicKey) pair.getPublic()).getModulus().toByteArray();
        byte[] exponent = ((RSAPublicKey) pair.getPublic()).getPublicExponent().toByteArray();
        byte[] rawPublicKey = new byte[256 + 3];
        System.arraycopy(modulus, modulus.length - 256, rawPublicKey, 0, 256);
        System.arraycopy(exponent, 0, rawPublicKey, rawPublicKey.length - exponent.length, exponent.length);
        byte[] wrappedPrivateKey = wrap(pair.getPrivate().getEncoded());
        return ByteBuffer.allocate(8 + rawPublicKey.length + wrappedPrivateKey.length).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) 0x2917).putShort((short) rawPublicKey.length).put(rawPublicKey)
                .putShort((short) 0x2918).putShort((short) wrappedPrivateKey.length).put(wrappedPrivateKey).array();
    }

    /** The data wrapped under the device secret (AES-GCM, its 12-byte IV first), as the device keeps issued keys. */
    public byte[] wrap(byte[] data) throws GeneralSecurityException {
        return PassAccountKeys.seal(deviceSecret, data);
    }

    private byte[] unwrap(byte[] wrapped) throws GeneralSecurityException {
        return PassAccountKeys.open(deviceSecret, wrapped);
    }

    @Override
    public void decryptBulk(List<String> data, byte[] ek, byte[] aad, IDecryptBulkCompleteCallback callback) throws RemoteException {
        callback.complete(accountKeys.bulk(false, data, ek, aad));
    }

    @Override
    public void encryptBulk(List<String> data, byte[] ek, IDecryptBulkCompleteCallback callback) throws RemoteException {
        callback.complete(accountKeys.bulk(true, data, ek, null));
    }

    @Override
    public void provisionDeviceKey(String keyType, IProvisionDeviceKeyResultCallback callback) {
    }

    public static KeyPair newKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(256);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An X.509 certificate (DER) of the key, signed by the issuer's key. */
    public static byte[] certificate(String subject, PublicKey key, String issuer, PrivateKey issuerKey) throws GeneralSecurityException {
        try {
            long now = System.currentTimeMillis();
            return new JcaX509v3CertificateBuilder(new X500Name(issuer), BigInteger.valueOf(now), new Date(now - 60000),
                    new Date(now + 86400000L), new X500Name(subject), key)
                    .build(new JcaContentSignerBuilder("SHA256withECDSA").build(issuerKey)).getEncoded();
        } catch (org.bouncycastle.operator.OperatorCreationException | java.io.IOException e) {
            throw new GeneralSecurityException(e);
        }
    }

    private static X509Certificate parse(byte[] der) throws GeneralSecurityException {
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }
}
