package com.samsung.android.samsungpass.passservice.common.net.common;

/**
 * The type Multipart request marker.
 */
public abstract class MultipartRequestMarker {
}
