package com.samsung.android.samsungpass.passservice.common.net.common;

/**
 * The type Volley response marker.
 */
public abstract class VolleyResponseMarker {
}
