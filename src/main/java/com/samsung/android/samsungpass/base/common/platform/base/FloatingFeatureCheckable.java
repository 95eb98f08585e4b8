/*
 * Contract for floating-feature lookups by key in boolean, int and string forms, each with and
 * without a caller-supplied default.
 */
package com.samsung.android.samsungpass.base.common.platform.base;

public interface FloatingFeatureCheckable {

    boolean getBoolean(String key);

    int getInt(String key);

    String getString(String key);

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    String getString(String key, String defaultValue);
}
