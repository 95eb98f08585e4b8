/*
 * Callback contract for being told a database URI changed.
 */
package com.samsung.android.samsungpass.base.common.db;

import android.net.Uri;

public interface SpassContentObserver {
    void onDatabaseChanged(boolean selfChange, Uri uri);
}
