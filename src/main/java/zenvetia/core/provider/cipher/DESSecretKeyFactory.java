/*
 * Converts between DES keys and key specs. A key must report algorithm DES and format RAW before
 * it is turned into a DESKeySpec or rebuilt as a DESSecretKey. A spec becomes a key only if it is
 * a DESKeySpec or a RawKeySpec naming DES. Each rejection surfaces as InvalidKeySpecException or
 * InvalidKeyException.
 */
package zenvetia.core.provider.cipher;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import zenvetia.core.javax.crypto.SignKey;
import zenvetia.core.javax.crypto.KeyFactoryEngine;

import zenvetia.javax.crypto.spec.DESKeySpec;
import zenvetia.javax.crypto.spec.RawKeySpec;

public final class DESSecretKeyFactory extends KeyFactoryEngine {

    /**
     * The requested class is matched by its fully qualified name, so only that exact class
     * qualifies, not a subclass. A failure in the DESKeySpec constructor is rethrown as
     * InvalidKeySpecException carrying its message.
     */
    public KeySpec toKeySpec(SignKey key, Class distributed)
            throws InvalidKeySpecException {

        if (!key.getAlgorithm().equals("DES")) {
            throw new InvalidKeySpecException("Not a DES key");
        }

        if (!key.getFormat().equals("RAW")) {
            throw new InvalidKeySpecException("Key in unrecognized format");
        }

        if (distributed.getName().equals("zenvetia.javax.crypto.spec.DESKeySpec")) {
            try {
                return new DESKeySpec(key.getEncoded());
            } catch (InvalidKeyException ike) {
                throw new InvalidKeySpecException("Bad key " + ike.getMessage());
            }
        } else {
            throw new InvalidKeySpecException("Not a DES key spec");
        }
    }

    @Override
    public SignKey generateSecret(KeySpec keySpec) throws InvalidKeySpecException {
        // A DESKeySpec is taken without an algorithm check, while a RawKeySpec must name DES.
        if (keySpec instanceof DESKeySpec) {
            return new zenvetia.core.provider.cipher.DESSecretKey(((DESKeySpec)keySpec).getKey());
        } else if (keySpec instanceof RawKeySpec) {
            RawKeySpec raw = (RawKeySpec)keySpec;
            if (!raw.getAlgorithm().equals("DES")) {
                throw new InvalidKeySpecException("Not a DES key spec");
            }
            return new zenvetia.core.provider.cipher.DESSecretKey(((RawKeySpec)keySpec).getEncoded());
        } else {
            throw new InvalidKeySpecException("Not a DES key spec");
        }
    }

    /**
     * Applies the same algorithm and format checks as toKeySpec, then wraps the key's encoded
     * bytes in a new DESSecretKey.
     */
    public SignKey translateKey(SignKey key) throws InvalidKeyException {
        if (!key.getAlgorithm().equals("DES")) {
            throw new InvalidKeyException("Not a DES key");
        }

        if (!key.getFormat().equals("RAW")) {
            throw new InvalidKeyException("Key in unrecognized format");
        }

        return new zenvetia.core.provider.cipher.DESSecretKey(key.getEncoded());
    }
}
