/*
 * Holds raw HMAC key bytes as a SignKey. The caller's array is kept as is, getEncoded returns
 * clones, and doFinal zeroes the held array, which the caller also sees.
 */
package zenvetia.core.provider.hmac;

import zenvetia.core.javax.crypto.SignKey;

public class HMACSecretKey implements SignKey
{
  private byte[]   keyData;

  public HMACSecretKey(byte[] kBuff){
    keyData=kBuff;
  }

  public void doFinal(){
    int len=keyData.length;

    for (int i=0; i<len; i++)
      keyData[i]=0x00;
  }

  @Override
  public String getAlgorithm(){
    return new String("HMAC");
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
