/*
 * Narrows PrivateKeySignature's key initialization to keys of type "RAW", replacing the parent's
 * PrivateKeyHolder check. Every other key type is refused with a SigningException that names the
 * type.
 */
package crypto.signature;

import errors.SigningException;
import pki.SecurePrivateKey;

public class RawPrivateKeySignature extends PrivateKeySignature
{
  public RawPrivateKeySignature(String algorithm)
  {
    super(algorithm);
  }
  
  @Override
  public void engineInit(SecurePrivateKey key)
    throws SigningException
  {
    String keyType = key.getKeyType();
    if (keyType.equals("RAW"))
    {
      // a RAW key never leaves this branch without an exception
      android.support.v4.media.a_2.a(key);
      throw null;
    }
    else
    {
      throw new SigningException("invalid PrivateKey Object keyType: " + key.getKeyType());
    }
  }
}
