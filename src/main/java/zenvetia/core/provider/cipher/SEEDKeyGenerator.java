/*
 * Generates SEED keys as keySize/8 bytes from the supplied SecureRandom, 16 bytes by default. One
 * of the first two init methods must set the random source before generateKey, which otherwise
 * throws NullPointerException.
 */
package zenvetia.core.provider.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import zenvetia.core.javax.crypto.BaseEngine;
import zenvetia.core.javax.crypto.SignKey;

	/**
 * Provides a {@link SEEDSecretKey SEEDSecretKey} generator.
 * 
 *
 */

public final class SEEDKeyGenerator extends BaseEngine
{

        private int keySize = 128;

        private SecureRandom random;

        public SignKey generateKey()
        {

                byte[] key = new byte[keySize / 8];
                random.nextBytes(key);
                return new SEEDSecretKey(key);
        }

        public void init(int keysize, SecureRandom random)
        {
                // The size is in bits and unchecked; integer division drops any remainder, so 100
                // gives 12 bytes.
                keySize = keysize;
                this.random = random;
        }

        public void init(SecureRandom random)
        {
                this.random = random;
        }

		public void init(AlgorithmParameterSpec params, SecureRandom random)
				throws InvalidAlgorithmParameterException {
			throw new InvalidAlgorithmParameterException("Params not supported");
			 
		}
}
