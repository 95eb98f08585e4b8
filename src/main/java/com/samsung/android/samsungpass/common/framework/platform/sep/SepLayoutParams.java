/*
 * Holds one int flag constant, with the value 1.
 */
package com.samsung.android.samsungpass.common.framework.platform.sep;

public interface SepLayoutParams {
    public static final int SEM_EXTENSION_FLAG_RESIZE_FULLSCREEN_WINDOW_ON_SOFT_INPUT = 1;
}
