/*
 * Decodes a universal tag-20 element into raw content octets, which the tree dump prints decoded
 * with the platform default charset.
 */
package zenvetia.core.crypto.asn1;

public class Asn1T61String extends Asn1Primitive {
  public Asn1T61String() {
    super();
    tagNumber = 20;
  }//end constructor

  public static Asn1Object parse( byte[] data, int[] index ) {
    Asn1Object obj = new Asn1T61String();
    obj.decodeBody( data, index );
    return obj;
  }//end parse

  @Override
  public void printTree( int indent ) {
    indentLevel = indent + 1;
    printIndent();
    System.out.print("T61 STRING ");
    System.out.println( new String( this.getContent() ) );
  }//end printTree
}
