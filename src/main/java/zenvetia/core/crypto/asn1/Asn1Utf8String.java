/*
 * Decodes a universal tag-12 element into raw octets; printTree turns them into text with the
 * platform default charset, not explicitly as UTF-8.
 */
package zenvetia.core.crypto.asn1;

public class Asn1Utf8String extends Asn1Primitive {
  public Asn1Utf8String() {
    super();
    tagNumber = 12;
  }//end constructor

  public static Asn1Object parse( byte[] in, int[] src ) {
    Asn1Object obj = new Asn1Utf8String();
    obj.decodeBody( in, src );
    return obj;
  }//end parse

  @Override
  public void printTree( int indent ) {
    indentLevel = indent + 1;
    printIndent();
    System.out.print("UTF8 STRING ");
    System.out.println( new String( this.getContent() ) );
  }//end printTree
}
