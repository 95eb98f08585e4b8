// Stand-in for the keyboard host's plug-in API (the program that loads the pass keyboard plug-in), called members only.
package com.samsung.android.honeyboard.plugins.board;

import android.os.Bundle;
import android.view.View;

public interface PluginSearchCallback {
    void responseSearchPreview(View preview, Bundle extras);
}
