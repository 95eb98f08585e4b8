/*
 * Holds raw SEED key bytes as a SignKey. The constructor keeps the caller's array without copying
 * it, getEncoded hands out clones, and doFinal zeroes the held array, which the caller also sees.
 */
package zenvetia.core.provider.cipher;

import zenvetia.core.javax.crypto.SignKey;

public class SEEDSecretKey implements SignKey
{
  private byte[]   keyData;


  public SEEDSecretKey(byte[] kBuff){
    keyData=kBuff;
  }

  public void doFinal(){
    int len=keyData.length;

    for (int i=0; i<len; i++)
      keyData[i]=0x00;
  }


  @Override
  public String getAlgorithm(){
    return new String("SEED");
  }

  @Override
  public byte[] getEncoded(){
    return (byte[])keyData.clone();
  }

  @Override
  public String getFormat(){
    return new String("RAW");
  }
}
