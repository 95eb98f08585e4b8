/*
 * Appends 1 to blockSize bytes, each holding the pad count, so buffered plus new input ends on a
 * block boundary, and checks and strips that padding when unpadding.
 */
package zenvetia.core.provider.cipher;

import zenvetia.core.javax.crypto.ZenveTiaSecurityException;

/**
 * PKCS#5 padding mechanism for modes requiring the input to be block multiples.
 * 
 *
 */
final class PaddingPKCS5 extends Padding
{
 public PaddingPKCS5(Mode mode){
        super(mode);        
 }
 @Override
 public final byte[] pad(byte[] data, int len)
                        throws ZenveTiaSecurityException
 {
                if (data == null)
                        data = new byte[0];
                int paddedLen = getPadLength(len);
                byte[] newData = new byte[len+paddedLen];
                System.arraycopy(data, 0, newData, 0, len);
                for(int i=0;i<paddedLen;i++)
                   newData[len+i] = (byte)paddedLen;
                
                return newData;
 }
 @Override
 public final int getPadLength(int len)
 {
                int blockSize = getBlockSize();
                
                // Counts bytes the mode already buffers: with a 16-byte block, 3 buffered and 10
                // new give 16-13 = 3; a total that is already a multiple gives a full 16.
                return blockSize - (len+getBufferedLength()) % blockSize;
 }
 @Override
 public final int getUnpaddedLength(byte[] data, int len)
 {
                int pos = len-1;
                byte paddedLen = data[len-1];
                // The byte is signed, so counts above 127 read as negative and are refused like 0;
                // -1 marks invalid padding.
                if(paddedLen<=0 || paddedLen>len)
                  return -1;
                
                pos--;
                // Checks the paddedLen-1 bytes before the last one: 04 04 04 04 ending 16 bytes
                // returns 12.
                for(int i=1;i<paddedLen;i++, pos--)
                   if(data[pos]!=paddedLen)
                     return -1;
                
                return len-data[len-1];
 }

}
