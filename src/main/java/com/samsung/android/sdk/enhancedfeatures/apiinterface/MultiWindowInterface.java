/*
 * Declares one operation that turns off floating-window behaviour for a given Window.
 */
package com.samsung.android.sdk.enhancedfeatures.apiinterface;

import android.view.Window;

public interface MultiWindowInterface {
    void disableFloatingWindow(Window window);
}
