/*
 * Gives callers a color lookup by int, the support action bar and the window.
 */
package com.samsung.android.samsungpass.common;

import android.view.Window;

import androidx.appcompat.app.ActionBar;

public interface SystemViewProvider {
    int getColor(int i);

    ActionBar getSupportActionBar();

    Window getWindow();
}
