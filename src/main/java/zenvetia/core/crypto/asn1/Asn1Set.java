/*
 * Creates a tag-17 node labelled SET and fills it through the inherited decodeBody.
 */
package zenvetia.core.crypto.asn1;

public class Asn1Set extends Asn1Constructed {
  public Asn1Set(){
    tagNumber = 17;
    label = "SET";
  }
  public static Asn1Object parse( byte[] data, int[] index ) {
    Asn1Object obj;

    obj = new Asn1Set();
    obj.decodeBody( data, index );

    return obj;
  }
}
