// Stand-in for the device maker's desktop-mode state (desktop docking can't be had here): a plain value holder.
package com.samsung.android.desktopmode;

public class SemDesktopModeState {
    private final int enabled;
    private final int displayType;

    public SemDesktopModeState(int enabled, int displayType) {
        this.enabled = enabled;
        this.displayType = displayType;
    }

    public int getEnabled() {
        return enabled;
    }

    public int getDisplayType() {
        return displayType;
    }
}
