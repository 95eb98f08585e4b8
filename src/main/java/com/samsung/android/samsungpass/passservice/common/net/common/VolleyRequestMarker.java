package com.samsung.android.samsungpass.passservice.common.net.common;

/**
 * The type Volley request marker.
 */
public abstract class VolleyRequestMarker {
}
