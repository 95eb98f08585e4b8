package com.zenbevex.fido.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 바이트 배열을 16진법으로 변환하는데 사용된다.
 */
public class Hex 
{
    /**
     * One shared translator, used by the byte-array overloads.
     */
    private static HexTranslator translator = new HexTranslator();
    
    /**
     * 16진법으로 표시된 문자열을 바이트로 변환한다.
     * <hr>
     * 예제 : <br>
     * <CODE>byte[] result = Hex.decode("010000000000000000");</code>
     * @param dataStr 16진법으로 표시된 문자열
     * @return 실제 값
     */
    public static byte[] decode( String dataStr )
    {
        byte[] bs = null;
        if(dataStr == null) return null;
       
        // Odd-length input gets a leading '0', e.g. "abc" becomes "0abc" and decodes to 0x0a,
        // 0xbc.
        if( (dataStr.length()%2) == 1 )
            dataStr ="0" + dataStr;
        
        bs = new byte[dataStr.length()/2];
        
        // Lowercasing first sends 'A' to 'F' down the letter branch below; characters below 'a'
        // are taken as digits.
        dataStr = dataStr.toLowerCase();
        
        for(int i=0; i<dataStr.length(); i+=2)
        {
            int b1 = dataStr.charAt(i);
            int b2 = dataStr.charAt(i+1);

            if(b1 < 97)
            {
                b1 = b1 - 48;
                bs[i/2] = (byte)(b1 << 4);
            }
            else
            {
                b1 = b1 - 97 + 10;
                bs[i/2] = (byte)(b1 << 4);
            }

            if(b2 < 97)
            {
                b2 = b2 - 48;
                // The high nibble's low four bits are zero here, so adding the low nibble matches
                // OR-ing it in.
                bs[i/2] = (byte)(bs[i/2] + (byte)b2);
            }
            else
            {
                b2 = b2 - 97 + 10;
                bs[i/2] = (byte)(bs[i/2] + (byte)b2);
            }
        }
        return bs;
    }
    
    /**
     * 바이트 배열의 값을 16진법으로 변환한다.
     * <hr>
     * 예제 : <br>
     * <CODE>byte[] hex = Hex.encode( result );</code>
     * @param bas 실제 값이 들어있는 바이트 배열
     * @return 16진법으로 변환된 바이트 배열
     */
    public static byte[] encode( final byte[] bas ) 
    {
        // Null in gives null out, unlike Base64.encode, which returns an empty array.
        if(bas == null) return null;
        return encode(bas, 0, bas.length);
    }

    /**
     * 바이트 배열의 값을 16진법 문자열로 변환한다.
     * <hr>
     * 예제 : <br>
     * <CODE>String hex = Hex.encodeStr( result );</code>
     * @param bas 실제 값이 들어있는 바이트 배열
     * @return 16진법으로 변환된 문자열
     */
     public static String encodeStr( final byte[] bas )
    {
        if( bas == null )
        {
            return null;
        }
        return new String(  encode(bas, 0, bas.length));
    }
     
    /**
     * 16진법으로 표시된 문자열을 바이트로 변환한다.
     * <hr>
     * 예제 : <br>
     * <CODE>byte[] result = Hex.decode("010000000000000000".getBytes());</code>
     * @param bas 16진법으로 표시된 바이트 배열
     * @return 실제 값
     */
    public static byte[] decode( final byte[] bas )
    {
        if( null == bas)
            return null;
        
        // Unlike the String overload, this neither pads nor lowercases; for odd lengths the last
        // character is dropped, since the output is length/2.
        byte[] out = new byte[bas.length/2];
        translator.decode(bas, 0,  bas.length, out, 0 );
        return out;
    }
    
    /**
     * 바이트 배열의 지정한 구간을 16진법으로 변환한다.
     * <hr>
     * 예제 : <br>
     * <CODE>byte[] hex = Hex.encode( result, 0, result.length );</code>
     * @param bas 실제 값이 들어있는 바이트 배열
     * @return 16진법으로 변환된 바이트 배열
     */
    public static byte[] encode( final byte[] bas, int off, int len)
    {
        if(null == bas) 
            return null;
        
        // Two hex characters per input byte, so len bytes from off give len*2 characters.
        byte[] out = new byte[len*2];
        
        translator.encode(       bas, off, len, out, 0);
        return out;
    }
    
    /**
     * 바이트 배열의 지정한 구간을 16진법 문자열로 변환한다.
     * <hr>
     * 예제 : <br>
     * <CODE>String hex = Hex.encodeStr( result, 0, result.length );</code>
     * @param bas 실제 값이 들어있는 바이트 배열
     * @return 16진법으로 변환된 문자열
     */
    public static String encodeStr( final byte[] bas, int off, int len )
    {
        if( null == bas )
        {
            return null;
        }
        return new String(Hex.encode(bas, off, len));
    }


    /**
     * 바이트 배열의 값을 16진법으로 출력한다.
     * <hr>
     * 예제 : <br>
     * <CODE>Hex.output( result );</code>
     * @param bas 실제 값이 들어있는 바이트 배열
     */

    public static void output( final byte[] bas ) 
    {
        if( null == bas) {
            System.out.println("array parameter is null");
            return;
        }
        
        byte[] out = new byte[bas.length*2];
        
        translator.encode(       bas, 0,  bas.length, out, 0 );
        
        String str = new String( out );
        
        // The index counts hex characters, so every 32 characters, that is 16 bytes, start a new
        // printed line.
        for( int i=0; i<out.length; i+=2 )
        {
            if( ( i%32 ) == 0 ) 
                System.out.print("Ox ");
            
            System.out.print( str.charAt( i ));
            System.out.print( str.charAt( i+1 ) + " ");
                
            if( ( i%32 ) == 30 ) 
                System.out.println();
        }
        System.out.println();
    }
    
    /**
     * 해당 디렉토리에서 파일을 읽어와서 <br>
     * 바이트 배열 타입으로 리턴한다.
     * <hr>
     * 예제 : <br>
     * <CODE>byte[] result = Hex.readHexFile("a.txt");</code>
     * @param file 16진법으로 인코드된 문서 이름
     * @return 16진법으로 인코드된 문서를 푼 바이트 배열
     */ 
     public static byte[] readHexFile( String file ) throws IOException {
         // Lines are joined with spaces removed; other whitespace is kept and goes to
         // decode(String), which also pads an odd total with a leading '0'.
         String sHash = new String();
         BufferedReader br = null;
         FileInputStream fs = null;
         try {
             fs = new FileInputStream(file);
             // The reader uses the platform default charset.
             br = new BufferedReader(new InputStreamReader(fs));
             String line = null;
             while ((line = br.readLine()) != null) {
                 String temp = new String();
                 for (int i = 0; i < line.length(); i++) {
                     if (line.charAt(i) == ' ')
                         continue;
                     else
                         temp += line.charAt(i);
                 }
                 sHash += temp;
             }
         } catch (IOException e) {
             throw e;
         } finally {
             try {
                 if (br != null)
                     br.close();
             } catch (IOException e) {
             }
             try {
                 if (fs != null)
                     fs.close();
             } catch (IOException e) {
             }
         }
         return Hex.decode(sHash);
     }

}
