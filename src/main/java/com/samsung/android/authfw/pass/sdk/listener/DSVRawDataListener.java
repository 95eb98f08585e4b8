package com.samsung.android.authfw.pass.sdk.listener;

import com.samsung.android.authfw.pass.common.args.DSVRawDataArgs;

/**
 * Called with the raw signature data of a dynamic signature verification; null on failure.
 */
public interface DSVRawDataListener {
    void onFinished(int resultCode, DSVRawDataArgs result);
}
