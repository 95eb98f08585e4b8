package android.support.v4.media;

/**
 * The shrinker's holder of synthesized helpers. a(Object) stands where a value of a type that the
 * shrinker removed was used; the code after it throws.
 */
public final class a_2 {
    private a_2() {
    }

    public static void a(Object value) {
    }
}
