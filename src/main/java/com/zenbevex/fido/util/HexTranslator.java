/*
 * Implements Translator for hex text: encode writes two lowercase hex digits per input byte, and
 * decode folds each pair of characters back into one byte. Both write into a caller-supplied array
 * starting at the given offset and return the number of bytes written. The caller must size that
 * array to at least twice the length for encode and half the length for decode.
 */
package com.zenbevex.fido.util;

public class HexTranslator implements Translator
{
    private static final byte[]   hexDigits =
    {
        (byte)'0', (byte)'1', (byte)'2', (byte)'3', (byte)'4',
        (byte)'5', (byte)'6', (byte)'7', (byte)'8', (byte)'9',
        (byte)'a', (byte)'b', (byte)'c', (byte)'d', (byte)'e',
        (byte)'f'
    };
    
    @Override
    public int getEncodedBlockSize()
    {
        return 2;
    }

    @Override
    public int encode(
         final byte[] in,
         int    inOff,
        int      length,
        final byte[] out,
        int outOff )
    {
        for (int i = 0; i < length; i++)
        {
            
            // Masking with 0x0f after the shift removes sign-extension bits, so the byte -89
            // (0xA7) yields indexes 10 and 7, giving "a7".
            out[outOff+i*2] = hexDigits[(in[inOff] >> 4)&0x0f];
            out[outOff+i*2 + 1] = hexDigits[in[inOff] & 0x0f];
            inOff++;
        }
        
        return length * 2;
    }
    
    @Override
    public int getDecodedBlockSize()
    {
        return 1;
    }

    @Override
    public int decode(
         final byte[] in,
         int        inOff,
         int        length,
        final byte[]    out,
        int          outOff)

    {
        // An odd length leaves the final character unread, since only whole pairs are converted.
        int        halfLength = length / 2;
        
        for ( int i=0; i< halfLength; i++)
        {
            int b1 = in[inOff+i*2];
            int b2 = in[inOff+i*2+1];
            // Characters below 'a' (97) are read as '0'..'9' and the rest as 'a'..'f'. For
            // example, "3f" gives (51 - 48) << 4 = 48 plus 102 - 97 + 10 = 15, so 63.
            if(b1 < 97)
            {
                b1 = b1 - 48;
                out[outOff] = (byte)(b1 << 4);
            }
            else
            {
                b1 = b1 - 97 + 10;
                out[outOff] = (byte)(b1 << 4);
            }
            if(b2 < 97)
            {
                b2 = b2 - 48;
                out[outOff] = (byte)(out[outOff] + (byte)b2);
            }
            else
            {
                b2 = b2 - 97 + 10;
                out[outOff] = (byte)(out[outOff] + (byte)b2);
            }
            outOff++;
        }
        return halfLength;
    }
}
