/*
 * Adapts the JCA secret-key-factory contract to this provider: the engine method that builds a key
 * forwards to the subclass's generateSecret, whose SignKey result is itself a SecretKey.
 */
package zenvetia.core.javax.crypto;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;

/** SecretKeyFactory service of this provider: builds its secret keys from key specs. */
public abstract class KeyFactoryEngine extends SecretKeyFactorySpi {

    public abstract SignKey generateSecret(KeySpec keySpec) throws InvalidKeySpecException;

    @Override
    protected SecretKey engineGenerateSecret(KeySpec keySpec) throws InvalidKeySpecException {
        return generateSecret(keySpec);
    }

    @Override
    protected KeySpec engineGetKeySpec(SecretKey key, Class<?> keySpec) throws InvalidKeySpecException {
        // Turning a key back into a spec is never supported, whatever key or spec class is asked
        // for.
        throw new InvalidKeySpecException("Cannot convert to this key spec");
    }

    @Override
    protected SecretKey engineTranslateKey(SecretKey key) throws InvalidKeyException {
        // Keys from elsewhere are never translated, so callers must build them from a key spec.
        throw new InvalidKeyException("Not supported");
    }
}
