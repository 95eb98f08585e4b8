package com.samsung.android.sdk.ssf.common.model;

import com.a.a.t;

/**
 * Thrown by CommonBasicNetwork in place of a caught CancelException.
 */
public class CancelError extends t {
	public CancelError(String message){
		super(message);
	}
}
