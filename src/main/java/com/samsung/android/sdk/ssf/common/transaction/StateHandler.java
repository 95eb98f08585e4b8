package com.samsung.android.sdk.ssf.common.transaction;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.samsung.android.sdk.ssf.common.util.CommonLog;

import java.util.ArrayList;

/**
 * A handler that is in one HandlerState at a time. A state may defer a message and move to
 * another state (transTo): after the current message, the new state is entered and the deferred
 * messages are handled again, in their order, before anything queued later.
 */
public class StateHandler extends Handler {
    private final String mTag;
    private final ArrayList<Message> mDeferred = new ArrayList<>();
    private HandlerState mCurrentState;
    private HandlerState mDestState;

    public StateHandler(Looper looper, String tag) {
        super(looper);
        mTag = tag;
    }

    public void setInitialState(HandlerState state) {
        mCurrentState = state;
    }

    public void deferMessage(Message msg) {
        Message copy = obtainMessage();
        copy.copyFrom(msg);
        mDeferred.add(copy);
    }

    public void transTo(HandlerState state) {
        mDestState = state;
    }

    @Override
    public void handleMessage(Message msg) {
        mCurrentState.processMessage(msg);
        if (mDestState != null) {
            CommonLog.d("state " + mCurrentState.getClass().getSimpleName() + " -> "
                    + mDestState.getClass().getSimpleName(), mTag);
            mCurrentState = mDestState;
            mDestState = null;
            mCurrentState.enter(msg);
            for (int i = mDeferred.size() - 1; i >= 0; i--) {
                sendMessageAtFrontOfQueue(mDeferred.get(i));
            }
            mDeferred.clear();
        }
    }
}
