package gf;

/**
 * Type tag that keeps a constructor of TlvServerKeyHandle and its Builder apart from the public ones; callers
 * pass null.
 */
public final class AgreementCallbackMarker {
    private AgreementCallbackMarker() {
    }
}
