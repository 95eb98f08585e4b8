/*
 * Decodes a universal tag-23 element into raw content octets; printTree shows them as text without
 * interpreting them as a date.
 */
package zenvetia.core.crypto.asn1;

public class Asn1UtcTime extends Asn1Primitive {
  public Asn1UtcTime() {
    super();
    tagNumber = 23;
  }//end constructor

  public static Asn1Object parse( byte[] data, int[] index ) {
    Asn1Object obj = new Asn1UtcTime();
    obj.decodeBody( data, index );
    return obj;
  }//end parse

  @Override
  public void printTree( int indent ) {
    indentLevel = indent + 1;
    printIndent();
    System.out.print("UTC TIME ");
    System.out.println( new String( this.getContent() ) );
  }//end printTree
}
