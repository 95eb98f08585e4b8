/*
 * Pairs an algorithm name, stored as given, with a private copy of the key bytes; getEncoded
 * returns a new clone on each call.
 */
package zenvetia.javax.crypto.spec;

import java.security.spec.KeySpec;

/** Key bytes of any named secret-key algorithm. */
public class RawKeySpec implements KeySpec {

    private final String algorithm;
    private final byte[] key;

    public RawKeySpec(String algorithm, byte[] key) {
        this.algorithm = algorithm;
        this.key = key.clone();
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public byte[] getEncoded() {
        return key.clone();
    }
}
