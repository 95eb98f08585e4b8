// Stand-in for the device maker's window manager extension (foldable devices can't be had here):
// the device is folded when the system property "sem.window.folded" is true.
package com.samsung.android.view;

public class SemWindowManager {
    private static final SemWindowManager INSTANCE = new SemWindowManager();

    public static SemWindowManager getInstance() {
        return INSTANCE;
    }

    public boolean isFolded() {
        return android.os.SystemProperties.getBoolean("sem.window.folded", false);
    }
}
