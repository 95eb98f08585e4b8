// Stand-in for the keyboard host's plug-in API (the program that loads the pass keyboard plug-in), called members only.
package com.samsung.android.honeyboard.plugins.board;

import android.os.Bundle;

/** The host's toolbar entry ("bee") of a plug-in. */
public interface PluginBeeCallback {
    void updateBeeInfo(PluginBeeInfo beeInfo, Bundle extras);
}
