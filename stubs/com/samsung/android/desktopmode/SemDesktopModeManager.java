// Stand-in for the device maker's desktop-mode service (desktop docking can't be had here):
// no desktop mode here: the state stays null; registered listeners are kept.
package com.samsung.android.desktopmode;

import java.util.ArrayList;
import java.util.List;

public class SemDesktopModeManager {
    public interface DesktopModeListener {
        void onDesktopModeStateChanged(SemDesktopModeState state);
    }

    private final List<DesktopModeListener> listeners = new ArrayList<>();
    private SemDesktopModeState state;

    public void registerListener(DesktopModeListener listener) {
        listeners.add(listener);
    }

    public SemDesktopModeState getDesktopModeState() {
        return state;
    }
}
