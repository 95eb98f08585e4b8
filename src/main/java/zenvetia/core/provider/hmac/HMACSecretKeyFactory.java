/*
 * Converts between HMAC keys and key specs. Keys must report algorithm "HMAC" and format "RAW" for
 * getKeySpec and translateKey. generateSecret accepts an HMACKeySpec, or a RawKeySpec tagged
 * "HMAC", and everything else is refused.
 */
package zenvetia.core.provider.hmac;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import zenvetia.core.javax.crypto.KeyFactoryEngine;
import zenvetia.core.javax.crypto.SignKey;

import zenvetia.javax.crypto.spec.HMACKeySpec;
import zenvetia.javax.crypto.spec.RawKeySpec;

public final class HMACSecretKeyFactory extends KeyFactoryEngine
{
  public KeySpec getKeySpec(SignKey key, Class keySpec)
    throws InvalidKeySpecException
  {
    if (!key.getAlgorithm().equals("HMAC"))
      throw new InvalidKeySpecException("Not a HMAC key");

    if (!key.getFormat().equals("RAW"))
      throw new InvalidKeySpecException("Key in unrecognized format");

    // The class is compared by its fully qualified name, so only that exact class is accepted.
    if (!keySpec.getName().equals("zenvetia.javax.crypto.spec.HMACKeySpec"))
      throw new InvalidKeySpecException("Not a HMAC key spec");
    return new HMACKeySpec(key.getEncoded());
  }

  @Override
  public SignKey generateSecret(KeySpec keySpec)
    throws InvalidKeySpecException
  {
    if(keySpec instanceof HMACKeySpec)
      return new HMACSecretKey(((HMACKeySpec)keySpec).getKey());
    else if(keySpec instanceof RawKeySpec){
      RawKeySpec key = (RawKeySpec)keySpec;

      if (!key.getAlgorithm().equals("HMAC"))
        throw new InvalidKeySpecException("Not a HMAC key spec");
      
      return new HMACSecretKey(key.getEncoded());
    }
    else
      throw new InvalidKeySpecException("Not a HMAC key spec");
  }

  public SignKey translateKey(SignKey key)
    throws InvalidKeyException
  {
    if (!key.getAlgorithm().equals("HMAC"))
      throw new InvalidKeyException("Not a HMAC key");

    if (!key.getFormat().equals("RAW"))
      throw new InvalidKeyException("Key in unrecognized format");
    
    // Any HMAC key in RAW form, whatever its class, is rebuilt as an HMACSecretKey from its
    // encoded bytes.
    return new HMACSecretKey(key.getEncoded());    
  }
}
