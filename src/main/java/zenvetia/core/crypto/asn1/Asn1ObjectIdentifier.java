package zenvetia.core.crypto.asn1;

import java.util.StringTokenizer;

/**
 * ASN.1 OBJECT IDENTIFIER 를 나타내기 위한 클래스
 */

public class Asn1ObjectIdentifier extends Asn1Primitive{
//--------------------------------------------------------------------------------------------------
// 생성자
//--------------------------------------------------------------------------------------------------
    
    /**
     * 생성자.
     */
    public Asn1ObjectIdentifier(){
        super();
        this.tagNumber = TAG_OBJECT_IDENTIFIER;
    }
    
    /**
     * 바이트 배열로부터 객체를 생성하는 함수
     */
    public static Asn1Object parse(byte[] bytes, int[] indices){
        Asn1Primitive object = new Asn1ObjectIdentifier();
        object.decodeBody(bytes, indices);
        return object;
    }

	/**
	 * 점으로 구분된 OID 문자열로 객체를 생성하는 함수
	 * 
	 * @param oid OID 문자열(점으로 분리된)
	 */
    public Asn1ObjectIdentifier(String oid){
    	
        super();
        this.tagNumber = TAG_OBJECT_IDENTIFIER;
        content = encodeOid(oid);
    }

    /**
     * 들여 쓰기를 통해 객체를 출력하는 함수
     * 
     * @param level 들여쓰아기 레벨
     */
    @Override
    public void printTree(int level){
        
    	indentLevel = level + 1;
        printIndent();

        System.out.print("OBJECT IDENTIFIER ");
        System.out.println(toDottedString());
    }
    /**
     * 점으로 분리된 OID 문자열을 DER 인코딩 하는 함수
     * 
     * @param oid  OID 문자열
     * @return 인코딩된 바이트 오브젝트 식별자
     */
    public static final byte[] encodeOid(String oid){
    	
        int i;
        StringTokenizer st = new StringTokenizer(oid, ".", false);
        int tokenCount = st.countTokens();
        int[] num = new int[tokenCount];
        for(i = 0; i < tokenCount; i++){
            num[i] = Integer.parseInt(st.nextToken());
        }
        int objId0 = num[1];
        int objId1 = num[0];
        byte[] outbuf = new byte[50];
        int pos = 0;
        boolean first;        
        int val;
        byte byteval;
        for(i = tokenCount - 1; i > 1; i--){
            val = num[i];
            first = true;
            do{
                byteval = (byte)(val & 0x7f | 0x80);
                if(first)
                    byteval &= 0x7f;
                outbuf[pos] = byteval;
                val >>>= 7;
                pos++;
                first = false;
            }
            while(val != 0);           
        }
        val = objId0 + 40 * objId1;
        byte[] result = new byte[pos+1];
		for(i = 1; i < result.length; i++){
            result[i] = outbuf[pos - i];
        }
        result[0] = (byte)val;
        return result;
    }
    
	/**
	 * 내부적으로 수치형태로 저장되는 OID를 점으로 분리되 문자열로 만들기 위한 함수
	 * 
	 * @return 수치형태로 된 OID
	 */
	public String toDottedString(){

		StringBuffer sb = new StringBuffer();
        sb.append(content[0]/40);
        sb.append("." + content[0]%40);
        int val = 0;
        for(int i = 1; i < content.length; i++){
        	
            byte b = content[i];
            int t = val << 7;
            if((b & 0x80) == 0){
            	
                sb.append("." + (t | b));
                val = 0;
            }
            else{
            	
                val = t | b & 0x7f;
            }
        }
        return sb.toString();
    }
}
