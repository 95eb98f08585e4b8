package zenvetia.core.crypto.asn1;

/**
 * 입력된 바이트 배열을 ASN.1 구조에 맞게 구성하기 위한 클래스
 */
public class Asn1Boolean extends Asn1Primitive{
//--------------------------------------------------------------------------------------------------
// 생성자
//--------------------------------------------------------------------------------------------------    
    
	/**
	 * 생성자
	 */
	public Asn1Boolean(){
    	
        super();
        this.tagNumber = TAG_BOOLEAN;
    }

//--------------------------------------------------------------------------------------------------
// 함수
//--------------------------------------------------------------------------------------------------    
	/**
	 * 들여쓰기를 통해 객체를 출력하는 함수
	 * 
	 * @param level  Tab 레벨 들여쓰기
	 */
	@Override
	public void printTree(int level){
		
		indentLevel = level + 1;
        printIndent();
		
        System.out.print("BOOLEAN ");
        System.out.println(content[0] != 0x00?"TRUE":"FALSE");
	}

	/**
	 * parsing된 바이트 배열로부터 객체를 생성하기 위한 함수
	 * 
	 * @param 파상된 바이트 배열
	 * @param indices 태그넘버와 객체 길이를 지정하기 위한 배열
	 * 
	 * @return ASN.1 객체
	 */
	public static Asn1Object parse(byte[] bytes, int[] indices){
		
		Asn1Primitive object = new Asn1Boolean();
		object.decodeBody(bytes, indices);
        
		return object;
	}
	
}
