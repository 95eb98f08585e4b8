// Host stand-in: the phone maker's additions to android.os.Vibrator, merged in at build time (build/host).
package android.os;

public abstract class Vibrator {
    /** The maker's vibration types: none on this host. */
    public int semGetSupportedVibrationType() {
        return 0;
    }
}
