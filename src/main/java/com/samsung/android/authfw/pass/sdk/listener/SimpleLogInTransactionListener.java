package com.samsung.android.authfw.pass.sdk.listener;

/**
 * Called when a simple log-in transaction is sent: how long it stays valid and when it was sent.
 */
public interface SimpleLogInTransactionListener {
    void onFinished(int resultCode, int expireSec, long sentTime);
}
