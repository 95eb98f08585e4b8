// Host stand-in: the phone maker's additions to android.app.Activity, merged in at build time (build/host).
package android.app;

public class Activity {
    /** Leaves multi-window: the nearest AOSP answer is to stay as the window is (no split screen here). */
    public void semExitMultiWindowMode() {
    }
}
