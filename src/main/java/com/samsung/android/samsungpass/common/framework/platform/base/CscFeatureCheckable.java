package com.samsung.android.samsungpass.common.framework.platform.base;

/**
 * Feature lookup by key; the two-argument forms take the caller's fallback value.
 */
public interface CscFeatureCheckable {

    boolean getBoolean(String str, boolean z);

    int getInt(String str, int i);

    String getString(String str, String str2);

    boolean getBoolean(String str);

    int getInt(String str);

    String getString(String str);
}
