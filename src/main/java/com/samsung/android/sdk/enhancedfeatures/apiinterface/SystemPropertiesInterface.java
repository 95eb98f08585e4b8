package com.samsung.android.sdk.enhancedfeatures.apiinterface;

/**
 * Property reads by string key; getInt returns int, the get overloads String.
 */
public interface SystemPropertiesInterface {
    String get(String str);

    String get(String str, String str2);

    int getInt(String str, int i);
}
