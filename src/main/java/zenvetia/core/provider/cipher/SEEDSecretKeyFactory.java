/*
 * Converts between SEED keys and key specs. getKeySpec and translateKey accept only keys that
 * report algorithm "SEED" and format "RAW". generateSecret takes a SEEDKeySpec, or a RawKeySpec
 * tagged "SEED". Each successful path wraps bytes from getEncoded or getKey in a new
 * SEEDSecretKey; any other input ends in an exception.
 */
package zenvetia.core.provider.cipher;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import zenvetia.core.javax.crypto.KeyFactoryEngine;
import zenvetia.core.javax.crypto.SignKey;

import zenvetia.javax.crypto.spec.RawKeySpec;
import zenvetia.javax.crypto.spec.SEEDKeySpec;

public final class SEEDSecretKeyFactory extends KeyFactoryEngine
{
  public KeySpec getKeySpec(SignKey key, Class keySpec)
    throws InvalidKeySpecException
  {
    if (!key.getAlgorithm().equals("SEED"))
      throw new InvalidKeySpecException("Not a SEED key");

    if (!key.getFormat().equals("RAW"))
      throw new InvalidKeySpecException("Key in unrecognized format");

    // The requested class is matched by its fully qualified name, so only that exact class passes
    // and a subclass of it is rejected.
    if (!keySpec.getName().equals("zenvetia.javax.crypto.spec.SEEDKeySpec"))
      throw new InvalidKeySpecException("Not a SEED key spec");

    try{
      return new SEEDKeySpec(key.getEncoded());
    }
    catch (InvalidKeyException ike){
      throw new InvalidKeySpecException("Bad key "+ike.getMessage());
    }
  }

  @Override
  public SignKey generateSecret(KeySpec keySpec)
    throws InvalidKeySpecException
  {
    if(keySpec instanceof SEEDKeySpec)
      return new SEEDSecretKey(((SEEDKeySpec)keySpec).getKey());
    else if(keySpec instanceof RawKeySpec){
      RawKeySpec key = (RawKeySpec)keySpec;

      if (!key.getAlgorithm().equals("SEED"))
        throw new InvalidKeySpecException("Not a SEED key spec");
      
      return new SEEDSecretKey(key.getEncoded());
    }
    else
      throw new InvalidKeySpecException("Not a SEED key spec");
  }

  public SignKey translateKey(SignKey key)
    throws InvalidKeyException
  {
    if (!key.getAlgorithm().equals("SEED"))
      throw new InvalidKeyException("Not a SEED key");

    if (!key.getFormat().equals("RAW"))
      throw new InvalidKeyException("Key in unrecognized format");

    // Any SEED key in RAW form, whatever its class, is rewrapped as this provider's SEEDSecretKey
    // built from its encoded bytes.
    return new SEEDSecretKey(key.getEncoded());    
  }
}
