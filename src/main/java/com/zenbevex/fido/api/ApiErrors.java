/*
 * Maps an error code to a fixed message. Codes without a case fall to the default, which writes
 * the code in lower-case hex: 255 gives "unknown error (0xff)".
 */
package com.zenbevex.fido.api;

/**
 * The message texts of the error codes that ApiException carries.
 */
public class ApiErrors {

	public static String getErrorMessage(int errorCode) {
		switch (errorCode) {
		case 0x3001:
			return "library initialization failed";
		case 0x3006:
			return "environment initialization failed";
		case 0x3101:
			return "invalid certificate";
		case 0x3401:
			return "certificate issue failed";
		case 0x3405:
			return "certificate update failed";
		case 0x3549:
			return "key generation failed";
		default:
			return "unknown error (0x" + Integer.toHexString(errorCode) + ")";
		}
	}
}
