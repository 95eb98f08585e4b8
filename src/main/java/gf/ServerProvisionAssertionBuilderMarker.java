package gf;

/**
 * Type tag that keeps a constructor of TlvServerProvisionAssertion and its Builder apart from the public ones; callers
 * pass null.
 */
public final class ServerProvisionAssertionBuilderMarker {
    private ServerProvisionAssertionBuilderMarker() {
    }
}
