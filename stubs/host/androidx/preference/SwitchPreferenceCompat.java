// Host stand-in: the phone maker's additions to androidx.preference.SwitchPreferenceCompat (its SESL build), merged in at build time (build/host).
package androidx.preference;

public class SwitchPreferenceCompat {
    public void seslSetRoundedBg(int corners) {
    }
}
