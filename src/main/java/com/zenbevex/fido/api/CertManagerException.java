/*
 * A checked exception with a message, an optional cause and an optional numeric code. Only the
 * third constructor sets the code, so otherwise it stays 0 and both predicates are false.
 */
package com.zenbevex.fido.api;

public class CertManagerException extends Exception {
	private static final long serialVersionUID = 2L;
	private int errorCode;

	public CertManagerException(String msg) {
		super(msg);
	}

	public CertManagerException(String msg, Throwable cause) {
		super(msg, cause);
	}

	public CertManagerException(String msg, int errCode) {
		super(msg);
		this.errorCode = errCode;
	}

	public boolean isIncorrectPassword() {
		// Code 401 marks an incorrect password and 402 an incorrect SSN.
		return (errorCode == 401);
	}

	public boolean isIncorrectSsn() {
		return (errorCode == 402);
	}
}
