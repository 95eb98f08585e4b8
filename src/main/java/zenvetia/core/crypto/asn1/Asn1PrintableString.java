/*
 * Decodes a universal tag-19 element by copying its content octets through the inherited
 * decodeBody, and prints them as text in the tree dump.
 */
package zenvetia.core.crypto.asn1;

public class Asn1PrintableString extends Asn1Primitive {
  public Asn1PrintableString() {
    super();
    tagNumber = 19;
  }//end constructor

  public static Asn1Object parse( byte[] data, int[] index ) {
    Asn1Object obj = new Asn1PrintableString();
    obj.decodeBody( data, index );
    return obj;
  }//end parse

  @Override
  public void printTree( int indent ) {
    indentLevel = indent + 1;
    printIndent();
    System.out.print("PRINTABLE STRING ");
    System.out.println( new String( this.getContent() ) );
  }//end printTree
}
