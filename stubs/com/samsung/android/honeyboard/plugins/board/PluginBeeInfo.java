// Stand-in for the keyboard host's plug-in API (the program that loads the pass keyboard plug-in), called members only.
package com.samsung.android.honeyboard.plugins.board;

import android.graphics.drawable.Icon;

/** Icon, name and description (string resources of the plug-in) of a toolbar entry. */
public class PluginBeeInfo {
    public final Icon icon;
    public final int nameRes;
    public final int descriptionRes;

    public PluginBeeInfo(Icon icon, int nameRes, int descriptionRes) {
        this.icon = icon;
        this.nameRes = nameRes;
        this.descriptionRes = descriptionRes;
    }
}
