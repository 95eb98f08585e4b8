package zenvetia.core.crypto.asn1;

import java.math.BigInteger;

/**
 * 입력된 바이트 배열을 ASN.1 구조에 맞게 구성하기 위한 클래스
 */
public class Asn1Enumerated extends Asn1Primitive{
//--------------------------------------------------------------------------------------------------
// 생성자
//--------------------------------------------------------------------------------------------------    
    
	/**
	 * 생성자
	 */
	public Asn1Enumerated(){
        super();
        tagNumber = TAG_ENUMERATED;
    }
//--------------------------------------------------------------------------------------------------
// 함수
//--------------------------------------------------------------------------------------------------

	/**
	 * 들여쓰기를 통해 개체를 화면에 출력하기 위한 함수
	 * 
	 * @param  level 들여쓰기 레벨
	 */
    @Override
    public void printTree(int level){

    	indentLevel = level + 1;
        printIndent();

        System.out.print("ENUMERATED ");
        System.out.println(new BigInteger(content).toString(16));
    }

    /**
     * 바이트 배열로 파상된 값으로 부터 객체를 생성하는 함수
     * @param bytes     파상된 바이트 배열
     * @param indices   파상시킬 위치 정보 배열	
     * @return Asn1Object
     */
    public static Asn1Object parse(byte[] bytes, int[] indices){
        Asn1Primitive object = new Asn1Enumerated();
        object.decodeBody(bytes, indices);
        return object;
    }
}
