/*
 * Casts any object to Toast.Callback; non-callback objects throw ClassCastException.
 */
package com.samsung.android.samsungpass.settings.datamanage.delegate;

import android.widget.Toast;

public abstract class ToastCallbacks {
    public static Toast.Callback asToastCallback(Object o) {
        return (Toast.Callback) o;
    }
}
