/*
 * Converts between ARIA secret keys and key specs. A key must report algorithm "ARIA" and format
 * "RAW" before its encoded bytes are exported to an ARIAKeySpec or copied into a new
 * ARIASecretKey. Specs are accepted as an ARIAKeySpec, or as a RawKeySpec labelled "ARIA".
 */
package zenvetia.core.provider.cipher;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import zenvetia.core.javax.crypto.KeyFactoryEngine;
import zenvetia.core.javax.crypto.SignKey;

import zenvetia.javax.crypto.spec.ARIAKeySpec;
import zenvetia.javax.crypto.spec.RawKeySpec;

public class ARIASecretKeyFactory extends KeyFactoryEngine
{

	public ARIASecretKeyFactory()
	{
	}

	public KeySpec getKeySpec(SignKey s, Class c) throws InvalidKeySpecException
	{
		if(!s.getAlgorithm().equals("ARIA"))
			throw new InvalidKeySpecException("Not a ARIA key");
		if(!s.getFormat().equals("RAW"))
			throw new InvalidKeySpecException("Key in unrecognized format");
		// Matches the requested class by its full name, so only ARIAKeySpec itself is served, not
		// a subclass.
		if(c.getName().equals("zenvetia.javax.crypto.spec.ARIAKeySpec"))
			try
			{
				return new ARIAKeySpec(s.getEncoded());
			} catch(InvalidKeyException invalidkeyexception)
			{
				// The spec constructor's InvalidKeyException is rethrown as
				// InvalidKeySpecException to fit this method's signature, keeping its message.
				throw new InvalidKeySpecException("Bad key " + invalidkeyexception.getMessage());
			}
		else
			throw new InvalidKeySpecException("Not a ARIA key spec");
	}

	@Override
	public SignKey generateSecret(KeySpec ks) throws InvalidKeySpecException
	{
		if(ks instanceof ARIAKeySpec)
			return new ARIASecretKey(((ARIAKeySpec)ks).getKeyBytes());
		if(!(ks instanceof RawKeySpec))
			throw new InvalidKeySpecException("Not a ARIA key spec");
		RawKeySpec ris = (RawKeySpec)ks;
		// A RawKeySpec is taken only when its algorithm name is exactly "ARIA", with case
		// mattering.
		if(!ris.getAlgorithm().equals("ARIA"))
			throw new InvalidKeySpecException("Not a ARIA key spec");
		else
			return new ARIASecretKey(ris.getEncoded());
	}

	public SignKey translateKey(SignKey s) throws InvalidKeyException
	{
		if(!s.getAlgorithm().equals("ARIA"))
			throw new InvalidKeyException("Not a ARIA key");
		if(!s.getFormat().equals("RAW"))
			throw new InvalidKeyException("Key in unrecognized format");
		else
			return new ARIASecretKey(s.getEncoded());
	}
}
