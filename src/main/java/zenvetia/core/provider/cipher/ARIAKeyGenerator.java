/*
 * Generates ARIA secret keys by filling a byte array of keySize/8 random bytes and wrapping it in
 * an ARIASecretKey. A random source must be set through initKeySize or initRandom before
 * generateKey is called, and parameter specs are rejected.
 */
package zenvetia.core.provider.cipher;

import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import zenvetia.core.javax.crypto.BaseEngine;
import zenvetia.core.javax.crypto.SignKey;

public class ARIAKeyGenerator extends BaseEngine
{
	private SecureRandom random;
	private int keySize = 128;

	public ARIAKeyGenerator() {
	}

	public SignKey generateKey()
	{
		// The default keySize of 128 bits gives 16 bytes, and 256 gives 32.
		byte[] keyBits = new byte[keySize/8];
        random.nextBytes(keyBits);
		return new ARIASecretKey(keyBits);
	}

	public void initKeySize(int keySize, SecureRandom random)
	{
		this.keySize = keySize;
		this.random = random;
	}

	public void initRandom(SecureRandom random)
	{
		this.random = random;
	}

	public void initParams(AlgorithmParameterSpec algorithmparameterspec, SecureRandom random) throws InvalidAlgorithmParameterException
	{
		throw new InvalidAlgorithmParameterException("Params not supported");
	}
}
