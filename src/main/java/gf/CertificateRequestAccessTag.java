package gf;

/**
 * Type tag that keeps a constructor of TlvVersion and its Builder apart from the public ones; callers
 * pass null.
 */
public final class CertificateRequestAccessTag {
    private CertificateRequestAccessTag() {
    }
}
