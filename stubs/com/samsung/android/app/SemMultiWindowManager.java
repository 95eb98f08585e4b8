// Stand-in for com.samsung.android.app.SemMultiWindowManager, the phone maker's multi-window
// service (not served here). This machine runs no maker's multi-window, so the mode is always 0
// (no split or pop-up window).
package com.samsung.android.app;

public class SemMultiWindowManager {
    public int getMode() {
        return 0;
    }
}
