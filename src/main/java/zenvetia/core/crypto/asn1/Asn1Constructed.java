package zenvetia.core.crypto.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import zenvetia.core.provider.ZenveTia;

/**
 * CONSTRUCTED ASN.1 객체를 나타내기 위한 클래스
 */
public class Asn1Constructed extends Asn1Object{
//--------------------------------------------------------------------------------------------------
// 클래스 멤버 변수
//--------------------------------------------------------------------------------------------------
    
	/** 객체의 자식 노드 */
	protected Vector<Object> children;
    /** 객체의 레이블 */
    protected String label = "";
	/** 파생되는 객체의 에러 메시지 */
	protected static String errorMessage3 = "";
    /** 파생되는 객체의 에러코드 */
	protected static String errorCode3 = "";
	
//--------------------------------------------------------------------------------------------------
// 생성자
//--------------------------------------------------------------------------------------------------
	
    /**
     * 생성자
     */
    public Asn1Constructed(){
        super();
        this.children = new Vector<Object>(); 
    }
    
//--------------------------------------------------------------------------------------------------
// 함수
//--------------------------------------------------------------------------------------------------
    
    /** 
     * DER바이트로 부터 적당 객체를 리턴하기 위한 함수
     *
     * @param byte[] 	위빙된 DER인코딩
     * @param int[] 	의 예상 된 0번 : 현재 위치 입력 배열 (이 작업 다음 후에 위치 업데이트)
     * 				1 : 배열 엔드 위치
     * @return Asn1Object 개체가 인스 턴 스화
     */
	public static Asn1Object parse(byte[] bytes, int[] indices) throws Asn1Exception{
	   
		byte tag = bytes[indices[0]];
		byte tagNumber = (byte)(tag & Asn1Object.TAG_NUMBER_MASK);
		byte tagClass = (byte)(tag & Asn1Object.TAG_PRIVATE_MASK); 
        
		if(tagClass == 0x00){
            
			Asn1Object obj;   
            if(tagNumber == Asn1Object.TAG_SEQUENCE){

            	try {
    				obj = Asn1Sequence.parse(bytes, indices);
    			} catch (Asn1Exception e) {
    				errorMessage3 = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
    				errorCode3 = "Error_0011";
    				ZenveTia.setStatus("Status_0005");
    			    throw new Asn1Exception();
    			} finally {
    				ZenveTia.setStatus("Status_0002");
    			}
            }
            else if(tagNumber == Asn1Object.TAG_SET){
            	
            	try {
    				obj = Asn1Set.parse(bytes, indices);
    			} catch (Asn1Exception e) {
    				errorMessage3 = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
    				errorCode3 = "Error_0011";
    				ZenveTia.setStatus("Status_0005");
    			    throw new Asn1Exception();
    			} finally {
    				ZenveTia.setStatus("Status_0002");
    			}                
            }
            else {            
            	
            	try {
	            	obj = new Asn1Constructed();
	            	obj.decodeBody(bytes, indices);
    			} catch (Asn1Exception e) {
    				errorMessage3 = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
    				errorCode3 = "Error_0011";
    				ZenveTia.setStatus("Status_0005");
    			    throw new Asn1Exception();
    			} finally {
    				ZenveTia.setStatus("Status_0002");
    			}
            }
            return obj;
        }
        else{
        	
        	try {
    			return Asn1Tagged.parse(bytes, indices); 
    		} catch (Asn1Exception e) {
    			errorMessage3 = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
    			errorCode3 = "Error_0011";
    			ZenveTia.setStatus("Status_0005");
    		    throw new Asn1Exception();
    		} finally {
    			ZenveTia.setStatus("Status_0002");
    		}
        }
	}

    /**
     * 화면출력
     * 
     * @param  level	레벨
     */
	@Override
	public void printTree(int level){
		
		indentLevel = level + 1;
        printIndent();
        System.out.println(label + " {");
        for(int i = 0; i < children.size(); i++){
            ((Asn1Object)children.elementAt(i)).printTree(indentLevel);
        }
        printIndent();
        System.out.println("}");        
	}

    /**
     * 태그기록
     * 
     * @param tagBytes    구성된 바이트 배열   
     */
    @Override
    public void writeTag(byte[] tagBytes){
    	
        int constructedTag = tagNumber | TAG_CONSTRUCTED_FLAG;
        tagBytes[0] = (byte)(tagClass | constructedTag);
    }
	
    /** 
     * 현재 구성된 데이터 타입으로 자식 객체를 추가하기 위한 함수 
     * 
     * @param object    추가할 객체
     */
    public void addChild(Asn1Object object){
    	
        children.addElement(object);
    }

    /**
     * 인코딩된 바이트로부터 각각의 객체를 디코딩하기 위한 객체
     * 
     * @param bytes  인코딩된 바이트 배열
     * @param indices 파싱할 시작/끝 인덱스 배열
     * 
     * @exception Asn1Exception 오류 즉 message를 가진 객체 생성 실패
     */
    @Override
    public void decodeBody(byte[] bytes, int[] indices)throws Asn1Exception{
        
    	Asn1Object obj;
        int[] childIndices = new int[2];
        childIndices[0] = Asn1Object.parseLength(bytes, indices);
        if(childIndices[0] < 0)
            return;
        
        int next;
        // two zero bytes mark the end of an indefinite-length encoding
        do{
            obj = Asn1Object.parse(bytes, childIndices);
            children.addElement(obj);
            next = childIndices[1];
            childIndices[0] = next;
            if(next >= indices[1])
                return;
        }
        while(!((bytes[next] == 0) & (bytes[next + 1] == 0)));
				
        indices[1] = next + 2;  
    }

    /**
     * 자식 객체들을 가져오는 함수
     * 
     * @return 객체들을 포함하고 있는 vector
     */
    public Vector<Object> getChildren(){
    	
        return children;
    }

    /**
     * 자식 객체들을 전부 인코딩하는 함수
     * 
     * @return 인코딩된 바이트 집합
     * 
     * @throws IOException
     */
    @Override
    public byte[] encodeContent() throws IOException{
    	
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for(int i = 0; i < children.size(); i++){
            baos.write(((Asn1Object)children.elementAt(i)).getEncoded2());
        }
        return baos.toByteArray();
    }
}
