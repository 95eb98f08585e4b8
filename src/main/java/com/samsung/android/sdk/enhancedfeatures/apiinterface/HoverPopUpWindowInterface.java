/*
 * Declares a single method that returns an int gravity value for a hover pop-up.
 */
package com.samsung.android.sdk.enhancedfeatures.apiinterface;

public interface HoverPopUpWindowInterface {
    int getHoverPopUpGravity();
}
