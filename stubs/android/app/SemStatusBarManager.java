// Stand-in for the device maker's status bar service (not served): remembers the disabled flags.
package android.app;

public class SemStatusBarManager {
    private int disabled;

    public void disable(int what) {
        disabled = what;
    }
}
