// Host stand-in: the phone maker's additions to androidx.appcompat.widget.TooltipCompat (its SESL build), merged in at build time (build/host).
package androidx.appcompat.widget;

public class TooltipCompat {
    public static void a(boolean enabled) {
    }

    public static void b(boolean enabled) {
    }
}
