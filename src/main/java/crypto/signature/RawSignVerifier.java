package crypto.signature;

/** Verifies a signature with the public key of a RAW (plain X.509) certificate. */
public class RawSignVerifier extends NpkiSignVerifier {

    public RawSignVerifier(String algorithm) {
        super(algorithm);
    }
}
