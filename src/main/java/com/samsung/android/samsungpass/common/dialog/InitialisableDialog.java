/*
 * Gives a dialog a default onCreate that dismisses any instance restored from saved state.
 */
package com.samsung.android.samsungpass.common.dialog;

import android.os.Bundle;

interface InitialisableDialog {
    void dismissAllowingStateLoss();

    default void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }
}
