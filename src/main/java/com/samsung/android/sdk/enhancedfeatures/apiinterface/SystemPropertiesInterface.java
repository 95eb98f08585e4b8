/*
 * Declares property lookups by key, returning strings or ints; two of them take a default value.
 */
package com.samsung.android.sdk.enhancedfeatures.apiinterface;

public interface SystemPropertiesInterface {
    String get(String key);

    String get(String key, String defaultValue);

    int getInt(String key, int defaultValue);
}
