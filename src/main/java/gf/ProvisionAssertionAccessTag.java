package gf;

/**
 * Type tag that keeps a constructor of TlvProvisionAssertion and its Builder apart from the public ones; callers
 * pass null.
 */
public final class ProvisionAssertionAccessTag {
    private ProvisionAssertionAccessTag() {
    }
}
