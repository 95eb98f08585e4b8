/*
 * Callback contract with a single method for hiding a progress bar.
 */
package com.samsung.android.samsungpass.view;

public interface ProgressBarListener {
    void hideProgressBar();
}
