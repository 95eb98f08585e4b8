package com.samsung.android.sdk.ssf.account.io;

/**
 * How an XML call ended: with a body, without one, without a connection, or with an error.
 */
public enum HttpResultCode {
    SUCCESS,
    NO_CONTENT,
    NO_CONNECTION,
    ERROR
}
