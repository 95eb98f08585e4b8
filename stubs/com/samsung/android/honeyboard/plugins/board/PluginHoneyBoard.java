// Stand-in for the keyboard host's plug-in API (the program that loads the pass keyboard plug-in), called members only.
package com.samsung.android.honeyboard.plugins.board;

import android.content.Context;
import android.view.View;

/** A board that the host keyboard shows in place of its keys. */
public interface PluginHoneyBoard {
    int getApiVersion();

    int getBeeVisibility();

    View getBoardView(BoardRequestInfo boardRequestInfo);

    int getVersion();

    boolean isNotSupported();

    boolean isSecureBoard();

    void onBind();

    void onCreate(Context kbdContext, Context pluginContext);

    void onDestroy();

    void onFinishInputView();

    void onStartInputView(boolean restarting);

    void onUnbind();

    void pause();

    boolean requestSearchKeywords(BoardRequestInfo boardRequestInfo, PluginSearchCallback pluginSearchCallback);

    boolean requestSearchPreview(BoardRequestInfo boardRequestInfo, PluginSearchCallback pluginSearchCallback);

    void resume();

    void setPluginBeeCallback(PluginBeeCallback pluginBeeCallback);

    void setPluginBoardCallback(PluginBoardCallback pluginBoardCallback);

    void updateState(String configData);
}
