/*
 * Decodes one ASN.1 element whose identifier byte is at data[index[0]]. parse splits that byte
 * into a class and a number. It hands universal tags to the matching type's own parse, and keeps
 * context-specific elements as raw content in a plain Asn1Primitive. Failures record a message and
 * code in two static fields and set a ZenveTia status. The copied content octets then serve
 * printing, encoding and getContent.
 */
package zenvetia.core.crypto.asn1;

import zenvetia.core.provider.ZenveTia;

public class Asn1Primitive extends Asn1Object {
  /**
   * Static, so one pair is shared by every parse call in the process; each failure in parse
   * overwrites both, and nothing shown clears them after a success.
   */
  public static String errorMessage2="";//리턴메세지 2
  public static String errorCode2="";//리턴코드 2
  /**
   * Raw content octets copied out by decodeBody; stays null if the length could not be parsed.
   */
  public byte[] content;//atrribute
  public Asn1Primitive(){
  }
  /**
   * index[0] must point at the identifier byte, and the same array is passed on to the chosen
   * parser or to decodeBody; parse declares no throws clause yet throws Asn1Exception, so that
   * exception type is unchecked.
   */
  public static Asn1Object parse( byte[] data, int[] index) {
    byte tagNumber, tagClass;

    byte identifier = data[index[0]];
    // 0xC0 keeps the two class bits and 0x1F the low five number bits; bit 0x20 is in neither
    // mask, so 0x04 and 0x24 both give class 0 and number 4, while 0x81 gives class 0x80 and
    // number 1.
    tagClass = (byte)( identifier & 0xC0 );
    tagNumber = (byte)( identifier & 0x1F );

    if (tagClass == 0x00) {
      switch( tagNumber ) {
        case 1:    //BOOLEAN
        // Every universal case follows this pattern: on Asn1Exception it sets the shared error
        // fields and status Status_0005, then throws a new Asn1Exception without the original
        // message; finally runs after that catch too, so Status_0002 is the last status set on
        // success and on failure.
        try {
        return Asn1Boolean.parse( data, index );
      } catch (Asn1Exception ex6) {
        errorMessage2 = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
        errorCode2 = "Error_0011";
        ZenveTia.setStatus("Status_0005");
        throw new Asn1Exception();
      }        finally{
        ZenveTia.setStatus("Status_0002");
      }
      case 2:    //INTEGER
        try {
        return Asn1Integer.parse( data, index );
      } catch (Asn1Exception ex5) {
        errorMessage2 = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
        errorCode2 = "Error_0011";
        ZenveTia.setStatus("Status_0005");
        throw new Asn1Exception();
      }        finally{
        ZenveTia.setStatus("Status_0002");
      }
      case 3:    //BIT STRING
        try {
        return BitString.parse( data, index );
      } catch (Asn1Exception ex4) {
        errorMessage2 = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
        errorCode2 = "Error_0011";
        ZenveTia.setStatus("Status_0005");
        throw new Asn1Exception();
      }        finally{
        ZenveTia.setStatus("Status_0002");
      }
      case 4:    //OCTET STRING
       try {
        return Asn1OctetString.parse( data, index );
      } catch (Asn1Exception ex3) {
        errorMessage2 = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
        errorCode2 = "Error_0011";
        ZenveTia.setStatus("Status_0005");
        throw new Asn1Exception();
      }        finally{
        ZenveTia.setStatus("Status_0002");
      }
      case 5:    //NULL
        try {
        return Asn1Null.parse( data, index );
      } catch (Asn1Exception ex2) {
        errorMessage2 = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
        errorCode2 = "Error_0011";
        ZenveTia.setStatus("Status_0005");
        throw new Asn1Exception();
      }        finally{
        ZenveTia.setStatus("Status_0002");
      }
      case 6:    //OBJECT IDENTIFIER
        try {
        return Asn1ObjectIdentifier.parse( data, index );
      } catch (Asn1Exception ex1) {
        errorMessage2 = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
        errorCode2 = "Error_0011";
        ZenveTia.setStatus("Status_0005");
        throw new Asn1Exception();
      }        finally{
        ZenveTia.setStatus("Status_0002");
      }
      case 10:    //ENUMERATED
        try {
        return Asn1Enumerated.parse( data, index );
      } catch (Asn1Exception ex) {
        errorMessage2 = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
        errorCode2 = "Error_0011";
        ZenveTia.setStatus("Status_0005");
        throw new Asn1Exception();
      }        finally{
        ZenveTia.setStatus("Status_0002");
      }
      case 12:    //UTF8String
        try {
        return Asn1Utf8String.parse( data, index );
      } catch (Asn1Exception ex8) {
        errorMessage2 = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
        errorCode2 = "Error_0011";
        ZenveTia.setStatus("Status_0005");
        throw new Asn1Exception();
      }        finally{
        ZenveTia.setStatus("Status_0002");
      }
      case 19:    //PrintableString
        try {
        return Asn1PrintableString.parse( data, index );
      } catch (Asn1Exception ex9) {
        errorMessage2 = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
        errorCode2 = "Error_0011";
        ZenveTia.setStatus("Status_0005");
        throw new Asn1Exception();
      }        finally{
        ZenveTia.setStatus("Status_0002");
      }
      case 20:    //T61String
        try {
        return Asn1T61String.parse( data, index );
      } catch (Asn1Exception ex10) {
        errorMessage2 = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
        errorCode2 = "Error_0011";
        ZenveTia.setStatus("Status_0005");
        throw new Asn1Exception();
      }        finally{
        ZenveTia.setStatus("Status_0002");
      }
      case 22:    //IA5String
        try {
        return Asn1Ia5String.parse( data, index);
      } catch (Asn1Exception ex7) {
        errorMessage2 = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
        errorCode2 = "Error_0011";
        ZenveTia.setStatus("Status_0005");
        throw new Asn1Exception();
      }        finally{
        ZenveTia.setStatus("Status_0002");
      }
      case 23:    //UTCTime
        try {
        return Asn1UtcTime.parse( data, index);
      } catch (Asn1Exception ex) {
        errorMessage2 = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
        errorCode2 = "Error_0011";
        ZenveTia.setStatus("Status_0005");
        throw new Asn1Exception();
      }        finally{
        ZenveTia.setStatus("Status_0002");
      }
      case 24:    //GeneralizedTime
        try {
        return Asn1GeneralizedTime.parse( data, index);
      } catch (Asn1Exception ex) {
        errorMessage2 = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
        errorCode2 = "Error_0011";
        ZenveTia.setStatus("Status_0005");
        throw new Asn1Exception();
      }        finally{
        ZenveTia.setStatus("Status_0002");
      }
      case 26:    //VisibleString
        try {
        return Asn1VisibleString.parse( data, index);
      } catch (Asn1Exception ex) {
        errorMessage2 = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
        errorCode2 = "Error_0011";
        ZenveTia.setStatus("Status_0005");
        throw new Asn1Exception();
      }        finally{
        ZenveTia.setStatus("Status_0002");
      }
      case 27:    //GeneralString
        try {
        return Asn1GeneralString.parse( data, index);
      } catch (Asn1Exception ex) {
        errorMessage2 = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
        errorCode2 = "Error_0011";
        ZenveTia.setStatus("Status_0005");
        throw new Asn1Exception();
      }        finally{
        ZenveTia.setStatus("Status_0002");
      }
      case 30:    //BMPString
        try {
        return BmpString.parse( data, index);
      } catch (Asn1Exception ex) {
        errorMessage2 = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
        errorCode2 = "Error_0011";
        ZenveTia.setStatus("Status_0005");
        throw new Asn1Exception();
      }        finally{
        ZenveTia.setStatus("Status_0002");
      }
      // Universal numbers with no case, such as 16, 17 or 31, land here; the exception thrown in
      // the try is caught and replaced by one with the same message.
      default :
        try {
        errorMessage2 = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
        errorCode2 = "Error_0011";
        ZenveTia.setStatus("Status_0005");
        throw new Asn1Exception("Unknown universal tag " + tagNumber);
      } catch (Asn1Exception ex1) {
        throw new Asn1Exception("Unknown universal tag " + tagNumber);
      }        finally{
        ZenveTia.setStatus("Status_0002");
      }
      }
    }
    // Context-specific identifiers, 0x80 to 0xBF, are not decoded further: the body is copied as
    // raw bytes and only the class and number are recorded.
    if (tagClass == (byte)0x80) {
        // IMPLICIT TAG value, return raw data with tag value
      Asn1Object primitive = new Asn1Primitive();
      primitive.decodeBody( data, index );
      primitive.tagClass = tagClass;
      primitive.tagNumber = tagNumber;
      return primitive;
    }
    // Application (0x40) and private (0xC0) class identifiers reach this throw, which sets neither
    // the error fields nor the status.
    throw new Asn1Exception("unknown tag " + tagNumber );
  }//end parse

