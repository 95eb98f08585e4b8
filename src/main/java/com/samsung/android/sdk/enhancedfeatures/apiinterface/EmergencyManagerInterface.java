/*
 * Declares one boolean query that takes an Android Context; the implementation supplies the
 * answer.
 */
package com.samsung.android.sdk.enhancedfeatures.apiinterface;

import android.content.Context;

public interface EmergencyManagerInterface {
    boolean isEmergencyMode(Context context);
}
