/*
 * Implements CryptoLib with standard JCA classes on top of a SecureStorage byte store. secureStore
 * encrypts each value with AES-CBC under a random 128-bit device key. That key sits in the same
 * storage under "DeviceKey" and is created on the first store. Each record is the 16-byte IV
 * followed by the ciphertext, and secureRead splits it and decrypts. createRSAKeys saves a
 * 2048-bit pair through secureStore, and sign reads the private key back, so sign works only after
 * createRSAKeys has run.
 */
package com.samsung.android.samsungpass.passservice.mdl.javaimpl;

import com.samsung.android.samsungpass.passservice.mdl.CryptoLibException;
import com.samsung.android.samsungpass.passservice.mdl.crypto.CryptoLib;

import org.bouncycastle.util.io.pem.PemObject;
import org.bouncycastle.util.io.pem.PemWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.google.common.primitives.Bytes;

public class CryptoLibJavaImpl implements CryptoLib {

    private static final String RSA_ALGORITHM = "RSA";
    private static final String AES_ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final String PRNG_ALGORITHM = "SHA1PRNG";
    private static final String DEVICE_KEY = "DeviceKey";
    private static final String DEVICE_PRIMARY_KEY = "DPri";
    private static final String DEVICE_PUBLIC_KEY = "DPub";
    private static final int KEY_SIZE = 2048;
    /**
     * All three sizes are in bits, because random takes bits: 128 gives a 16-byte AES-128 key or
     * IV, and 256 gives a 32-byte seed.
     */
    private static final int DEVICE_KEY_SIZE = 128;
    private static final int IV_SIZE = 128;
    private static final int SEED_SIZE = 256;

    private final SecureStorage secureStorage;
    /**
     * Shared between callers of random and the seeding thread, and every use locks on this
     * instance.
     */
    private final SecureRandom pseudoRandom;
    private final SecureRandom trulyRandom;

    public CryptoLibJavaImpl(SecureStorage secureStorage) throws CryptoLibException {
        this.secureStorage = secureStorage;

        try {
            pseudoRandom = SecureRandom.getInstance(PRNG_ALGORITHM);
            trulyRandom = SecureRandom.getInstanceStrong();
            // seed starts a thread and returns at once, so the constructor does not wait for
            // seeding to finish.
            seed();
        } catch (NoSuchAlgorithmException ex) {
            throw new CryptoLibException("CryptoLib initialization failed.", ex);
        }
    }

    /**
     * Called only through orElseGet in secureStore, when no device key is stored yet. The key is
     * kept so that later stores and reads use the same one.
     */
    private byte[] generateDeviceKey() {
        byte[] deviceKey = random(DEVICE_KEY_SIZE);
        secureStorage.store(DEVICE_KEY, deviceKey);
        return deviceKey;
    }

    @Override
    public byte[] secureRead(String ID) throws CryptoLibException {
        // No device key exists until the first secureStore, so a read before any store throws
        // here.
        byte[] deviceKey = secureStorage.read(DEVICE_KEY).orElse(null);
        if (deviceKey == null) throw new CryptoLibException("No value under 'DeviceKey'");

        byte[] dataWithIV = secureStorage.read(ID).orElse(null);
        if (dataWithIV == null) throw new CryptoLibException("No value under given key");

        // The first 16 bytes (128 / 8) are the IV that secureStore put in front. A record shorter
        // than 16 bytes makes the next copy throw an unchecked exception, not a
        // CryptoLibException.
        byte[] iv = Arrays.copyOfRange(dataWithIV, 0, 128 / 8);
        byte[] encrypted = Arrays.copyOfRange(dataWithIV, 128 / 8, dataWithIV.length);

        return decryptAES(encrypted, deviceKey, iv);
    }

    @Override
    public void secureStore(String ID, byte[] data) throws CryptoLibException {
        // Reuses the stored device key, or creates and stores one on the first call.
        byte[] deviceKey = secureStorage.read(DEVICE_KEY).orElseGet(this::generateDeviceKey);

        // A fresh 16-byte IV for each store; it is stored in front of the ciphertext so secureRead
        // can get it back.
        byte[] iv = random(IV_SIZE);
        byte[] encrypted = encryptAES(data, deviceKey, iv);

        // Overwrites any earlier value under ID.
        secureStorage.store(ID, Bytes.concat(iv, encrypted));
    }

    @Override
    public void secureStore(Map<String, byte[]> IDsAndValues) throws CryptoLibException {
        // Entries are stored one by one, so a failure partway leaves the earlier entries stored.
        for (Map.Entry<String, byte[]> idAndValue : IDsAndValues.entrySet()) {
            secureStore(idAndValue.getKey(), idAndValue.getValue());
        }
    }

    @Override
    public List<byte[]> secureRead(List<String> IDs) throws CryptoLibException {
        List<byte[]> values = new ArrayList<>();

        // Results keep the order of IDs. The first ID with no value throws, and no partial list is
        // returned.
        for (String id : IDs) {
            values.add(secureRead(id));
        }

        return values;
    }

    @Override
    public boolean containsKey(String keyID) {
        // Checks raw presence without decrypting, so it is also true for "DeviceKey" itself.
        return secureStorage.read(keyID).isPresent();
    }

