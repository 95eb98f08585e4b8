// Stand-in for the device maker's window manager extension (foldable devices can't be had here):
// the device is folded when the system property "sem.window.folded" is true; it takes no screenshots.
package com.samsung.android.view;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class SemWindowManager {
    private static final SemWindowManager INSTANCE = new SemWindowManager();

    public static SemWindowManager getInstance() {
        return INSTANCE;
    }

    public boolean isFolded() {
        return android.os.SystemProperties.getBoolean("sem.window.folded", false);
    }

    /** The host has no screen to capture: no bitmap. */
    public Bitmap screenshot(int displayId, int scale, boolean captureSecure, Rect crop, int width, int height,
            boolean useIdentityTransform) {
        return null;
    }
}
