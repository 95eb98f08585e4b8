/*
 * Implements the desktop mode interface without platform access. Every query reports false and
 * every registration, setter or removal call does nothing. Callers therefore behave as if desktop
 * mode, standalone mode and docking are all absent, and none of their listeners is ever called.
 */
package com.samsung.android.samsungpass.common.framework.platform.mock;

import com.samsung.android.samsungpass.common.framework.platform.base.DeskModeManagerInterface;

public class MockDeskModeManager implements DeskModeManagerInterface {
    public void unregisterListener() {
    }

    public boolean isDesktopDockConnected() {
        return false;
    }

    public boolean isDesktopMode() {
        return false;
    }

    public boolean isDesktopStandaloneMode() {
        return false;
    }

    public void registerListener() {
    }

    public void removeListener(DesktopModeStateChangedListener desktopModeStateChangedListener) {
    }

    public void setDesktopModeManagerListener(DeskModeManagerListener desktopModeManagerListener) {
    }

    public void setDesktopModeStateChangedListener(DesktopModeStateChangedListener desktopModeStateChangedListener) {
    }
}
