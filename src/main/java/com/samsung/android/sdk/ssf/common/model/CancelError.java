/*
 * Volley error type thrown when an in-flight request is cancelled.
 */
package com.samsung.android.sdk.ssf.common.model;

import com.android.volley.VolleyError;

public class CancelError extends VolleyError {
	public CancelError(String message){
		super(message);
	}
}
