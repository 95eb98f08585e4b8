package zenvetia.core.crypto.asn1;

/**
 * IA5 문자열 객체를 나타내기 위한 클래스
 */

public class Asn1Ia5String extends Asn1Primitive{
//--------------------------------------------------------------------------------------------------
// 생성자
//--------------------------------------------------------------------------------------------------    
    
	/**
	 * 생성자
	 */
    public Asn1Ia5String(){
        super();
        this.tagNumber = TAG_IA5_STRING;
    }

//--------------------------------------------------------------------------------------------------
// 함수
//--------------------------------------------------------------------------------------------------
    
    /**
     * 화면 출력하기 위한 함수
     * 
     * @param level  출력을 위한 들어스기 레벨
     */
	@Override
	public void printTree(int level){

        indentLevel = level + 1;
        printIndent();
        System.out.print("IA5 STRING ");
        System.out.println(new String(content));
	}

	/**
	 * 파상된 바이트 배열로부터 객체를 생성하기 위한 함수
	 * 
	 * @param bytes       파상된 바이트 배열
	 * @param indices 태그 넘버와 객체 길이
	 * 
	 * @return 디코딩된 객체
	 */
    public static Asn1Object parse(byte[] bytes, int[] indices){

        Asn1Primitive object = new Asn1Ia5String();
        object.decodeBody(bytes, indices);
        return object;
    }
}
