// Host stand-in: the phone maker's additions to android.content.pm.PackageManager, merged in at build time (build/host).
package android.content.pm;

import android.graphics.drawable.Drawable;

public abstract class PackageManager {
    /** The icon tray's mask is the maker's art: the icon stays as it is. */
    public Drawable semGetDrawableForIconTray(Drawable icon, int mode) {
        return icon;
    }
}
