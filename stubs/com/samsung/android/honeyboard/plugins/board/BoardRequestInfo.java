// Stand-in for the keyboard host's plug-in API (the program that loads the pass keyboard plug-in), called members only.
package com.samsung.android.honeyboard.plugins.board;

import android.os.Bundle;

/** What the host asks a board for: string values by key (e.g. "board_search_term"). */
public class BoardRequestInfo {
    private final Bundle data;

    public BoardRequestInfo(Bundle data) {
        this.data = data == null ? new Bundle() : data;
    }

    public String get(String key) {
        return data.getString(key);
    }
}
