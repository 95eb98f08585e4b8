/*
 * Declares the crypto operations the mdl code relies on: key creation, random bytes, signing and
 * verifying, and storing byte values under string keys. It also adds a static helper that turns a
 * PEM public key into a PublicKey. CryptoLibProvider hands out the implementation.
 */
package com.samsung.android.samsungpass.passservice.mdl.crypto;

import com.samsung.android.samsungpass.passservice.mdl.CryptoLibException;

import org.bouncycastle.util.io.pem.PemReader;

import java.io.IOException;
import java.io.StringReader;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;
import java.util.Map;

import org.bouncycastle.util.io.pem.PemObject;

public interface CryptoLib {

    boolean containsKey(String key);

    String createRSAKeys() throws CryptoLibException;

    byte[] random(int size);

    boolean removeAllData();

    void seed();

    byte[] sign(byte[] data) throws CryptoLibException;

    byte[] secureRead(String key) throws CryptoLibException;

    void secureStore(String key, byte[] value) throws CryptoLibException;

    void secureStore(Map<String, byte[]> nonces) throws CryptoLibException;

    List<byte[]> secureRead(List<String> keyAliases) throws CryptoLibException;

    boolean verify(byte[] data, byte[] signature, PublicKey publicKey) throws CryptoLibException;

    /**
     * Reads only the first PEM block, whose type must be "PUBLIC KEY", an X.509
     * SubjectPublicKeyInfo holding an RSA key; any other block type, or text with no PEM block,
     * returns null instead of throwing.
     */
    static PublicKey parsePublicKey(final String pkcsKey) throws CryptoLibException {
        try {
            // The NullPointerException thrown here is not one of the caught types, so a null input
            // escapes unchecked rather than as CryptoLibException.
            if (pkcsKey == null) {
                throw new NullPointerException("pkcsKey == null");
            }
            final PemObject certObj = new PemReader(new StringReader(pkcsKey)).readPemObject();

            if ((certObj != null) && ("PUBLIC KEY".equals(certObj.getType()))) {
                final X509EncodedKeySpec x509Key = new X509EncodedKeySpec(certObj.getContent());
                KeyFactory rsa = KeyFactory.getInstance("RSA");
                return rsa.generatePublic(x509Key);
            }
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | IOException e) {
            // Read or key-spec errors surface as CryptoLibException with the original cause kept.
            throw new CryptoLibException("Failed parsePublicKey", e);
        }
        return null;
    }
}
