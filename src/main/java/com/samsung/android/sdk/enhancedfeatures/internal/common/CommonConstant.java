/*
 * String constants shared by the common classes: the core apps package name, the SDK test package
 * that getPackageInfo checks, manifest meta-data keys, the join-auth type value and a result extra
 * key.
 */
package com.samsung.android.sdk.enhancedfeatures.internal.common;

public class CommonConstant {

    public static final String COREAPPS_PACKAGE_NAME = "com.samsung.android.coreapps";

    public static final String SDK_TEST_APP_PACKAGE_NAME = "com.samsung.android.sdk.enhancedfeatures.test";

    public static final String META_SDK_TYPE = "com.samsung.android.enhancedfeatures.sdk.type";
    public static final String META_SDK_SERVICE = "com.samsung.android.enhancedfeatures.sdk.service";

    public static final String SDK_TYPE_JOIN_AUTH = "joinauth";

    public static final String EXTRA_RESULT = "extra_result";
}
