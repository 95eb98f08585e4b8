/*
 * Callback the helper activity invokes with a result code and an optional result intent.
 */
package com.samsung.android.samsungpass.passservice.activity;

import android.content.Intent;

import androidx.annotation.Nullable;

public interface PassActivityResult {
    void onFinished(int resultCode, @Nullable Intent resultData);
}
