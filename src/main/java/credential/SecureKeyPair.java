package credential;

import java.security.PublicKey;

import pki.SecurePrivateKey;

/**
 * A public key with the toolkit's private key that belongs to it (which may stay in a secure
 * store and sign only through its signer).
 */
public class SecureKeyPair {
    private final PublicKey publicKey;
    private final SecurePrivateKey privateKey;

    public SecureKeyPair(PublicKey publicKey, SecurePrivateKey privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }

    public SecurePrivateKey getPrivateKey() {
        return privateKey;
    }
}
