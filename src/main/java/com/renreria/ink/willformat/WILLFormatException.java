package com.renreria.ink.willformat;

/**
 * Generic exception thrown in cases of unexpected results when parsing
 * or serializing a WILL document. 
 * 
 */
public class WILLFormatException extends Exception {

	private static final long serialVersionUID = 1L;

	/* Constructors */
	public WILLFormatException(final Error error) {
		super(error);
	}

	public WILLFormatException(final Exception exception) {
		super(exception);
	}

	public WILLFormatException(String msg) {
		super(msg);
	}

}
