/*
 * Declares an empty interface with no constants and no methods.
 */
package com.samsung.android.samsungpass.common.framework.platform.mock;

public interface MockLayoutParams {
}
