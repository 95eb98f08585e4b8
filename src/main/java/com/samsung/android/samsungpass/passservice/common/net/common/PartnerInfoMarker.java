package com.samsung.android.samsungpass.passservice.common.net.common;

/**
 * The type Partner info marker.
 */
public abstract class PartnerInfoMarker {
}
