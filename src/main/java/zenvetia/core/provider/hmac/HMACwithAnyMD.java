/*
 * HMAC engine whose update methods stream message bytes straight into the digest. init builds both
 * pads from the key. finishInto or doFinal hash outerPad with the inner digest, then reset, so the
 * same instance can MAC another message with the same key. Subclasses only set digestEngine and
 * digestLength in their constructors.
 */
package zenvetia.core.provider.hmac;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import zenvetia.core.javax.crypto.Digest;
import zenvetia.core.javax.crypto.NonCloneable;

/**
 * HMAC over a 64-byte block. innerPad goes into the digest at init and again after each finish or reset.
 */
public abstract class HMACwithAnyMD extends NonCloneable
{
  protected byte INNER_PAD_BYTE = (byte)0x36;
  protected byte OUTER_PAD_BYTE = (byte)0x5c;
  protected int blockSize = 64; 
  protected int digestLength;

  protected Digest digestEngine;

  protected byte[] innerPad, outerPad;

  public void update(byte bb)
  {
    digestEngine.update(bb);
  }
    
  public void init(Key key, AlgorithmParameterSpec params)
    throws InvalidKeyException, InvalidAlgorithmParameterException
  {
    innerPad = new byte[blockSize];
    outerPad = new byte[blockSize];
    digestEngine.reset();
    
    byte[] keyData = key.getEncoded();
    // Keys over 64 bytes are replaced by their digest. Shorter keys are copied into fresh
    // zero-filled pads, so the bytes past the key stay zero before the XOR.
    if (keyData.length > 64){
      digestEngine.update(keyData);
      keyData = digestEngine.digest();
      digestEngine.reset();
    }
    else{
      keyData = key.getEncoded();
    }
		
    System.arraycopy(keyData, 0, innerPad, 0, keyData.length);
    System.arraycopy(keyData, 0, outerPad, 0, keyData.length);

    // Each pad byte is XORed with its constant: a key byte 0x00 becomes 0x36 in innerPad and 0x5c
    // in outerPad, and 0x01 becomes 0x37 and 0x5d.
    for (int i = 0; i < blockSize; i++){
      innerPad[i] ^= INNER_PAD_BYTE;
      outerPad[i] ^= OUTER_PAD_BYTE;
    }
  
    digestEngine.update(innerPad);
  }
  
  /**
   * Writes exactly digestLength bytes of the MAC into buff starting at o, so buff needs that much
   * room there; any exception is wrapped in a RuntimeException.
   */
  public void finishInto(byte[] buff, int o)
  {
    try{
      byte[] innerHash = digestEngine.digest();
      digestEngine.reset();
      digestEngine.update(outerPad);
      digestEngine.update(innerHash);
      byte[] outputBuffer=digestEngine.digest();
      reset();
      System.arraycopy(outputBuffer,0,buff,o,digestLength);
    } catch(Exception e){
      throw new RuntimeException(e);
    }	
  }

  public void update(byte input[], int offset, int len)
  {
    digestEngine.update(input, offset, len);
  }
  
  /**
   * Returns the whole outer digest, while finishInto copies only digestLength bytes. Exceptions
   * are only printed, and a failure before the outer digest leaves null as the result.
   */
  public byte[] doFinal()
  {
    byte[] output = null;
    try{
      byte[] innerHash = digestEngine.digest();
      digestEngine.reset();
      digestEngine.update(outerPad);
      output=digestEngine.digest(innerHash);
      reset();
    } catch(Exception e){
      e.printStackTrace();
    }	
    return output;
  }
  
  public void reset()
  {
    digestEngine.reset();
    // Before init there is no innerPad, so only the digest is reset.
    if (innerPad != null){
      digestEngine.update(innerPad);
    }
  }

  public int getMacLength()
  {
    return digestLength;
  }
}
