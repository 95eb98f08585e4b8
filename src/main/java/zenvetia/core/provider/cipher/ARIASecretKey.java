/*
 * Holds raw ARIA key bytes in RAW format, returns copies from getEncoded and can zero the bytes in
 * place.
 */
package zenvetia.core.provider.cipher;

import zenvetia.core.javax.crypto.SignKey;

public class ARIASecretKey implements SignKey
{

	private byte[] keyBytes;

	public ARIASecretKey(byte[] keyBytes)
	{
		// The array is stored by reference, so doFinal also zeroes the caller's array.
		this.keyBytes = keyBytes;
	}

	// Wipes the key material.
	public void doFinal()
	{
		int i = keyBytes.length;
		for(int j = 0; j < i; j++)
			keyBytes[j] = 0;

	}

	@Override
	public String getAlgorithm()
	{
		return new String("ARIA");
	}

	@Override
	public byte[] getEncoded()
	{
		return (byte[])keyBytes.clone();
	}

	@Override
	public String getFormat()
	{
		return new String("RAW");
	}
}
