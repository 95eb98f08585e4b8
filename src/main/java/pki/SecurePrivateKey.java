package pki;

/**
 * A private key held by the app or by the TEE; the signers pick their implementation by its key type.
 */
public interface SecurePrivateKey {

    String getKeyType();

    byte[] getEncoded();
}
