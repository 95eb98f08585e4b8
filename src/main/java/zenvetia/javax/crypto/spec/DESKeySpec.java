/*
 * Holds exactly eight DES key bytes taken from the start of the given array; both getters return a
 * new copy on each call.
 */
package zenvetia.javax.crypto.spec;

import java.security.InvalidKeyException;
import java.security.spec.KeySpec;

/** An 8-byte DES key. */
public class DESKeySpec implements KeySpec {

    public static final int DES_KEY_LEN = 8;

    private final byte[] key;

    public DESKeySpec(byte[] key) throws InvalidKeyException {
        // Only null or shorter input fails here, so a 12-byte array passes and is cut down to
        // bytes 0 to 7.
        if (key == null || key.length < DES_KEY_LEN) {
            throw new InvalidKeyException("DES key must be 8 bytes");
        }
        this.key = new byte[DES_KEY_LEN];
        System.arraycopy(key, 0, this.key, 0, DES_KEY_LEN);
    }

    public byte[] getKey() {
        return key.clone();
    }

    public byte[] getKeyBytes() {
        return getKey();
    }
}
