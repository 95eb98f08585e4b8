package zenvetia.core.crypto.asn1;

import java.math.BigInteger;

/**
 * 입력된 바이트 배열을 ASN.1 구조에 맞게 구성하기 위한 클래스
 */

public class Asn1Integer extends Asn1Primitive{
//--------------------------------------------------------------------------------------------------
// 생성자
//--------------------------------------------------------------------------------------------------    
    
	/**
	 * 생성자
	 */
    public Asn1Integer(){
        super();
        this.tagNumber = TAG_INTEGER;
    }

    /**
     * 바이트 배열로부터 객체를 생성하는 함수
     */
    public static Asn1Object parse(byte[] bytes, int[] indices){
        Asn1Primitive object = new Asn1Integer();
        object.decodeBody(bytes, indices);
        return object;
    }    
    
	/**
	 * 정수로 된 정보를 객체로 만들기 위한 생성자
	 * 
	 * @param v        표현시킬 정수 값
	 */
    public Asn1Integer(int v){
    	
        super();
        this.tagNumber = TAG_INTEGER;
        content = BigInteger.valueOf(v).toByteArray();
    }

    /**
     * 들여쓰기를 통해 객체를 출력하는 함수
     * 
     * @param level     들여쓰기레벨
     */
	@Override
	public void printTree(int level){
		
        indentLevel = level + 1;
        printIndent();
        System.out.print("INTEGER ");
        dumpBytes(new BigInteger(content).toByteArray());
	}

	/**
	 * 대용량 정수로 된 정수를 객오로 만들기 위한 생성자
	 * 
	 * @param v  표현시킬 큰 정수 
	 */
    public Asn1Integer(BigInteger v){
    	
        super();
        this.tagNumber = TAG_INTEGER;
        content = v.toByteArray();
    }

	/**
	 * 기호화되어 있는 큰정수를 BigInteger 형태로 가져오기 위한 함수
	 * 
	 * @return 가지고 있는 큰정수
	 */
    public BigInteger getValue(){
    	
        return new BigInteger(content);
    }
}
