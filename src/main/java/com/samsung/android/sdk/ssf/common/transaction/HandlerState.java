package com.samsung.android.sdk.ssf.common.transaction;

import android.os.Message;

/**
 * One state of a StateHandler: the messages that arrive while it is current go to processMessage;
 * enter runs when the handler moves into it.
 */
public abstract class HandlerState {

    protected void enter(Message msg) {
    }

    protected abstract void processMessage(Message msg);
}
