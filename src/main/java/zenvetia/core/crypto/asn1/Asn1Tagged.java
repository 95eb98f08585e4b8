package zenvetia.core.crypto.asn1;

/** 
 * [0] 적용가능한 태그가 지정된 객체를 나타내기 위한 클래스 
 * */
public class Asn1Tagged extends Asn1Constructed{
//--------------------------------------------------------------------------------------------------
// 생성자
//--------------------------------------------------------------------------------------------------    
    
	/**
	 * 생성자
	 */
    public Asn1Tagged(){
        super();
    }

//--------------------------------------------------------------------------------------------------
// 함수
//--------------------------------------------------------------------------------------------------
    
	/**
	 * 각각의 태그 종류에 대응하여 객체를 생성시키는 함수
	 * 
	 * @param bytes      파상된 바이트 배열
	 * @param indices    파생시킬 위치 정보 배열
	 * 
	 * @return Asn1Object
	 */
    public static Asn1Object parse(byte[] bytes, int[] indices) throws Asn1Exception{
        Asn1Tagged object = new Asn1Tagged();
        object.decodeBody(bytes, indices);
        byte tag = bytes[indices[0]];
        object.tagNumber = (int)(tag & Asn1Object.TAG_NUMBER_MASK);
        object.tagClass = (byte)(tag & 0xc0);
        return object;
    }

	/**
	 * 들여쓰기를 통해 개체를 출력
	 * 
	 * @param level 들여쓰기 레벨
	 */
	@Override
	public void printTree(int level){
		
        indentLevel = level + 1;
        printIndent();
        if(tagClass == TAG_APPLICATION)
            System.out.println("[APPLICATION " +tagNumber + "] {");
        else if(tagClass == TAG_CONTEXT_SPECIFIC)
            System.out.println("[CONTEXT-SPECIFIC " +tagNumber + "] {");
        else if(tagClass == TAG_CLASS_UNIVERSAL)
            System.out.println("[" + tagNumber + "] {");
        for(int i = 0; i < children.size(); i++){
            ((Asn1Object)children.elementAt(i)).printTree(indentLevel);
        }
        printIndent();
        System.out.println("}");        
	}

	/**
	 * 해당 객체와 자식객체을 디코딩 작업이 수행된다.
	 * 
	 * @param bytes 입력된 DER 바이트 배열
	 * @param indices 디코딩을 시작할 인덱스
	 */
    @Override
    public void decodeBody(byte[] bytes, int[] indices) throws Asn1Exception{
        super.decodeBody(bytes, indices);
        byte tag = bytes[indices[0]];
        tagClass = (byte)(tag & 0xc0);
        tagNumber = (int)(tag & Asn1Object.TAG_NUMBER_MASK);
    }
}
