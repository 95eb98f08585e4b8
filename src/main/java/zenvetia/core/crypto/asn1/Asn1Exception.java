package zenvetia.core.crypto.asn1;

/**
 * ASN.1 Exception 을 위한 클래스
 */

public class Asn1Exception extends RuntimeException{
//--------------------------------------------------------------------------------------------------
// 생성자
//--------------------------------------------------------------------------------------------------    

	/**
	 * 생성자
	 */
	public Asn1Exception(){
    }

	/**
	 * 생성자
	 * 
	 * @param str  발생한 에러에 대한 메시지
	 */
	public Asn1Exception(String str){
    	super(str);
    }
}
