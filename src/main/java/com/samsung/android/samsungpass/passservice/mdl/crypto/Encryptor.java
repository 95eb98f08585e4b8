/*
 * Encrypts data under a fresh AES key that is itself wrapped with an RSA public key; the wrapped
 * key and the IV are read back through the getters for use in decryption.
 */
package com.samsung.android.samsungpass.passservice.mdl.crypto;

import com.samsung.android.samsungpass.passservice.mdl.CryptoLibException;

import java.security.PublicKey;

public interface Encryptor {

    static Encryptor create(PublicKey publicKey) throws CryptoLibException {
        return new EncryptorImpl(publicKey);
    }

    void clear();

    byte[] encrypt(byte[] data) throws CryptoLibException;

    byte[] getIvParameterSpec();

    byte[] getKeyEncrypt();
}
