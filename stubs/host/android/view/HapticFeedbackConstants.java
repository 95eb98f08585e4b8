// Host stand-in: the phone maker's additions to android.view.HapticFeedbackConstants, merged in at build time (build/host).
package android.view;

public class HapticFeedbackConstants {
    public static int semGetVibrationIndex(int index) {
        return index;
    }
}
