/*
 * Declares how a caller hands over a back-press listener, which may be null.
 */
package com.samsung.android.samsungpass.common.activity;

import androidx.annotation.Nullable;

public interface SetBackPressedListener {
    void setOnBackPressedListener(@Nullable SPassBaseActivity.OnBackPressedListener listener);
}
