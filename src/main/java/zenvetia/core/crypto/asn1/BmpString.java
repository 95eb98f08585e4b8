package zenvetia.core.crypto.asn1;

/**
 * BMP 문자열 객체를 나타내기 위한 클래스
 */

public class BmpString extends Asn1Primitive{
//--------------------------------------------------------------------------------------------------
// 생성자
//--------------------------------------------------------------------------------------------------    
    
	/**
	 * 생성자
	 */
    public BmpString(){
        super();
        tagNumber = TAG_BMP_STRING;
    }

//--------------------------------------------------------------------------------------------------
// 함수
//--------------------------------------------------------------------------------------------------    

    /**
     * 들여쓰기를 통해 배열의 값을 출력하기 위한 함수
     * 
     * @param level  들여쓸 탭의 레벨
     */
	@Override
	public void printTree(int level){
    	
        indentLevel = level + 1;
        printIndent();
        System.out.print("BMPSTRING ");
        dumpBytes((byte[])content);
	}

	/**
	 * 바이트 배열로부터 객체를 생성하기 위한 함수
	 * 
	 * @param bytes  파생된 바이트 배열
	 * @param indices 태그 넘버와 길이정보
	 * 
	 * @return 바이트에 대응되는 bmpstring
	 */
    public static Asn1Object parse(byte[] bytes, int[] indices){
        Asn1Primitive object = new BmpString();
        object.decodeBody(bytes, indices);
        return object;
    }
	
    /**
     * 바이트 배열로 된 문자슬을 가져오기 위한 함수
     * 
     * @return 바이트 배열로 된 문자열
     */
	@Override
	public byte[] getContent(){
		
		return content;
	}
}
