package com.zenbevex.fido.api;

import java.text.MessageFormat;

/**
 * A checked exception carrying an integer code. The message text is looked up from the code each
 * time and is not stored.
 */
public class ApiException extends Exception {

	private static final long serialVersionUID = 1L;
	private String entryMsg;
	private int errorCode;

	public ApiException(int errCode) {
		super();
		this.errorCode = errCode;
	}

	public ApiException(int errCode, String entryMsg) {
		super();
		this.errorCode = errCode;
		this.entryMsg = entryMsg;
	}

	public ApiException(int errCode, Throwable cause) {
		super(cause);
		this.errorCode = errCode;
	}

	/**
	 * 에러코드 반환
	 */
	public int getErrCode() {
		// Returns the same value as getErrorCode.
		return errorCode;
	}

	/**
	 * Returns the message for the error-code of this <code>ApiException</code>,
	 * formatted with the entry message when one was given.
	 * 
	 * @return the message string of this <code>ApiException</code> instance.
	 */
	@Override
	public String getMessage() {

		String str = ApiErrors.getErrorMessage(errorCode);
		// A non-empty entry message fills the {0} placeholder of the looked-up text, e.g. "{0}
		// missing" with "key" gives "key missing".
		if (this.entryMsg != null && this.entryMsg.length() != 0)
			try{
				// If formatting throws, the catch keeps the unformatted looked-up text.
				str = MessageFormat.format(str, this.entryMsg);
			}catch(Exception e){
				// 형식 적용에 실패하면 원래 메시지를 사용
			}
		return str;
	}

	/**
	 * Returns the error-code of this <code>ApiException</code>.
	 * 
	 * @return the error-code as an integer.
	 */
	public int getErrorCode() {
		return errorCode;
	}

}
