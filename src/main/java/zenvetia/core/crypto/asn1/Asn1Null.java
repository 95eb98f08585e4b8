package zenvetia.core.crypto.asn1;

/**
 * ASN.1 NULL 을 나타내기 위한 클래스
 */

public class Asn1Null extends Asn1Primitive{
	
//--------------------------------------------------------------------------------------------------
// 생성자
//--------------------------------------------------------------------------------------------------    
	
	/**
	 * 생성자
	 */
    public Asn1Null(){
        super();
        this.tagNumber = TAG_NULL;
        content = new byte[0];
    }

//--------------------------------------------------------------------------------------------------
// 함수
//--------------------------------------------------------------------------------------------------
    /**
     * 들여쓰기 출력하기 위한 함수
     * 
     * @param level 들여쓰기 레벨
     */
	@Override
	public void printTree(int level){
        indentLevel = level + 1;
        printIndent();

        System.out.println("NULL");
	}

	/**
	 * 파생이 되었을때, 바이트 파생의 시작과 끝을 알게하기 위한 함수
	 * 
	 * @param bytes  파상된 바이트 배열
	 * @param indices 태그넘버와 길이정보
	 * 
	 * @return 객체로 생성된 Asn1Object
	 */
	public static Asn1Object parse(byte[] bytes, int[] indices){
		
        Asn1Primitive object = new Asn1Null();
        object.decodeBody(bytes, indices);        
		
        return object;
	}
	
}
