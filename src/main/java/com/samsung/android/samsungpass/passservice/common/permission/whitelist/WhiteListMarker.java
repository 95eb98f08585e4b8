/*
 * Empty abstract type; WhiteListUpdater passes null wherever it is expected.
 */
package com.samsung.android.samsungpass.passservice.common.permission.whitelist;

public abstract class WhiteListMarker {
}
