package zenvetia.core.crypto.asn1;

/**
 * ASN.1 OCTET STRING 객체를 위한 클래스
 */

public class Asn1OctetString extends Asn1Primitive{
//--------------------------------------------------------------------------------------------------
// 생성자
//--------------------------------------------------------------------------------------------------    
    
	/**
	 * 생성자
	 */
    public Asn1OctetString(){
        super();
        this.tagNumber = TAG_OCTET_STRING;
    }

    /**
     * 바이트 배열로부터 객체를 생성하는 함수
     */
    public static Asn1Object parse(byte[] bytes, int[] indices){
        Asn1Primitive object = new Asn1OctetString();
        object.decodeBody(bytes, indices);
        return object;
    }
    
	/**
	 * 들어온 바이트 배열의 정보로 부터 객체를 생성할 생성자
	 * 
	 * @param data       코딩할 바이트 배열
	 */
    public Asn1OctetString(byte[] data){
        super();
        this.tagNumber = TAG_OCTET_STRING;
        content = data;
    }

    /** 
     * 들여쓰기를 통해 객체를 출력하기 위한 함수
     * 
     * @param level 들여쓰기 레벨
     */
	@Override
	public void printTree(int level){
		
        indentLevel = level + 1;
        printIndent();
        System.out.print("OCTET STRING ");
        dumpBytes(content);        
	}

	/**
	 * 바이트로 파상된 문자열을 가져오기 위한 함수
	 * 
	 * @return 바이트로 된 문자열
	 */
	public byte[] getOctets(){
		
        return content;
	}
}
