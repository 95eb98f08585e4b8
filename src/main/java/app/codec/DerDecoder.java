package app.codec;

import codec.strings.Asn1Base;
import codec.strings.OctetsHolder;

public abstract class DerDecoder {


    /**
     * DER 바이트 배열을 입력받아 <code>OctetsHolder</code> 객체를 파싱하고, 그 내용을 다시 파싱해서 반환한다.
     *
     * @param encoding <code>OctetsHolder</code> 객체의 <code>DER</code> Encoding
     * @return <code>DER</code>로 부터 복원된 Asn1Base 객체
     */
    public static Asn1Base decode(byte[] encoding) {
        // The outer DER must be an OctetsHolder, or the cast throws ClassCastException; its octets
        // must themselves be DER.
        Asn1Base object = Asn1Base.parse(encoding);

        return Asn1Base.parse(((OctetsHolder)object).getOctets());
    }



}
