// Host stand-in: the phone maker's additions to android.widget.TextView, merged in at build time (build/host).
package android.widget;

public class TextView {
    public void semSetButtonShapeEnabled(boolean enabled) {
    }

    public void semSetActionModeMenuItemEnabled(int item, boolean enabled) {
    }
}
