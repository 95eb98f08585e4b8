package com.samsung.android.authfw.sdk.pass.message;

/**
 * 부분적으로 처리도중 오류가 발생한 것의 종합적인 Exception을 정의한 Class
 */
public class PassOperationException extends Exception {

    /**
     * 예외에 대한 문자열을 지정하고 초기화합니다.
     *
     * @param message 원인에 대한 정보를 담고 있는 String
     */
    public PassOperationException(String message) {
        // A checked exception, so callers must catch or declare it; it keeps only the message and
        // no cause.
        super(message);
    }

}
