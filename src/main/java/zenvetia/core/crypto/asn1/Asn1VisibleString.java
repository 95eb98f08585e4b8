/*
 * Decodes a universal tag-26 element into raw content octets, which printTree prints as text after
 * its label.
 */
package zenvetia.core.crypto.asn1;

public class Asn1VisibleString extends Asn1Primitive {
  public Asn1VisibleString() {
    super();
    tagNumber = 26;
  }//end constructor

  public static Asn1Object parse( byte[] data, int[] index ) {
    Asn1Object obj = new Asn1VisibleString();
    obj.decodeBody( data, index );
    return obj;
  }//end parse

  @Override
  public void printTree( int indent ) {
    indentLevel = indent + 1;
    printIndent();
    System.out.print("VISIBLE STRING ");
    System.out.println( new String( this.getContent() ) );
  }//end printTree
}
