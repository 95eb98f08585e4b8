/*
 * Keeps the algorithm name, the current strength and a SecureRandom; init calls may change the
 * last two, and engineGenerateKey turns them into a key whose byte length is the strength's key
 * size in bits divided by eight. Subclasses decide which strengths are valid, which keys are weak
 * and, by overriding setOddParity, how parity is set.
 */
package zenvetia.core.provider.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * KeyGenerator service for raw secret keys: random bytes of the key size for the strength, odd
 * parity set where the algorithm has it, drawn again while the key is weak.
 */
public abstract class RawKeyGenerator extends KeyGeneratorSpi {

    private final String algorithm;
    private int strength;
    private SecureRandom random = new SecureRandom();

    protected RawKeyGenerator(String algorithm, int strength) {
        this.algorithm = algorithm;
        this.strength = strength;
    }

    public abstract boolean isValidStrength(int strength);

    public abstract boolean isWeakKey(byte[] key);

    /** Key size in bits for a strength. */
    public int keySizeFor(int strength) {
        return toKeySize(strength);
    }

    public int toKeySize(int strength) {
        return strength;
    }

    public byte[] setOddParity(byte[] key) {
        return key;
    }

    @Override
    protected void engineInit(SecureRandom random) {
        this.random = random;
    }

    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidAlgorithmParameterException {
        throw new InvalidAlgorithmParameterException("No AlgorithmParameterSpec supported.");
    }

    @Override
    protected void engineInit(int strength, SecureRandom random) {
        // The strength is checked before any field changes, so an invalid value keeps the previous
        // strength and random.
        if (!isValidStrength(strength)) {
            throw new InvalidParameterException("Invalid strength value (" + strength + ")");
        }
        this.strength = strength;
        this.random = random;
    }

    @Override
    protected SecretKey engineGenerateKey() {
        // Integer division drops spare bits: with the default toKeySize, strength 64 gives 8 bytes
        // and 56 gives 7.
        byte[] key = new byte[keySizeFor(strength) / 8];
        do {
            random.nextBytes(key);
            // Reassigned because setOddParity may return a different array; the default returns
            // the same one unchanged.
            key = setOddParity(key);
        } while (isWeakKey(key));
        return new RawSecretKey(algorithm, key);
    }
}
