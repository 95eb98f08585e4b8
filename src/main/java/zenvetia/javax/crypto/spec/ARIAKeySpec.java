/*
 * Validates and keeps its own copy of ARIA key bytes. The constructor rejects null and any length
 * other than 16, 24 or 32, and getKeyBytes hands out a fresh clone on each call.
 */
package zenvetia.javax.crypto.spec;

import java.security.InvalidKeyException;
import java.security.spec.KeySpec;

/** A 16-, 24- or 32-byte ARIA key. */
public class ARIAKeySpec implements KeySpec {

    private final byte[] key;

    public ARIAKeySpec(byte[] key) throws InvalidKeyException {
        if (key == null || (key.length != 16 && key.length != 24 && key.length != 32)) {
            throw new InvalidKeyException("ARIA key must be 16, 24 or 32 bytes");
        }
        this.key = key.clone();
    }

    public byte[] getKeyBytes() {
        return key.clone();
    }
}
