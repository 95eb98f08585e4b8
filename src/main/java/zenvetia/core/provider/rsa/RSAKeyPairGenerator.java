/*
 * Generates RSA key pairs from two random primes and the fixed public exponent 0x10001 (65537).
 * generateKeyPair reads the size and random source that initialize stores, so one of the two
 * initialize methods must run first; until then keySize is 0 and random is null.
 */
package zenvetia.core.provider.rsa;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;

public class RSAKeyPairGenerator extends KeyPairGenerator {
    
    private static BigInteger ONE		= BigInteger.valueOf(1);

    private int keySize;
    private SecureRandom random;
    /**
     * Handed to BigInteger's prime constructor, where each candidate is prime with probability
     * above 1 - 2^-10.
     */
    private static final int certainty = 10;

    public RSAKeyPairGenerator() {
        
        super("RSA");
    }
    
    public void initialize(int keySize) {
        
        this.keySize = keySize;
        this.random = new SecureRandom();
    }

    public void initialize(int keySize, SecureRandom random) {
        
        this.keySize = keySize;
        this.random = random;
    }

    public KeyPair generateKeyPair() {
        
        BigInteger e = new BigInteger("10001", 16);
        BigInteger p = new BigInteger(keySize / 2, certainty, random);
        // The two bit lengths add up to keySize even when it is odd: 1025 gives 512 and 513 bits,
        // so n has 1024 or 1025 bits.
        BigInteger q = new BigInteger(keySize - keySize / 2, certainty, random);

        BigInteger phi = p.subtract(ONE).multiply(q.subtract(ONE));
        // e must be coprime to phi, or modInverse below throws ArithmeticException. Fresh
        // primes are drawn until it is.
        while(!phi.gcd(e).equals(ONE)) {
            
            p = new BigInteger(keySize / 2, certainty, random);
            q = new BigInteger(keySize - keySize / 2, certainty, random);
            phi = p.subtract(ONE).multiply(q.subtract(ONE));
        }
        
        BigInteger n = p.multiply(q);
        BigInteger d = e.modInverse(phi);
        
        RSAPublicKey pubKey = new RSAPublicKey(n, e);
        RSAPrivateCrtKey priKey = new RSAPrivateCrtKey(n, e, d, p, q);
        KeyPair    keyPair = new KeyPair(pubKey, priKey);
        
        return keyPair;
    }
}
