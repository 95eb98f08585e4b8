package com.zenbevex.fido.jce.cms;

/**
 * <p>
 * CMS와 관련된 예외를 관리하는 클래스
 * </p>
 */
public class CMSException
	extends Exception
{
	/**
	 * Exception is Serializable. A fixed UID keeps serialized instances readable as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 예외 사유를 string 형태로 얻어 CMSException 객체를 생성한다.
	 * @param msg CMSException을 발생시킨 이유의 메세지
	 */
    public CMSException(String msg)
    {
        super(msg);
    }

    /**
     * 예외 사유 및 원래의 예외(exception) 정보를 통해 CMSException 객체를 생성한다.
     * @param e CMSException을 발생시킨 원래의 예외
     * @param msg CMSException을 발생시킨 예외에 관한 추가 정보를 가지고 있는 메시지.
     */
    public CMSException(String msg, Throwable e)
    {
    	super(msg, e);
    }
}
