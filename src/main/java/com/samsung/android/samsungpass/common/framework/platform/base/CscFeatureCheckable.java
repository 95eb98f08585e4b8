/*
 * Declares lookups of string-keyed feature values as boolean, int or String, with or without a
 * default from the caller.
 */
package com.samsung.android.samsungpass.common.framework.platform.base;

public interface CscFeatureCheckable {

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    String getString(String key, String defaultValue);

    boolean getBoolean(String key);

    int getInt(String key);

    String getString(String key);
}