  @Override
  public void printTree( int indent ) {
    // indentLevel is set first because printIndent and dumpBytes both read it; content is shown as
    // hex, not text.
    indentLevel = indent + 1;
    printIndent();
    System.out.print("IMPLICIT ");
    dumpBytes( content );
  }//end printTree

  @Override
  public void writeTag( byte[] out ) {
    // Writes a single identifier byte, e.g. class 0x80 with number 1 gives 0x81; out needs at
    // least one element.
    out[0] = (byte) (tagClass | tagNumber);
  }//end writeTag

  /**
   * Turns one byte into two lowercase hex digits, e.g. (byte)0xA5 gives "a5".
   */
  public static final String toHex (byte b) {
    char cc[] = new char[2];

    int digit;
    // Masking after the shift removes sign extension: (byte)0xA5 is -91, -91 >> 4 is -6, and -6 &
    // 0x0f is 10.
    digit =  (b >> 4) & 0x0f;
    // Digits above 9 get 0x57, so 10 becomes 0x61 'a'; others get 0x30, so 5 becomes '5'.
    digit += (digit > 9) ? 0x57 : 0x30;
    cc[0] = (char) digit;

    digit = b & 0x0f;
    digit += (digit > 9) ? 0x57 : 0x30;
    cc[1] = (char) digit;

    return new String(cc);

  }//end toHex

