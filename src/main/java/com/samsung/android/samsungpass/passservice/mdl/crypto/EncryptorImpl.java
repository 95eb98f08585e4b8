/*
 * Implements a hybrid scheme. The constructor makes a 256-bit AES key, wraps it with the given RSA
 * public key, and draws a 16-byte IV from CryptoLibProvider's CryptoLib. encrypt then runs AES-CBC
 * with that key and IV. decryptRSA and decryptAES perform the reverse steps given the matching
 * private key. clear drops the key and zeroes both arrays, so the instance is spent after it.
 */
package com.samsung.android.samsungpass.passservice.mdl.crypto;

import com.samsung.android.samsungpass.passservice.mdl.CryptoLibException;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

class EncryptorImpl implements Encryptor {

    private static final String AES_ALGORITHM = "AES/CBC/PKCS5Padding";

    /**
     * Given in bits: CryptoLib.random divides by 8, which yields the 16 bytes AES-CBC needs for
     * its IV.
     */
    private static final int IV_SIZE = 128;

    /**
     * AES-256, so the key is 32 bytes before wrapping.
     */
    private static final int KEY_AES_SIZE = 256;

    /**
     * PKCS#1 v1.5 wrapping produces output as long as the RSA modulus, for example 256 bytes with
     * a 2048-bit key.
     */
    private static final String RSA_ALGORITHM = "RSA/ECB/PKCS1Padding";

    private final byte[] ivParameterSpec;

    private final byte[] keyEncrypt;

    /**
     * Not final, so clear can drop the reference.
     */
    private SecretKey key;

    /**
     * A failure in key generation or wrapping throws CryptoLibException before the IV is drawn,
     * and drawing the IV can itself throw IllegalStateException.
     */
    public EncryptorImpl(PublicKey publicKey) throws CryptoLibException {
        key = generateAesKey();
        keyEncrypt = encryptRSA(key, publicKey);
        ivParameterSpec = CryptoLibProvider.getCryptoLib().random(IV_SIZE);
    }

    @Override
    public void clear() {
        key = null;
        // getKeyEncrypt and getIvParameterSpec return these same arrays, so any reference a caller
        // still holds reads zeros after this.
        Arrays.fill(keyEncrypt, (byte) 0);
        Arrays.fill(ivParameterSpec, (byte) 0);
    }

    public byte[] decryptAES(byte[] encrypted, SecretKey key, byte[] iv) throws CryptoLibException {
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        try {
            Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
            // A wrong key or corrupted data can fail the padding check here, and that failure is
            // wrapped as CryptoLibException.
            return cipher.doFinal(encrypted);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException e) {
            throw new CryptoLibException("AES decryption failed.", e);
        }
    }

    public java.security.Key decryptRSA(byte[] keyEncrypted, PrivateKey privateKey) throws CryptoLibException {
        try {
            Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
            cipher.init(Cipher.UNWRAP_MODE, privateKey);
            // Rebuilds an AES SecretKey from bytes that encryptRSA produced with the matching
            // public key.
            return cipher.unwrap(keyEncrypted, "AES", Cipher.SECRET_KEY);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
            throw new CryptoLibException("RSA decryption failed.", e);
        }
    }

    @Override
    public byte[] encrypt(byte[] data) throws CryptoLibException {
        // Every call reuses the key and IV fixed in the constructor, so one wrapped key and one IV
        // serve every ciphertext from this instance.
        return encryptAES(data, key, ivParameterSpec);
    }

    public byte[] encryptAES(byte[] data, SecretKey key, byte[] iv) throws CryptoLibException {
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        try {
            Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
            // PKCS5 padding always adds 1 to 16 bytes, rounding up to a multiple of 16: 20 input
            // bytes give 32, and exactly 16 also give 32.
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException | BadPaddingException | InvalidAlgorithmParameterException e) {
            throw new CryptoLibException("AES encryption failed.", e);
        }
    }

    public byte[] encryptRSA(java.security.Key key, PublicKey publicKey) throws CryptoLibException {
        try {
            Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
            cipher.init(Cipher.WRAP_MODE, publicKey);
            // Wrap encrypts the key's encoded bytes, and the 32-byte AES key fits within PKCS#1's
            // limit of the modulus length minus 11 bytes.
            return cipher.wrap(key);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException e) {
            throw new CryptoLibException("RSA encryption failed.", e);
        }
    }

    public SecretKey generateAesKey() throws CryptoLibException {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(KEY_AES_SIZE);
            return generator.generateKey();
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoLibException("AES KeyGenerator failed", e);
        }
    }

    @Override
    public byte[] getIvParameterSpec() {
        return ivParameterSpec;
    }

    @Override
    public byte[] getKeyEncrypt() {
        return keyEncrypt;
    }
}
