// Host stand-in: the phone maker's additions to android.os.VibrationEffect, merged in at build time (build/host).
package android.os;

public abstract class VibrationEffect {
    public static final int EFFECT_CLICK = 0;

    public enum SemMagnitudeType {
        TYPE_TOUCH
    }

    /** The maker's haptic patterns: a plain click on this host. */
    public static VibrationEffect semCreateWaveform(int index, int repeat, SemMagnitudeType type) {
        return createPredefined(EFFECT_CLICK);
    }

    public static native VibrationEffect createPredefined(int effectId);
}
