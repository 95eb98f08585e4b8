package zenvetia.core.crypto.asn1;

/**
 * 입력된 바이트 배열을 ASN.1 구조에 맞게 구성하기 위한 클래스
 */

public class Asn1GeneralString extends Asn1Primitive{
//--------------------------------------------------------------------------------------------------
// 생성자
//--------------------------------------------------------------------------------------------------    
    
	/**
	 * 생성자
	 */
    public Asn1GeneralString(){
        super();        
        this.tagNumber = TAG_GENERAL_STRING;
    }

//--------------------------------------------------------------------------------------------------
// 함수
//--------------------------------------------------------------------------------------------------
    
	/**
	 * 화면출력하기 위한 함수
	 * 
	 * @param level 출력시 들여쓰기 탯의 레벨
	 */
	@Override
	public void printTree(int level){
		
        indentLevel = level + 1;
        printIndent();

        System.out.print("GENERAL STRING ");
        System.out.println(new String(content));
	}
	
	/**
	 * 입력의 바이트로부터 객체를 생성하기 위한 함수
	 * 
	 * @param bytes   파상된 바이트 배열
	 * @param indices 태그넘버와 길이
	 * @return 디코딩된 Asn1Object값 
	 * 
	 */
	public static Asn1Object parse(byte[] bytes, int[] indices){
		
		Asn1Primitive object = new Asn1GeneralString();
		object.decodeBody(bytes, indices);
		
		return object;
	}
}
