// Host stand-in: the phone maker's additions to android.view.accessibility.AccessibilityManager, merged in at build time (build/host).
package android.view.accessibility;

public final class AccessibilityManager {
    public boolean semIsScreenReaderEnabled() {
        return isTouchExplorationEnabled();
    }

    public native boolean isTouchExplorationEnabled();
}
