/*
 * Receives a client reply on the main thread; the intent is null on failure.
 */
package com.samsung.android.authfw.client.sdk.operation;

import android.content.Intent;

public interface ResponseCallback {
    public void onReceived(Intent intent, int requestCode);
}