    @Override
    public String createRSAKeys() throws CryptoLibException {
        KeyPairGenerator keyGen;

        try {
            keyGen = KeyPairGenerator.getInstance(RSA_ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoLibException("Could not initialize KeyPairGenerator.", e);
        }

        keyGen.initialize(KEY_SIZE);
        KeyPair keyPair = keyGen.generateKeyPair();

        Key dPri = keyPair.getPrivate();
        Key dPub = keyPair.getPublic();

        /* private key is stored PKCS#8-encoded, public key X.509-encoded */
        secureStore(DEVICE_PRIMARY_KEY, dPri.getEncoded());
        // Calling again replaces the stored pair, and sign then uses the newest private key.
        secureStore(DEVICE_PUBLIC_KEY, dPub.getEncoded());

        StringWriter keyWriter = new StringWriter();
        // Try-with-resources closes the PemWriter, which flushes it into keyWriter before toString
        // is read.
        try (PemWriter keyPemWriter = new PemWriter(keyWriter)) {
            keyPemWriter.writeObject(new PemObject("PUBLIC KEY", dPub.getEncoded()));
        } catch (IOException e) {
            throw new CryptoLibException("Could not reformat public key.", e);
        }

        return keyWriter.toString();
    }

    @Override
    public byte[] random(int length) {
        // Length is in bits: random(128) returns 16 bytes, random(0) returns an empty array, and
        // random(12) throws.
        if (length % 8 != 0) throw new IllegalArgumentException(
                "Invalid length of requested random data. Length should be divisible by 8");

        byte[] data = new byte[length / 8];

        // Same lock as the seeding thread, so nextBytes and setSeed never run at the same time.
        synchronized (pseudoRandom) {
            pseudoRandom.nextBytes(data);
        }

        return data;
    }

    public byte[] hash(byte[] data) throws CryptoLibException {
        MessageDigest digest;

        try {
            // A new digest on each call means hash keeps no shared state, and it returns 32 bytes.
            digest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoLibException("Could not initialize MessageDigest.", e);
        }

        return digest.digest(data);
    }

    public byte[] encryptAES(byte[] data, byte[] key, byte[] iv) throws CryptoLibException {
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");

        try {
            // PKCS5 padding rounds the output up to the next multiple of 16, so 20 input bytes
            // give 32. The key must be 16, 24 or 32 bytes and the IV 16 bytes, or the exception is
            // wrapped.
            Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException e) {
            throw new CryptoLibException("AES encryption failed.", e);
        }
    }

    public byte[] encryptRSA(byte[] data, PrivateKey key) throws CryptoLibException {
        try {
            // The bare "RSA" transformation leaves mode and padding to the provider's default.
            // This method encrypts with a private key, and decryptRSA pairs with it by using the
            // public key.
            Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException |
                InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            throw new CryptoLibException("RSA encryption failed.", e);
        }
    }

    public byte[] decryptAES(byte[] data, byte[] key, byte[] iv) throws CryptoLibException {
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");

        try {
            Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            // A wrong key or IV, or altered ciphertext, usually shows up as BadPaddingException,
            // wrapped below.
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException e) {
            throw new CryptoLibException("AES decryption failed.", e);
        }
    }

    public byte[] decryptRSA(byte[] data, PublicKey key) throws CryptoLibException {
        try {
            Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException |
                InvalidKeyException | IllegalBlockSizeException | BadPaddingException e) {
            throw new CryptoLibException("RSA decryption failed.", e);
        }
    }

    @Override
    public byte[] sign(byte[] data) throws CryptoLibException {
        try {
            Signature sig = Signature.getInstance("SHA256withRSA");
            KeyFactory kf = KeyFactory.getInstance("RSA");
            // The private key is read back through secureRead and decoded from PKCS#8, so this
            // throws CryptoLibException if createRSAKeys has not run.
            PrivateKey priKey = kf.generatePrivate(new PKCS8EncodedKeySpec(secureRead(DEVICE_PRIMARY_KEY)));

            sig.initSign(priKey);
            sig.update(data);

            return sig.sign();
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | InvalidKeyException | SignatureException e) {
            throw new CryptoLibException("Signature failed.", e);
        }
    }

    @Override
    public boolean verify(byte[] data, byte[] sign, PublicKey key) throws CryptoLibException {
        try {
            Signature sig = Signature.getInstance("SHA256withRSA");

            sig.initVerify(key);
            sig.update(data);

            return sig.verify(sign);
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
            throw new CryptoLibException("Signature failed.", e);
        }
    }

    @Override
    public boolean removeAllData() {
        // Clearing also removes the device key. The result reports whether the storage is empty
        // afterwards.
        secureStorage.clear();
        return secureStorage.isEmpty();
    }

    @Override
    public void seed() {
        /* seeds the PRNG from the strong source on a background thread */
        new Thread(() -> {
            // 256 bits gives a 32-byte seed; running on its own thread lets seed return without
            // waiting for it.
            byte[] seed = trulyRandom.generateSeed(SEED_SIZE / 8);
            synchronized (pseudoRandom) {
                // On SecureRandom, setSeed adds to the existing seed rather than replacing it.
                pseudoRandom.setSeed(seed);
            }
        }).start();
    }

}
