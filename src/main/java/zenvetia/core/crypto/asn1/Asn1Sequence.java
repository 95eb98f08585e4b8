/*
 * Creates a tag-16 node labelled SEQUENCE and reads its body from data at index through the
 * inherited decodeBody.
 */
package zenvetia.core.crypto.asn1;

public class Asn1Sequence extends Asn1Constructed {

  public Asn1Sequence(){
    super();

    tagNumber = 16
    ;
    label = "SEQUENCE";
  }
  public static Asn1Object parse(byte[] data, int[] index) throws Asn1Exception{
    Asn1Object obj;

   obj = new Asn1Sequence();
    obj.decodeBody( data, index );

    return obj;
  }

}
