package zenvetia.core.crypto.asn1;

import java.io.IOException;

import zenvetia.core.provider.ZenveTia;

/**
 * ASN.1 규격에 따라 객체를 생성하는 추상 클래스
 */

public abstract class Asn1Object{
//--------------------------------------------------------------------------------------------------
// 클래스 멤버 변수
//--------------------------------------------------------------------------------------------------
	
    /** 객체가 APPLICATION 태그 */
    public static final byte TAG_APPLICATION = 0x40;
    
    /** 인코딩된 ASN.1값 */
    protected byte[] encoded = null;
    
    /** 객체가 CONTEXT-SPECIFIC 태그 */
    public static final byte TAG_CONTEXT_SPECIFIC = (byte)0x80;
    
    /** 탭의 뎁스 */
    protected int indentLevel = 0;
    /** PRIVATE 객체 */
    public static final byte TAG_PRIVATE = (byte)0xC0;
    
    /** 객체의 태그 번호를 추출하기 위한 마스크 */
    protected static final byte TAG_NUMBER_MASK = 0x1F;
    /** 객체의 태그가 TIME 문자열 */
    protected static final byte TAG_GENERALIZED_TIME = 0x18;
    /** 객체의 태그가 EOC 문자열 */
    protected static final byte TAG_END_OF_CONTENTS = 0x00;
    /** 객체의 태그가 NULL 값 */
    protected static final byte TAG_NULL = 0x05;
    /** 객체의 태그가 BMP 문자열 */
    protected static final byte TAG_BMP_STRING = 0x1E;
    /** 에러 메시지 */
    private static String errorMessage = "";
    /** 객체가 UNIVERCAL 객체 */
    public static final byte TAG_CLASS_UNIVERSAL = 0x00;
    /** 객체의 태그가 VISIBLE 문자열 */
    protected static final byte TAG_VISIBLE_STRING = 0x1A;
    /** 객체가 구성(constructed) 객체임을 나타내는 플래그 */
    protected static final byte TAG_CONSTRUCTED_FLAG = 0x20;
    /** 객체의 태그 클래스를 추출하기 위한 마스크 */
    public static final byte TAG_PRIVATE_MASK = (byte) 0xC0;
    /** 에러 코드 */
    private static String errorCode = "";
    
//--------------------------------------------------------------------------------------------------
// 클래스 멤버 변수
//--------------------------------------------------------------------------------------------------
    
    /** 객체의 태그 번호 */
    protected int tagNumber;
    /** 객체의 태그가 BOOLEAN 객체 */
    protected static final byte TAG_BOOLEAN = 0x01;
    /** 객체의 복합태그 */
    protected static final byte TAG_CONSTRUCTED = 0x20;
    /** 객체의 태그가 OCTET 문자열 */
    protected static final byte TAG_OCTET_STRING = 0x04;
    /** 객체의 태그가 T61 문자열 */
    protected static final byte TAG_T61_STRING = 0x14;
    /** 객체의 태그가 UTC 문자열 */
    protected static final byte TAG_UTC_TIME = 0x17;
    /** 객체의 태그가 SEQ 문자열 */
    protected static final byte TAG_SEQUENCE = 0x10;
    /** 객체의 태그가 PRINT 문자열 */
    protected static final byte TAG_PRINTABLE_STRING = 0x13;
    /** 객체의 태그가 IA5 문자열 */
    protected static final byte TAG_IA5_STRING = 0x16;
    /** 객체의 태그가 INTEGER 객체 */
    protected static final byte TAG_INTEGER = 0x02;
    /** 객체의 태그가 UTF8 문자열 */
    protected static final byte TAG_UTF8_STRING = 0x0C;
    /** 객체의 태그가 SET 객체 */
    protected static final byte TAG_SET = 0x11;
    /** 객체의 태그가 OID */
    protected static final byte TAG_OBJECT_IDENTIFIER = 0x06;
    /** 객체의 태그가 GENERAL 문자열 */
    protected static final byte TAG_GENERAL_STRING = 0x1B;
    /** 객체의 태그가 BIT 문자열 */
    protected static final byte TAG_BIT_STRING = 0x03;
    /** 객체의 태그가 ENUMERATED 객체 */
    protected static final byte TAG_ENUMERATED = 0x0A;
    
//--------------------------------------------------------------------------------------------------
// 생성자
//--------------------------------------------------------------------------------------------------    

    /**
     * 생성자
     */
    public Asn1Object(){
    	
    }

//--------------------------------------------------------------------------------------------------
// abstract 함수
//--------------------------------------------------------------------------------------------------    
	/**
	 * 레이블과 들여쓰기 로 출력을 예쁘게 하기 위한 함수
	 * 
	 * @param level 들여쓰기 레벨
	 */
	public abstract void printTree(int level);

	/**
	 * 인코딩된 바이트 배열의 첫 바이트에 태그를 기록하는 함수
	 * 
	 * @param bytes 태그를 기록할 바이트 배열
	 * 
	 */
	public abstract void writeTag(byte[] bytes);

