/*
 * A checked exception, with a message and an optional cause, thrown by SystemUtil's directory
 * helpers.
 */
package com.zenbevex.fido.util;

/**
 * 디렉토리 관련 Exception
 */
public class SystemUtilException extends Exception {
	
	private static final long serialVersionUID = 1L;
	
	public SystemUtilException(String message) {
		super(message);		
	}
	
	public SystemUtilException(String message, Throwable cause) {
		super(message, cause);
	}
}
