package zenvetia.core.crypto.asn1;

/**
 * Generalized Time 객체를 나타내기 위한 클래스
 */

public class Asn1GeneralizedTime extends Asn1Primitive{
//--------------------------------------------------------------------------------------------------
// 생성자
//--------------------------------------------------------------------------------------------------    
    
	/**
	 * 생성자
	 */
	public Asn1GeneralizedTime(){
    	
        super();
        this.tagNumber = TAG_GENERALIZED_TIME;
    }

//--------------------------------------------------------------------------------------------------
// 함수
//--------------------------------------------------------------------------------------------------
    
	/**
	 * 들여쓰기를 통해 객체를 출력
	 * 
	 * @param  level	들여쓰기 레벨
	 */
    @Override
    public void printTree(int level){

    	indentLevel = level + 1;
        printIndent();
        System.out.print("GENERALIZED TIME ");
        System.out.println(new String(content));
    }

    /**
     * 들어온 바이트 배열로부터 객체를 생성하는 함수
     * @param bytes     파상된 바이트 배열
     * @param indices   파상시킬 위치 정보 배열	
     * 
     * @return 디코딩된 Asn1Object값
     */
    public static Asn1Object parse(byte[] bytes, int[] indices){
        Asn1Primitive object = new Asn1GeneralizedTime();
        object.decodeBody(bytes, indices);
        return object;
    }
}
