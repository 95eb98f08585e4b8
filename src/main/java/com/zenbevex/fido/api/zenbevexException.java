package com.zenbevex.fido.api;

/**
 * A checked exception of the crypto library's own calls (zenbevexManager), with a message and an
 * optional cause.
 */
public class zenbevexException extends Exception {
	private static final long serialVersionUID = 1L;

	public zenbevexException(String message) {
		super(message);
	}

	public zenbevexException(String message, Throwable cause) {
		super(message, cause);
	}
}
