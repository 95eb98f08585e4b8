/*
 * Generates random HMAC keys of keySize bits, 128 by default with a fresh SecureRandom, and wraps
 * keySize/8 random bytes in an HMACSecretKey. The size and the random source may be replaced
 * before generateKey; parameter specs are always rejected.
 */
package zenvetia.core.provider.hmac;

import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import zenvetia.core.javax.crypto.BaseEngine;
import zenvetia.core.javax.crypto.SignKey;

public class HMACKeyGenerator extends BaseEngine
{
  private int           keySize;
  private SecureRandom  random;

  public HMACKeyGenerator(){
    keySize=128;
    random=new SecureRandom();
  }

  public SignKey generateKey(){
    // Reachable only after setRandom or setKeySizeAndRandom has stored a null random.
    if(random==null)
    throw new IllegalStateException("KeyGenerator not initialized.");
    
    byte[] keyBytes=new byte[keySize/8];
    // Integer division drops leftover bits, so a size of 100 gives 12 bytes and a size under 8
    // gives an empty key.
    byte[] keyData=new byte[keySize/8];
    random.nextBytes(keyData);

    return new HMACSecretKey(keyData);
  }

  public void setKeySizeAndRandom(int size,SecureRandom r){
    random=r;
    keySize=size;
  }

  public void setRandom(SecureRandom r){
    random=r;
  }

  public void rejectParams(AlgorithmParameterSpec params,SecureRandom r)
    throws InvalidAlgorithmParameterException
  {
    throw new InvalidAlgorithmParameterException("No AlgorithmParameterSpec supported.");
  }
}
