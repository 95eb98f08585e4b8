package gf;

/**
 * Type tag that keeps a constructor of TlvSignature and its Builder apart from the public ones; callers
 * pass null.
 */
public final class P7VerifyInfoAccessTag {
    private P7VerifyInfoAccessTag() {
    }
}