  /**
   * Returns the field itself, not a copy, so changes by the caller alter this object and what
   * encodeContent returns.
   */
  public byte[] getContent() {
    return content;
  }//end getContent

  public void dumpBytes( byte[] bytes ) {
    StringBuffer sb = new StringBuffer ();

    if (bytes != null) {
      for (int i = 0; i < bytes.length ; i++) {
        // Every 32nd byte starts a new line indented by indentLevel tabs, so the first byte also
        // gets a leading line break; 40 bytes print as lines of 32 and 8.
        if ((i % 32) == 0) {
          sb.append("\n ");
          for (int j = 0; j < indentLevel; j++) {
            sb.append("\t");
          }
        }
         sb.append(toHex (bytes[i]) + " ");
      }
    }
    // For null or empty input the buffer stays empty and only a line break is printed.
    System.out.println (sb.toString ());
  }//end dumpBytes

  @Override
  public void decodeBody( byte[] data, int[] index ) {
    int start = Asn1Object.parseLength( data, index );// content start offset, negative on failure; index[1] is the end
    // On a negative start content is left as it was (null for an object fresh from parse), so
    // getContent and encodeContent then return null.
    if (start < 0) return;

    // Length is end minus start: if parseLength returns 2 and leaves index[1] at 5, content is the
    // 3 bytes data[2] to data[4].
    content = new byte[index[1] - start];

    System.arraycopy( data, start, content, 0, content.length );
  }//end decodeBody

  @Override
  public byte[] encodeContent() {
    return content;
  }//end encodeContent
}//end class Asn1Primitive
