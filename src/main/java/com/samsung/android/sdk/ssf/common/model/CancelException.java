package com.samsung.android.sdk.ssf.common.model;

import java.io.IOException;

/**
 * Thrown by CommonHurlStack when a CommonRequest is cancelled while its body is being written.
 */
public class CancelException extends IOException {

	public CancelException(String message) {
		super(message);
	}
}
