/*
 * Abstracts desktop mode queries and change notification, so callers can ask whether desktop mode,
 * its standalone form or a dock is active. Two nested callback types carry either simple boolean
 * changes or the full SemDesktopModeState. Each implementation decides whether registering a
 * callback has any effect.
 */
package com.samsung.android.samsungpass.common.framework.platform.base;

import com.samsung.android.desktopmode.SemDesktopModeState;

public interface DeskModeManagerInterface {

    public interface DeskModeManagerListener {
        void onDesktopDockConnectionChanged(boolean isDockConnected);

        void onDesktopModeChanged(boolean isDeskMode);
    }

    public interface DesktopModeStateChangedListener {
        void onDesktopModeStateChanged(SemDesktopModeState state);
    }

    boolean isDesktopDockConnected();

    boolean isDesktopMode();

    boolean isDesktopStandaloneMode();

    void registerListener();

    void removeListener(DesktopModeStateChangedListener listener);

    void setDesktopModeManagerListener(DeskModeManagerListener listener);

    void setDesktopModeStateChangedListener(DesktopModeStateChangedListener listener);

    void unregisterListener();
}
