package com.zenbevex.fido.jce.cms;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Content 데이터를 전송하기 위한 인터페이스 정의
 */
public interface CMSProcessable 
{
    /**
     * 지정한 출력 스트림으로 데이터 전송
     * @param out 지정한 출력 스트림
     * @exception IOException 입출력 관련 예외
     * @exception CMSException
     */
    public void write(OutputStream out)
        throws IOException, CMSException;

    /**
     * CMS 데이터 반환
     * @return CMS 데이터
     */
    public Object getContent();
}
