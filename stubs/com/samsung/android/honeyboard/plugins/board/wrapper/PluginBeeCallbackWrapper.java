// Stand-in for the keyboard host's plug-in API (the program that loads the pass keyboard plug-in), called members only.
package com.samsung.android.honeyboard.plugins.board.wrapper;

import android.os.Bundle;

import com.samsung.android.honeyboard.plugins.board.PluginBeeCallback;
import com.samsung.android.honeyboard.plugins.board.PluginBeeInfo;

/** Hands each call on to the host's callback. */
public class PluginBeeCallbackWrapper implements PluginBeeCallback {
    private final PluginBeeCallback callback;

    public PluginBeeCallbackWrapper(PluginBeeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void updateBeeInfo(PluginBeeInfo beeInfo, Bundle extras) {
        callback.updateBeeInfo(beeInfo, extras);
    }
}
