package crypto.signature;

/**
 * Signs with a key-management ("KM") private key, held like a JCE key.
 */
public class KmSignature extends JceSignature {

    public KmSignature(String algorithm) {
        super(algorithm);
    }
}
