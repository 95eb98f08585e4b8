/*
 * VolleyError subtype that only wraps a cause, so this error can be told apart by its class.
 */
package com.samsung.android.sdk.ssf.common.model;

import com.android.volley.VolleyError;

public class SocketError extends VolleyError {
	public SocketError(Throwable cause) {
        super(cause);
    }
}
