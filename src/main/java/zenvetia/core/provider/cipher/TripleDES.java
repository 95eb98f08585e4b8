/*
 * Triple DES block cipher over 8-byte blocks, built from three DES instances. init splits the user
 * key into three equal parts, keys one DES with each, and sets the middle one to the opposite
 * direction. processBlock then passes each block through the three in turn, working in place in
 * the output buffer.
 */
package zenvetia.core.provider.cipher;

import java.security.InvalidKeyException;
import java.security.Key;

public final class TripleDES extends BlockCipher
{
  private static final int TRIPLE_KEY_LENGTH=24;
  private static final int DES_KEY_LENGTH=8;
  private static final int BLOCK_LENGTH=8;
  private static final int TWO_KEY_LENGTH=21;
    
  private DES firstDES =new DES();
  private DES middleDES=new DES();
  private DES lastDES  =new DES();

  public TripleDES(){
    super(BLOCK_LENGTH);
  }

  @Override
  public void init(Key key,boolean encrypt)
    throws InvalidKeyException
  {
    byte[] userKey=key.getEncoded();
    if (userKey==null)
      throw new InvalidKeyException("Null user key");

    int keylen;
    // A 24-byte key gives three 8-byte DES keys, a 21-byte key gives three 7-byte keys (21/3 = 7),
    // and any other length is refused.
    if (userKey.length==TRIPLE_KEY_LENGTH)
      keylen=DES_KEY_LENGTH;
    else
      if (userKey.length==TWO_KEY_LENGTH)
        keylen=TWO_KEY_LENGTH/3;
      else
        throw new InvalidKeyException("Invalid user key length");
    
    byte[] DESkey=new byte[keylen];

    System.arraycopy(userKey,0,DESkey,0,keylen);
    RawSecretKey DES1key=new RawSecretKey("DES",DESkey);
    firstDES.init(DES1key,encrypt);
          
    System.arraycopy(userKey,keylen,DESkey,0,keylen);
    RawSecretKey DES2key=new RawSecretKey("DES",DESkey);
    middleDES.init(DES2key,!encrypt);

    System.arraycopy(userKey,2*keylen,DESkey,0,keylen);
    RawSecretKey DES3key=new RawSecretKey("DES",DESkey);
    lastDES.init(DES3key,encrypt);

    // Swapping the outer instances means encryption runs key 3 encrypt, key 2 decrypt, key 1
    // encrypt, while decryption runs key 1 decrypt, key 2 encrypt, key 3 decrypt, so each undoes
    // the other.
    if (encrypt){
      DES temp=firstDES;
      firstDES=lastDES;
      lastDES=temp;
    }
  }

  @Override
  public void processBlock(byte[] iBuff, int iOff, byte[] oBuff,int oOff)
  {
    firstDES.processBlock(iBuff,iOff,oBuff,oOff);
    middleDES.processBlock(oBuff,oOff,oBuff,oOff);
    lastDES.processBlock(oBuff,oOff,oBuff,oOff);
  }
}
