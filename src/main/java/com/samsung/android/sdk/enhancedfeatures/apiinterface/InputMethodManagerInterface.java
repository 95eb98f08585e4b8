/*
 * Declares two soft-keyboard operations: a forced hide, and a show that takes flags and a
 * ResultReceiver.
 */
package com.samsung.android.sdk.enhancedfeatures.apiinterface;

import android.os.ResultReceiver;

public interface InputMethodManagerInterface {
    void forceHideSoftInput();

    void showSoftInput(int flags, ResultReceiver resultReceiver);
}
