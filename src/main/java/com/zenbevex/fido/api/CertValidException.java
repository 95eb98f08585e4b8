/*
 * A checked exception that carries the integer code given to its constructor, read back by
 * getErrCode, along with its message and an optional cause.
 */
package com.zenbevex.fido.api;

public class CertValidException extends Exception {
	private static final long serialVersionUID = 2L;

	private int errCode;

	public CertValidException(String message, int errCode) {
		super(message);
		this.errCode = errCode;
	}

	public CertValidException(String message, int errCode, Throwable nestedException) {
		super(message, nestedException);
		this.errCode = errCode;
	}

	public int getErrCode() {
		return this.errCode;
	}
}