	/**
	 * 특정 객체의 편집된 에러 코드를 발생하는 함수
	 * 
	 * @return 생성자에서 실패하는 경우에 발생하는 에러코드
	 */
	public String getErrorCode() {
		
		return errorCode;
	}

	/**
	 * 길이 정보를 제외한 객체의 내용을 디코딩하여 바이트 배열로 만드는 프로세스를 수행하는 추상 함수
	 * 
	 * @param bytes  정보가 담긴 ASN DER객체
	 * 
	 * @param indices 데이터를 파상하기 위한 배열
	 *         0 - 해당 섹션이 시작된 시작 인덱스
     *         1 - 해당 섹션이 시작된 끝 인덱스     
	 * 
	 */
	public abstract void decodeBody( byte[] bytes, int[] indices) throws Asn1Exception;

	/**
	 * 던져질 객체의 자세한 에러 정보를 가져오기 위한 함수
	 * 
	 * @return 상세한 에러 메시지
	 */
	public String getErrorMessage() {
		
		return errorMessage;
	}

	/**
	 * 객체의 태그 번호를 가져오는 함수
	 * 
	 * @return 객체의 태그 번호
	 */
	public int getTagNumber() {
		
		return tagNumber;
	}

	/**
	 * 길이 정보를 해석하여 객체 내용의 시작 위치를 리턴하는 함수
	 * 
	 * @param bytes   객체의 길이를 나타내는 바이트 배열
	 * @param indices 엔코딩된 객체의 컨텐츠의 길이를 나타내는 배열
	 * @return 객체 내용이 시작되는 인덱스, 내용이 비어 있으면 -1
	 */
	public static int parseLength( byte[] bytes, int[] indices){
		
        int lengthIndex = indices[0] + 1;
        int contentIndex;   // position in bytes of the object contents
        int nBytes;         // number of bytes in the length
        int contentLen;     // length of object

        if(bytes[lengthIndex] == (byte)0x80) {
            // indefinite length: the contents run to the end of the input
            contentIndex = indices[0] + 2;
            indices[1] = bytes.length;
        }
        else {
            if((bytes[lengthIndex] & 0x80) == 0) {
                contentLen = bytes[lengthIndex] & 0xff;
                contentIndex = lengthIndex + 1;
                if(contentLen == 0x00) {
                    indices[1] = lengthIndex + 1;
                    return -1;
                } 
            }
            else {
                nBytes = bytes[lengthIndex] & 0x7f;
                contentIndex = lengthIndex + 1 + nBytes;
                contentLen = bytesToInt(bytes, indices[0]+2, nBytes);
            }
            indices[1] = contentIndex + contentLen;
        }
        return contentIndex;
    }

	/**
	 * 바이트를 정수로 변환시키는 함수
	 * 
	 * @param buf     변환시켜야 할 byte array int
	 * @param index   buf에서 byte가 시작되는 시작 인덱스
	 * @param size    배열안의 바이트의 개수
	 * @return 정수 형식으로 변환된 값
	 */
	public static final int bytesToInt(byte[] buf,int index,int size){
		
    	int result = 0;

        for (int i = 0; i < size; i++) {
            result = (result << 8) | (((int) buf[index + i]) & 0x000000ff);
        }

        return result;
    }
    
	/** 	
	* 데이터 배열을 받아서 ASN.1 객체를 생성하는 함수. <BR>
	* 전체 객체를 표시하기 위한 생성자<BR>
	* 이 객체에서 ASN.1 규정에따라 객체를 생성<BR>
	* 
	* @param bytes   객체 정보를 띠고 있는 배열
	* @param indices 파상되었을때 각각의 객체를 인식하기 위해 파생된 객체를 값으로 가지는 배열
	*                      0: 해당 객체가 시작된 시작 인덱스<BR>
	*                      1: 해당 객체가 끝난 인덱스 <BR>
	*/
	public static Asn1Object parse(byte[] bytes, int[] indices) throws Asn1Exception {
		
		// constructed 이면
		if((bytes[indices[0]] & TAG_CONSTRUCTED_FLAG) == TAG_CONSTRUCTED) {
			try{				
				return Asn1Constructed.parse(bytes, indices);
			}catch (Asn1Exception e) {
				
				errorMessage = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
				errorCode = "Error_0011";
				ZenveTia.setStatus("Status_0005");
			    throw new Asn1Exception();
			} finally {
				
				ZenveTia.setStatus("Status_0002");
			}
		}
		else{
			try{				
				return Asn1Primitive.parse(bytes, indices);
			}catch (Asn1Exception e) {
				errorMessage = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
				errorCode = "Error_0011";
				ZenveTia.setStatus("Status_0005");
			    throw new Asn1Exception();
			} finally {
				ZenveTia.setStatus("Status_0002");
			}
		}
	}
	
	/**
	 * 태그 클래스를 가져오는 함수
	 * 
	 * @return 지정되어 있는 태그 클래스
     */
	public byte getTagClass(){
		
		return tagClass;
	}
    
