/*
 * Declares three boolean feature checks that other code implements; the interface holds no logic
 * of its own.
 */
package com.samsung.android.sdk.enhancedfeatures.apiinterface;

public interface CscFeatureInterface {
    boolean isCscFreeMessageOn();

    boolean isCscProfileShareSupported();

    boolean isJpnGalaxyFeature();
}
