package accessmarker;

/**
 * Type tag that keeps a constructor of TlvCertificate and its Builder apart from the public ones; callers
 * pass null.
 */
public final class SyntheticAccessMarker {
    private SyntheticAccessMarker() {
    }
}
