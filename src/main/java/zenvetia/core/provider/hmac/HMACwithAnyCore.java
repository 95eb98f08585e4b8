/*
 * HMAC engine over a 128-byte block, driven by a Digest that a subclass sets. init derives the
 * inner and outer pads from the key. The inner pad is fed lazily, on the first update after init
 * or after a finish, tracked by padPending, so a reset with no data does nothing. doFinal hashes
 * the inner pad plus the message, then hashes the outer pad plus that result.
 */
package zenvetia.core.provider.hmac;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import zenvetia.core.javax.crypto.Digest;
import zenvetia.core.javax.crypto.NonCloneable;

public class HMACwithAnyCore extends NonCloneable
{
  protected int blockSize = 128; 
  protected int digestLength;
  protected byte[] innerPad;
  protected byte[] outerPad;
  protected Digest digestEngine;
  /**
   * True while innerPad has not yet gone into digestEngine for the current message.
   */
  protected boolean padPending;

  
  public void update(byte input)
  {
    if (padPending) {
      digestEngine.update(innerPad);
      padPending = false;
    }
    digestEngine.update(input);
  }

  public void init(Key key, AlgorithmParameterSpec params)
    throws InvalidKeyException, InvalidAlgorithmParameterException
  {
    innerPad = new byte[blockSize];
    outerPad = new byte[blockSize];
    padPending = true;
    digestEngine.reset();
    
    if (params != null) {
      throw new InvalidAlgorithmParameterException("HMAC does not use parameters");
    }

    byte[] passwd = key.getEncoded();
    if (passwd == null || passwd.length == 0) {
      throw new InvalidKeyException("Missing key data");
    }

    // A key longer than the block is replaced by its digest, and the original bytes are zeroed
    // first.
    if (passwd.length > blockSize) {
      byte[] tmp = digestEngine.digest(passwd);
      Arrays.fill(passwd, (byte)0);
      passwd = tmp;
    }

    byte[] pad = passwd;
    // The key is zero-extended to blockSize. For key bytes 0x01 0x02, innerPad starts 0x37 0x34
    // then continues with 0x36, and outerPad starts 0x5d 0x5e then 0x5c.
    for (int i = 0; i < blockSize; i++) {
      byte ki = (i < pad.length) ? pad[i] : 0;
      innerPad[i] = (byte)(ki ^ 0x36);
      outerPad[i] = (byte)(ki ^ 0x5c);
    }
    Arrays.fill(pad, (byte)0);
    reset();
  }

  public void update(byte input[], int offset, int len)
  {
    if (padPending) {
      digestEngine.update(innerPad);
      padPending = false;
    }
    digestEngine.update(input, offset, len);
  }

  public byte[] doFinal()
  {
    byte[] result = null;
    // With no data since init or the last finish, the inner pad is fed here, giving the MAC of an
    // empty message. Either way padPending ends true, so the next update starts a new message.
    if (padPending)
      digestEngine.update(innerPad);
    else
      padPending = true;

    try {
      result = digestEngine.digest();
      digestEngine.update(outerPad);
      digestEngine.update(result);
      result = digestEngine.digest();
    } catch(Exception e) {
      e.printStackTrace();
    }
    
    return result;
  }

  public void reset()
  {
    if (!padPending){
      digestEngine.reset();
      padPending = true;
    }
  }

  public int getMacLength()
  {
    return digestLength;
  }
}
