// Stand-in for the keyboard host's plug-in API (the program that loads the pass keyboard plug-in), called members only.
package com.samsung.android.honeyboard.plugins.board;

import android.os.Bundle;

import java.util.Map;

/** What a board asks of the host keyboard. */
public interface PluginBoardCallback {
    void commitText(CharSequence text);

    int getBackspaceRepeatInterval();

    /** 1: key down, 2: repeat, 3: key up. */
    void performBackspaceAction(int action);

    void playTouchFeedback();

    void sendLog(Map<String, String> log, Bundle extras);

    void switchToDefaultBoard();

    void switchToDefaultViewSize();

    void switchToMyBoard();

    void switchToSearchBoard();
}
