/*
 * Declares two package-name lookups and three boolean feature switches; implementing classes
 * supply every value.
 */
package com.samsung.android.sdk.enhancedfeatures.apiinterface;

public interface FloatingFeatureInterface {
    String getContactPackageName();

    String getMessagePackageName();

    boolean isShowBtnBgEnabled();

    boolean isSupportLinkSimContactEnabled();

    boolean isSurveyModeEnabled();
}
