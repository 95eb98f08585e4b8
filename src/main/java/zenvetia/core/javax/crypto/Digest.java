package zenvetia.core.javax.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;

/**
 * Message digest used by the provider's engines. The provider named must be installed; it holds
 * no digest code of its own, so the digest comes from the platform.
 */
public final class Digest {

    private final MessageDigest md;

    private Digest(MessageDigest md) {
        this.md = md;
    }

    public static Digest getInstance(String algorithm, String provider)
        throws NoSuchAlgorithmException, NoSuchProviderException {
        if (Security.getProvider(provider) == null) {
            throw new NoSuchProviderException("Provider not found. [" + provider + "]");
        }
        return new Digest(MessageDigest.getInstance(algorithm));
    }

    public void update(byte input) {
        md.update(input);
    }

    public void update(byte[] input) {
        md.update(input);
    }

    public void update(byte[] input, int offset, int len) {
        md.update(input, offset, len);
    }

    public byte[] digest() {
        return md.digest();
    }

    public byte[] digest(byte[] input) {
        return md.digest(input);
    }

    public void reset() {
        md.reset();
    }
}
