package com.samsung.android.samsungpass.passservice.common.net.common;

/**
 * The type Request marker.
 */
public abstract class RequestMarker {
}
