package zenvetia.core.crypto.asn1;

/**
 * 입력된 바이트 배열을 ASN.1 구조에 맞게 구성하기 위한 클래스
 */

public class BitString extends Asn1Primitive{
//--------------------------------------------------------------------------------------------------
// 생성자
//--------------------------------------------------------------------------------------------------    
    
	/**
	 * 생성자
	 */
    public BitString(){
        super();
        this.tagNumber = TAG_BIT_STRING;
    }

//--------------------------------------------------------------------------------------------------
// 함수
//--------------------------------------------------------------------------------------------------        
    
    /**
     * 바이트 배열로부터 객체를 생성하기 위한 함수 static
     * 
     * @param bytes  파상된 바이트 배열
     * @param indices 태그 넘버와 길이 정보를 담고 있는 배열
     * @return Asn1Primitive 
     */
    public static Asn1Object parse(byte[] bytes, int[] indices){
        Asn1Primitive object = new BitString();
        object.decodeBody(bytes, indices);
        return object;
    }

	/**
	 * 입력으로 받은 바이트 배열을 바탕으로 bitstring 객체를 생성하기 위한 생성자
	 * 
	 * @param data 바이트 배열
	 */
    public BitString(byte[] data){
        super();
        this.tagNumber = TAG_BIT_STRING;
        this.content = new byte[data.length + 1];//one extra
        System.arraycopy(data, 0, content, 1, data.length);
        this.content[0] = 0x00;//amount of pad bits in last data byte
    }

    /**
     * 들여쓰기를 통해 bitstring 객체를 출력하기 위한 함수
     * 
     * @param level 들여쓰기를 위한 탭의 레벨
     */
	@Override
	public void printTree(int level){
        indentLevel = level + 1;
        printIndent();
        System.out.print("BIT STRING ");
        byte[] temp = new byte[content.length-1];
        System.arraycopy(content, 1, temp, 0, temp.length);
        dumpBytes(temp);
	}

	/**
	 * 가지고 있는 bitstring 컨텐츠의 바이트 정보를 가져옴 함수
	 * 
	 * @return bitstring의 바이트 배열
	 */
	@Override
	public byte[] getContent(){
		
        byte[] temp = new byte[content.length-1];
        System.arraycopy(content, 1, temp, 0, temp.length);
		
        return temp;
	}
}