   /**
    * 바이트 배열을 전담받아서 디왹딩한 Asn1Object의 객체를 리턴<BR>
    * 파생된 패킷중 전체 객체가 시작되는 것을 기록하기 위한 생성자<BR>
    * 개체의 전부분이 ASN.1 객체 명세에 맞으면 값이 리턴<BR>
    * 
    * @param bytes	객체를 생성하기 위한 데이터
    * @return Asn1Object 디코딩을 통해 만들어진 Asn1Object
    * @exception Asn1Exception	디코딩이 실패할 경우 던져지는 Exception
    */
	public static Asn1Object decodeWhole(byte[] bytes) throws Asn1Exception {
		
        int[] indices = new int[2];
		Asn1Object obj;
		try {
			obj = Asn1Object.parse(bytes, indices); 
		} catch (Asn1Exception e) {
			errorMessage = "잘못된 ASN.1 포맷 형식으로 파싱 실패하였습니다.";
			errorCode = "Error_0011";
			ZenveTia.setStatus("Status_0005");
		    throw new Asn1Exception();
		} finally {
			ZenveTia.setStatus("Status_0002");
		}             
        byte[] encoding = new byte[indices[1]];
		obj.encoded = encoding;
        System.arraycopy(bytes, 0, encoding, 0, encoding.length);
        return obj;
    }
	
	/**
	 * 객체의 인코딩된 바이트 배열을 가져오는 함수, 아직 없으면 인코딩하여 만든다
	 * 
	 * @return 인코딩된 바이트 배열, 실패하면 null
	 */
	public byte[] getEncoded2(){
		
        try{       
        	if(encoded != null)
	        	return encoded;
        	
            byte[] content = encodeContent();
            byte[] length = null; 
            
            if(content == null){
            	
            	length = new byte[1];
            	length[0] = 0;
                encoded = new byte[2];
            }
            else{
            	
            	length = encodeLength(content.length);
	
            	encoded = new byte[1 + length.length + content.length];
	            System.arraycopy(content, 0, encoded, 1 + length.length, content.length);
            }
            System.arraycopy(length, 0, encoded, 1, length.length);
            writeTag(encoded);
            return encoded;
        }
        catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
    
	/**
	 * 들여쓰기를 출력하는 함수
	 */
	public final void printIndent(){
		
	   for (int i = 0; i < indentLevel; i++)
           System.out.print("\t");
    }
    
	/**
	 * 객체의 태그 클래스를 지정하는 함수
	 * 
	 * @param tagClass 클래스 태그
	 */
	public void setTagClass(byte tagClass){
		
        this.tagClass = tagClass;
        this.encoded = null;            
    }
    
    /**
     * 객체의 태그 번호를 지정하는 객체
     * 
     * @param tagNumber 객체의 태그 번호
     */
    public void setTagNumber(int tagNumber){
    	
        this.tagNumber = tagNumber;
        this.encoded = null;
    }
        
    /**
     * 해당 객체를 파상하는 함수
     * 
     * @param bytes 생성할 바이트
     * @throw Asn1Exception 객체 생성 실패
     */
    public void decode(byte[] bytes) throws Asn1Exception {
    	
        int[] indices = new int[2];
        this.decodeBody(bytes, indices);
    }
        
    /**
     * 길이 정보를 만들기 위한 함수
     * 
     * @param l 객체의 길이
     * @return 바이트 배열로 된 길이 정보
     */
    public static final byte[] encodeLength(int l){
    	
        byte[] val = null;
        
        if(l < 128){
        	
        	val = new byte[1];
            val[0] = (byte)l;
        }
        else{
        	
        	byte[] buf = intToBytes(l);
            val = new byte[1 + buf.length];
            System.arraycopy(buf, 0, val, 1, buf.length);
            val[0] = (byte)(buf.length | 0x80);
        }
        return val;        
    }
        
    /**
     * 변환시켜야할 integer값을 바탕으로 바이트 배열로 변환된 값을 가져오는 함수
     * 
     * @param i 변환시켜야함 integer
     * @return 바이트 배열
     */
    public static final byte[] intToBytes(int i){
    	
        int val_size = (Integer.toHexString(i).length() + 1) / 2;
        byte[] val = new byte[val_size];

        for (int k = 0; k < val_size; k++) {
            val[k] = (byte) (i >>> (((val_size - 1) - k) * 8) & 0x000000ff);
        }
        return val;        
    }
        
    /**
     * Asn1Object를 출력하기 위한 객체.
     * <BR>
     * 출력된 객체를 해석하기 위한 것
     */
    public void print(){
    	
        printTree(0);
    }
    
    /** 객체의 태그 클래스 */
    protected byte tagClass = TAG_CLASS_UNIVERSAL;

	/**
	 * 해당 객체의 편집된 문자열을 만들기 위한 함수<BR>
	 * 
	 * 객체들이 모두 파싱되어있을 때 유효함(모든 필드가 정의되어있을 때)
	 */    
	public abstract byte[] encodeContent() throws IOException;
}
