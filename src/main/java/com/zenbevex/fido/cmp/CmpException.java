package com.zenbevex.fido.cmp;

/**
 * A fault in a CMP response (status, protection, nonce, missing parts) found by CmpManager.
 */
public class CmpException extends Exception {
	private static final long serialVersionUID = 1L;

	public CmpException(String message) {
		super(message);
	}
}
