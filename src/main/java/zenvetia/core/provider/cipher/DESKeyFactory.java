/*
 * Builds DES secret keys from DESKeySpec objects as RawSecretKey instances labelled "DES", while
 * key spec export and key translation return null.
 */
package zenvetia.core.provider.cipher;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import zenvetia.core.javax.crypto.KeyFactoryEngine;
import zenvetia.core.javax.crypto.SignKey;

import zenvetia.javax.crypto.spec.DESKeySpec;

public final class DESKeyFactory extends KeyFactoryEngine
{
	private DESKeySpec keySpec;

	public DESKeyFactory()
	{
		keySpec = null;
	}

	public KeySpec getKeySpec(SignKey signkey, Class keySpecClass)
		throws InvalidKeySpecException
	{
		return null;
	}

	@Override
	public SignKey generateSecret(KeySpec keyspec)
		throws InvalidKeySpecException
	{
		// Null and non-DESKeySpec inputs fail here, before any field is changed.
		if(keyspec == null || !(keyspec instanceof DESKeySpec))
		{
			throw new InvalidKeySpecException("Cannot generate SecretKey using given KeySpec.");
		} else
		{
			// The last accepted spec is kept in the keySpec field, so a shared factory holds state
			// across calls.
			keySpec = (DESKeySpec)keyspec;
			return new RawSecretKey("DES", keySpec.getKeyBytes());
		}
	}

	public SignKey translateKey(SignKey signkey)
		throws InvalidKeyException
	{
		return null;
	}
}
