/*
 * Accepts exactly 16 key bytes, rejects null or any other length with InvalidKeyException, and
 * keeps and returns its own copies.
 */
package zenvetia.javax.crypto.spec;

import java.security.InvalidKeyException;
import java.security.spec.KeySpec;

/** A 16-byte SEED key. */
public class SEEDKeySpec implements KeySpec {

    private final byte[] key;

    public SEEDKeySpec(byte[] key) throws InvalidKeyException {
        if (key == null || key.length != 16) {
            throw new InvalidKeyException("SEED key must be 16 bytes");
        }
        this.key = key.clone();
    }

    public byte[] getKey() {
        return key.clone();
    }
}
