package com.samsung.android.sdk.ssf.common.model;

import com.a.a.t;

/**
 * A distinct subtype of t that carries the causing Throwable for listeners.
 */
public class SocketError extends t {
	public SocketError(Throwable cause) {
        super(cause);
    }
}
