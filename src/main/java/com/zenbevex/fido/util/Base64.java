/*
 * Converts between raw bytes and standard Base64 text using the A-Z, a-z, 0-9, '+', '/' alphabet
 * with '=' padding. Encoding walks the input in 3-byte groups, each giving 4 alphabet characters,
 * and pads the final group. The two decode overloads, for String and for byte[], reverse this
 * through a lookup table built once in a static initializer. Both decoders size their output from
 * the trailing '=' characters, convert every full group but the last in a loop, then handle the
 * last group according to its padding. Decoding expects well-formed input made of whole
 * 4-character groups.
 */
package com.zenbevex.fido.util;

public class Base64
{
   /**
    * The index is the 6-bit value, so alphabet[0] is 'A' and alphabet[63] is '/'; encode only
    * indexes it with values masked to 0..63.
    */
   private static final byte[]   alphabet =
   {
      (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F', (byte) 'G',
      (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L', (byte) 'M', (byte) 'N',
      (byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R', (byte) 'S', (byte) 'T', (byte) 'U',
      (byte) 'V', (byte) 'W', (byte) 'X', (byte) 'Y', (byte) 'Z',
      (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f',
      (byte) 'g', (byte) 'h', (byte) 'i', (byte) 'j', (byte) 'k', (byte) 'l',
      (byte) 'm', (byte) 'n', (byte) 'o', (byte) 'p', (byte) 'q', (byte) 'r',
      (byte) 's', (byte) 't', (byte) 'u', (byte) 'v',
      (byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z',
      (byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4',
      (byte) '5', (byte) '6', (byte) '7', (byte) '8', (byte) '9',
      (byte) '+', (byte) '/'
   };
   
   private static final byte[]   decodeTable;
   
   static
   {
      // Maps an ASCII character code to its 6-bit value; characters outside the alphabet, '='
      // included, keep the default 0.
      decodeTable = new byte[128];
      
      for (int i = 'A'; i <= 'Z'; i++)
      {
         decodeTable[i] = (byte)(i - 'A');
      }
      
      for (int i = 'a'; i <= 'z'; i++)
      {
         decodeTable[i] = (byte)(i - 'a' + 26);
      }
      
      for (int i = '0'; i <= '9'; i++)
      {
         decodeTable[i] = (byte)(i - '0' + 52);
      }
      
      decodeTable['+'] = 62;
      decodeTable['/'] = 63;
   }
   
   /**
    * decode the Base64 encoded input data. It is assumed the input data is valid.
    *
    * @param dataStr
    * @return a byte array representing the decoded data.
    */
   public static byte[] decode(
      String    dataStr)
      {
         // Null or empty input yields an empty array rather than null.
         if (dataStr == null || dataStr.length() == 0)
         {
            return new byte[0];
         }

         // 입력받은 스트링 공백문자 제거
         dataStr = dataStr.replaceAll("\\s+", "");
         
         // The size is 3 bytes per 4 characters of the whitespace-free string, less one per '='.
         // For example, "TWE=" gives 4 / 4 * 3 = 3, then the single '=' case sets (1 - 1) * 3 + 2
         // = 2.
         int       length = dataStr.length() / 4 * 3;
         
         // 변환할 base64 String의 길이에 따라 결과 값 byte배열의 크기 조정
         if(dataStr.charAt(dataStr.length() -2) == '=')
	         length = (dataStr.length() / 4 - 1)*3 +1;
         else if(dataStr.charAt(dataStr.length() -1) == '=')
        	 length = (dataStr.length() / 4 - 1)*3 +2;
         
         byte[]    data = new byte[length];

         int       i = 0;
         int       o = 0;

         // The loop stops before the last four characters even when there is no padding, so the
         // branches below always write the final group, filling the array from its end.
         while (i < (dataStr.length() - 4))
         {
            byte    b1 = decodeTable[dataStr.charAt(i++)];
            byte    b2 = decodeTable[dataStr.charAt(i++)];
            byte    b3 = decodeTable[dataStr.charAt(i++)];
            byte    b4 = decodeTable[dataStr.charAt(i++)];

            // Four 6-bit values become 3 bytes; the byte cast drops bits shifted above bit 7, so
            // (b2 << 4) keeps only b2's low four bits.
            data[o++] = (byte)((b1 << 2) | (b2 >> 4));
            data[o++] = (byte)((b2 << 4) | (b3 >> 2));
            data[o++] = (byte)((b3 << 6) | b4);
         }
         
         // 파라미터 데이터 '=' 문자 유무에 따라 결과 데이터 조정
         if (dataStr.charAt(dataStr.length() - 2) == '=')
        {
            // With two '=' signs only the first two characters of the group carry data, giving one
            // byte.
            byte     b1 = decodeTable[dataStr.charAt(dataStr.length() - 4)];
            byte     b2 = decodeTable[dataStr.charAt(dataStr.length() - 3)];

            data[data.length - 1] = (byte)((b1 << 2) | (b2 >> 4));
        }
        else if (dataStr.charAt(dataStr.length() - 1) == '=')
        {
            // With one '=' sign three characters give two bytes. For example, T=19, W=22, E=4 give
            // (76 | 1) = 77 and (352 | 1) cast to byte = 97, which is "Ma".
            byte    b1 = decodeTable[dataStr.charAt(dataStr.length() - 4)];
            byte    b2 = decodeTable[dataStr.charAt(dataStr.length() - 3)];
            byte    b3 = decodeTable[dataStr.charAt(dataStr.length() - 2)];

            data[data.length - 2] = (byte)((b1 << 2) | (b2 >> 4));
            data[data.length - 1] = (byte)((b2 << 4) | (b3 >> 2));
        }
        else
        {
            // With no padding the last full group fills the final three bytes.
            byte    b1 = decodeTable[dataStr.charAt(dataStr.length() - 4)];
            byte    b2 = decodeTable[dataStr.charAt(dataStr.length() - 3)];
            byte    b3 = decodeTable[dataStr.charAt(dataStr.length() - 2)];
            byte    b4 = decodeTable[dataStr.charAt(dataStr.length() - 1)];

            data[data.length - 3] = (byte)((b1 << 2) | (b2 >> 4));
            data[data.length - 2] = (byte)((b2 << 4) | (b3 >> 2));
            data[data.length - 1] = (byte)((b3 << 6) | b4);
        }

        return data;
      }
   
   /**
    * Wraps encode's bytes in a String decoded with the platform default charset.
    */
   public static String encodeStr( final byte[] data )
   {
       return new String(encode(data));
   }

    /**
     * decode the base 64 encoded input data. It is assumed the input data is valid.
     * @param data input base64 data
     * @return a byte array representing the decoded data.
     */
    public static byte[] decode(final byte[] data) 
    {
        // Same algorithm as the String overload but on raw bytes and without whitespace removal,
        // so the input must hold only alphabet and '=' bytes.
        if (null == data  ||  0 == data.length ) return new byte[0];
        
        //공간크기
        int    length = data.length / 4 * 3;   
        
        // 변환할 base64 String의 길이에 따라 결과 값 byte배열의 크기 조정
        if(data[data.length -2] == '=')
            length = (data.length / 4 - 1)*3 +1;
        else if(data[data.length -1] == '=')
            length = (data.length / 4 - 1)*3 +2;
           
        byte[]  abyte0 = new byte[length];
        int     i = 0, j = 0;
        // As in the String version, the final four bytes are left for the padding branches below.
        while(i < data.length - 4)
        {
            byte    b1 = decodeTable[data[i++]];
            byte    b2 = decodeTable[data[i++]];
            byte    b3 = decodeTable[data[i++]];
            byte    b4 = decodeTable[data[i++]];
            
            abyte0[j++] = (byte)(b1 << 2 | b2 >> 4);
            abyte0[j++] = (byte)(b2 << 4 | b3 >> 2);
            abyte0[j++] = (byte)(b3 << 6 | b4);
        }
        
        if(data[data.length -2] == '=')
        {
            byte     b1 = decodeTable[ data[data.length - 4]];
            byte     b2 = decodeTable[ data[data.length - 3]];
            
            abyte0[abyte0.length - 1] = (byte)((b1 << 2) | (b2 >> 4));
        }
        
        else if(data[data.length -1] == '=')
        {
            byte     b1 = decodeTable[ data[data.length - 4]];
            byte     b2 = decodeTable[ data[data.length - 3]];
            byte     b3 = decodeTable[ data[data.length - 2]];
            
            // Masking with 0xff before the OR leaves the low eight bits kept by the cast
            // unchanged, so this gives the same byte as the String overload.
            abyte0[abyte0.length - 2 ] = (byte)(0xff & (b1 <<2) | ( b2 >> 4));
            abyte0[abyte0.length - 1] = (byte)((b2 << 4) | (b3 >> 2));
            
        }
        
        else
        {
            byte     b1 = decodeTable[ data[data.length - 4]];
            byte     b2 = decodeTable[ data[data.length - 3]];
            byte     b3 = decodeTable[ data[data.length - 2]];
            byte     b4 = decodeTable[ data[data.length - 1]];
            
            abyte0[abyte0.length - 3 ] = (byte)((b1 <<2) | ( b2 >> 4));
            abyte0[abyte0.length - 2] = (byte)((b2 << 4) | (b3 >> 2));
            abyte0[abyte0.length - 1] = (byte)((b3 << 6) | b4);
            
        }
        return abyte0;
        
    }
      
   /**
    * Passes the full encoded text to Strings.insertString with offset 0, len and Strings.NL; that
    * helper decides the resulting layout.
    */
   public static String encodeStr(
        byte[]    data,
        int        len)
    {
        return Strings.insertString(new String(encode(data)), 0, len, Strings.NL);
    }

    /**
     * encode the input data producing a base 64 encoded byte array.
     * @param data 변환할 바이트 배열
     * @return a byte array contain Base64 encoding
     */
    public static byte[] encode(final byte[] data)
    {
        // Null input yields an empty array. An empty array also gives an empty result, because
        // neither the group loop nor the remainder switch writes anything.
        if (null == data )
        {
            return new byte[0];
        }
        
        byte[]    bas = null;
        
        int    i = 0;
        int    j = 0;
        // 3바이트 단위로 나누고 남은 바이트 수
        int    length = data.length % 3;
        
        // The output length is always a multiple of 4: 3n bytes give 4n characters, and a
        // remainder of 1 or 2 adds one padded group. For example, 2 bytes give (0 + 1) * 4 = 4.
        if (length == 0)
            bas = new byte[data.length * 4 / 3];
        else
            bas = new byte[(data.length / 3 + 1) * 4];
        // 3바이트 단위로 처리할 길이
        int    length2 = data.length - length;
        
        int     b0, b1, b2, b3;
        
        // length2 is the largest multiple of 3 not above the input length, so this loop only sees
        // complete groups.
        while (i < length2)
        {
            // Masking with 0xff turns signed bytes into 0..255, so the unsigned shifts below carry
            // no sign bits.
            b0 = data[i++] & 0xff;
            b1 = data[i++] & 0xff;
            b2 = data[i++] & 0xff;

            // Splits 24 bits into four 6-bit indexes: the top 6 of b0, the low 2 of b0 with the
            // top 4 of b1, the low 4 of b1 with the top 2 of b2, and the low 6 of b2.
            bas[j++] = alphabet[(b0 >>> 2) & 0x3f];
            bas[j++] = alphabet[(b0 << 4 | b1 >>> 4) & 0x3f];
            bas[j++] = alphabet[(b1 << 2 | b2 >>> 6) & 0x3f];
            bas[j++] = alphabet[b2 & 0x3f];
        }
        
        // 남은 바이트를 '=' 문자로 채워 인코딩
        switch(length)
        {
        // 1바이트만 남은 경우
        case 1:
            // For one leftover byte, its 8 bits spread over two characters with the low 4 filled
            // by zero bits, followed by two '=' signs.
            b0 = data[ data.length - 1] & 0xff;

            bas[bas.length - 4] = alphabet[(b0 >>> 2) & 0x3f];
            bas[bas.length - 3] = alphabet[(b0 << 4) &0x3f];
            bas[bas.length - 2] = (byte)'=';
            bas[bas.length - 1] = (byte)'=';
            break;
        // 2바이트만 남은 경우
        case 2:
            // Two leftover bytes, for example 77 and 97: 77 >>> 2 = 19 ('T'), (1232 | 6) & 0x3f =
            // 22 ('W'), 388 & 0x3f = 4 ('E'), then one '=', giving "TWE=".
            b0 = data[ data.length - 2] & 0xff;
            b1 = data[ data.length - 1] & 0xff;

            bas[bas.length - 4] = alphabet[(b0 >>> 2) & 0x3f];
            bas[bas.length - 3] = alphabet[(b0 << 4 | b1 >>> 4) & 0x3f];
            bas[bas.length - 2] = alphabet[(b1 << 2) & 0x3f];
            
            bas[bas.length - 1] = (byte)'=';
            break;
        default:
        }

        return bas;
    }

}
