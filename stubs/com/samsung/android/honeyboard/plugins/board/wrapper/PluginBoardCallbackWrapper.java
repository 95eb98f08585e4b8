// Stand-in for the keyboard host's plug-in API (the program that loads the pass keyboard plug-in), called members only.
package com.samsung.android.honeyboard.plugins.board.wrapper;

import android.os.Bundle;

import com.samsung.android.honeyboard.plugins.board.PluginBoardCallback;

import java.util.Map;

/** Hands each call on to the host's callback. */
public class PluginBoardCallbackWrapper implements PluginBoardCallback {
    private final PluginBoardCallback callback;

    public PluginBoardCallbackWrapper(PluginBoardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void commitText(CharSequence text) {
        callback.commitText(text);
    }

    @Override
    public int getBackspaceRepeatInterval() {
        return callback.getBackspaceRepeatInterval();
    }

    @Override
    public void performBackspaceAction(int action) {
        callback.performBackspaceAction(action);
    }

    @Override
    public void playTouchFeedback() {
        callback.playTouchFeedback();
    }

    @Override
    public void sendLog(Map<String, String> log, Bundle extras) {
        callback.sendLog(log, extras);
    }

    @Override
    public void switchToDefaultBoard() {
        callback.switchToDefaultBoard();
    }

    @Override
    public void switchToDefaultViewSize() {
        callback.switchToDefaultViewSize();
    }

    @Override
    public void switchToMyBoard() {
        callback.switchToMyBoard();
    }

    @Override
    public void switchToSearchBoard() {
        callback.switchToSearchBoard();
    }
}
